/*
 * Inflates a placeholder layout into this FrameLayout and switches it between a loading panel and
 * a no-data panel. Tapping the no-data image asks the registered listener, if one is set, to
 * request the data again.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veldatia.bamahui.R;
import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

public class EmptyView extends FrameLayout {

	@FindViewById(R.id.iv_no_data)
	private View iv_no_data;
	@FindViewById(R.id.ll_loading_no_data)
	private View ll_loading_no_data;
	@FindViewById(R.id.ll_loading)
	private View ll_loading;
	
	private EmptyViewState emptyViewState;   
	private View contentView;
	
	private NoDataRequestDataListener noDataRequestDataListener;
	
	public enum EmptyViewState{
		loading,
		nodata
	}
	
	public EmptyView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(R.layout.listview_empty_view, this);
		// Must follow inflate, because injection searches this view's own children, which exist
		// only once the layout has been attached.
		autoInjectAllField();
		
		iv_no_data.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (noDataRequestDataListener != null) {
					noDataRequestDataListener.requestData();
				}
			}
		});
	
	}
	
	// Binds every @FindViewById field to the child view with that id
	public void autoInjectAllField(){
		// Fields are read from the runtime class only, and ids of zero or below are skipped. A
		// reflection failure is printed and stops binding of the remaining fields.
		try {
			Class<?> clazz = this.getClass();
			Field[] fields = clazz.getDeclaredFields();
			
			for (Field field: fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					
					if (id > 0) {
						field.setAccessible(true);
						field.set(this, findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	public void setEmptyViewState(EmptyViewState emptyViewState){
		this.emptyViewState = emptyViewState;
		// Exactly one of the two panels is visible afterwards, and a null state throws
		// NullPointerException at the switch.
		switch (emptyViewState) {
		case loading:
			ll_loading.setVisibility(View.VISIBLE);
			ll_loading_no_data.setVisibility(View.GONE);
			break;
		case nodata:
			ll_loading.setVisibility(View.GONE);
			ll_loading_no_data.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public interface NoDataRequestDataListener{
		void requestData();
	}

	public void setNoDataRequestDataListener(
			NoDataRequestDataListener noDataRequestDataListener) {
		this.noDataRequestDataListener = noDataRequestDataListener;
	}
}
