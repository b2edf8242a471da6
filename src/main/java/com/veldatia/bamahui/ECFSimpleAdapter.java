package com.veldatia.bamahui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.view.roundimageview.RoundImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Generic list adapter: every row is the layout resource, filled from its bean. Each public getter
 * of the bean that carries {@link BindView} gives the content of the row view with that id (text
 * for a TextView, an image address for an ImageView), as UIAnnotationActivity does for a screen.
 * Only the views named in the id array are filled; they are looked up once per row and kept with
 * it. After binding, addListener lets the user adjust the row.
 */
public class ECFSimpleAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> list;

	private int resource;

	private int[] to;

	public ECFSimpleAdapter(Context mContext, List<T> list, int resource, int[] to) {
		this.mContext = mContext;
		this.list = list;
		this.resource = resource;
		this.to = to;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SparseArray<View> holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource, parent, false);
			holder = new SparseArray<View>();
			for (int id : to) {
				holder.put(id, convertView.findViewById(id));
			}
			convertView.setTag(holder);
		} else {
			holder = (SparseArray<View>) convertView.getTag();
		}
		T data = getItem(position);
		bindView(holder, data);
		addListener(convertView, data, position);
		return convertView;
	}

	/**
	 * Called after the row is bound; subclasses set listeners and styles here. Rows are recycled,
	 * so whatever is set for one item must be set again for every item.
	 */
	public void addListener(View convertView, T data, int pos) {

	}

	private void bindView(SparseArray<View> holder, T data) {
		for (Method method : data.getClass().getMethods()) {
			BindView bindView = method.getAnnotation(BindView.class);
			if (bindView == null) {
				continue;
			}
			int id = (int) bindView.id();
			View view = holder.get(id);
			if (view == null) {
				continue;
			}
			try {
				Object value = method.invoke(data);
				// A null value clears the view instead of showing the text "null".
				String content = value == null ? "" : String.valueOf(value);
				if (view instanceof TextView) {
					setViewText((TextView) view, content);
				} else if (view instanceof ImageView) {
					setViewImage((ImageView) view, content);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public void setViewText(TextView v, String text) {
		v.setText(text);
	}

	/**
	 * Round images load as user photos, all others at 200x200.
	 */
	public void setViewImage(ImageView v, String value) {
		if (v instanceof RoundImageView) {
			ImageLoaderUtility.displayPhoto(value, v);
		} else {
			ImageLoaderUtility.displayImage200x200(value, v);
		}
	}
}
