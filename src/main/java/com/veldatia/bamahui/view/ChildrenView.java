/*
 * Inflates a child-entry form into this LinearLayout and binds its annotated fields to views by
 * reflection. Tapping the sex or age row opens a popup window from an Activity context.
 * paddingData fills the labels, sex code, item id and school from a server response child. Item
 * id, operation type, delete listener and a usefulness flag are only stored for callers, and the
 * nested OperateType enum pairs each operation with a code and a label.
 */
package com.veldatia.bamahui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.beans.AgeProperty;
import com.veldatia.bamahui.popupwindow.UIAgeSelectPopupWindow;
import com.veldatia.bamahui.popupwindow.UISexPopupWindow;
import com.veldatia.bamahui.response.ChildrenInfoResult;
import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

public class ChildrenView extends LinearLayout{

	@FindViewById(R.id.et_school)
	private EditText et_school;
	@FindViewById(R.id.iv_close)
	private ImageView iv_close;
	@FindViewById(R.id.tv_sex)
	private TextView tv_sex;
	@FindViewById(R.id.ll_sex)
	private View ll_sex;
	@FindViewById(R.id.tv_age)
	private TextView tv_age;
	@FindViewById(R.id.ll_age)
	private View ll_age;

	private RequestQueue requestQueue;
	/**
	 * Sex code is 0 until chosen, 1 after picking male and 2 after picking female; paddingData
	 * copies the server's value in directly.
	 */
	private int sex = 0;
	private AgeProperty ageProperty = new AgeProperty();
	private int itemID = 0;
	private OperateType operateType = OperateType.Modify;
	private DeleteListener deleteListener;
	
	private View contentView;
	private boolean useful = true;

	public ChildrenView(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor inflates the layout and wires the click handlers. Injection must come
	 * after inflate, because it looks the views up inside contentView.
	 */
	public ChildrenView(final Context context , AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(R.layout.adapter_add_children, this);
		
		autoInjectAllField(contentView);
		
		ll_sex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The cast requires the view to be created with an Activity context; any other
				// Context throws ClassCastException when the row is tapped.
				UISexPopupWindow sexPopupWindow = new UISexPopupWindow((Activity) context, new UISexPopupWindow.Listener() {
					
					@Override
					public void selectMale() {
						tv_sex.setText("男");
						sex = 1;
					}
					
					@Override
					public void selectFemale() {
						tv_sex.setText("女");
						sex = 2;
					}
				});
				sexPopupWindow.show();
			}
		});
		ll_age.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				UIAgeSelectPopupWindow window = new UIAgeSelectPopupWindow((Activity) context, new com.veldatia.bamahui.popupwindow.UIAgeSelectPopupWindow.Listener() {
					
					@Override
					public void selectAge(AgeProperty ageProperty) {
						tv_age.setText(ageProperty.getAgeDescription());
					}
				});
				window.show();
			}
		});
	}
	
	// Binds every @FindViewById field to the child view with that id
	public void autoInjectAllField(View view){
		// getDeclaredFields sees only fields declared on the runtime class, so these private
		// fields are bound only when the instance is exactly ChildrenView. Ids of zero or below
		// are skipped. An access or argument failure is printed, ends the loop and leaves the
		// remaining fields unbound.
		try {
			Class<?> clazz = this.getClass();
			Field[] fields = clazz.getDeclaredFields();
			
			for (Field field: fields) {
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					
					if (id > 0) {
						field.setAccessible(true);
						field.set(this, view.findViewById(id));
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	public OperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(OperateType operateType) {
		this.operateType = operateType;
	}

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public void paddingData(ChildrenInfoResult.ResponseChild responseChild){
		// Prefixing an empty string renders whatever getAge returns as text for the label.
		tv_age.setText(""+ responseChild.getAge());
		sex = responseChild.getSex();
		itemID = responseChild.getItemID();
		// Only code 1 shows the male label; 2, 0 or any other value shows the female one.
		if (responseChild.getSex() == 1) {
			tv_sex.setText("男");
		} else {
			tv_sex.setText("女");
		}
		et_school.setText(responseChild.getSchool());
	}
	
	public interface DeleteListener{
		void deleteSuccess();
	} 
	
	public DeleteListener getDeleteListener() {
		return deleteListener;
	}

	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public boolean isUseful() {
		return useful;
	}

	public void setUseful(boolean useful) {
		this.useful = useful;
	}

	/**
	 * Codes run 1 for Add, 2 for Modify and 3 for Delete, and getMessage gives the matching
	 * display label.
	 */
	public enum OperateType{
		Add{

			@Override
			public int getCode() {
				return 1;
			}

			@Override
			public String getMessage() {
				return "新增";
			}
			
		},
		Modify{

			@Override
			public int getCode() {
				return 2;
			}

			@Override
			public String getMessage() {
				return "修改";
			}
			
		},
		Delete{

			@Override
			public int getCode() {
				return 3;
			}

			@Override
			public String getMessage() {
				return "删除";
			}
			
		};
		
		public abstract int getCode();
		public abstract String getMessage();
	}
}
