/*
 * Edits one child record held as a ChildrenInfoResult.ResponseChild, and every user edit writes
 * straight back into that object. Sex and age are chosen in popup windows; each click first
 * broadcasts a close-input-method request, and each choice then broadcasts that child info
 * changed. The close icon hands the record to the OperateListener for deletion, and the school
 * field is capped at 30 characters. A record must be supplied through init or setResponseChild
 * before the user touches the form, since the handlers dereference it.
 */
package com.veldatia.bamahui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.beans.AgeProperty;
import com.veldatia.bamahui.popupwindow.UIAgeSelectPopupWindow;
import com.veldatia.bamahui.popupwindow.UISexPopupWindow;
import com.veldatia.bamahui.response.ChildrenInfoResult;
import com.veldatia.tools.annotation.FindViewById;

import java.lang.reflect.Field;

public class NSChildrenView extends LinearLayout{

	@FindViewById(R.id.et_school)
	private EditText et_school;
	@FindViewById(R.id.tv_children_range)
	private TextView tv_children_range;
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

	private OperateType operateType = OperateType.Modify;
	private Context mContext;
	private View contentView;
	private ChildrenInfoResult.ResponseChild responseChild;
	private OperateListener operateListener;

	
	public EditText getSchoolEditText() {
		return et_school;
	}
	
	public TextView getTitleTextView(){
		return tv_children_range;
	}
	
	public ImageView getCloseImageView(){
		return iv_close;
	}

	public NSChildrenView(Context context) {
		// Delegates with null attributes, so instances created in code also inflate and wire the
		// form.
		this(context, null);
	}
	
	/**
	 * Stores the record and fills the views from it. Setting the school text also fires the
	 * watcher, which writes the same text back into the record.
	 */
	public void init(ChildrenInfoResult.ResponseChild mResponseChild){
		responseChild = mResponseChild;
		paddingData();
	}
	
	public NSChildrenView(final Context context , AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.adapter_add_children, this);
		
		autoInjectAllField(contentView);
		
		ll_sex.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				closeInputMethod();
				// The context must be an Activity for this cast to succeed.
				UISexPopupWindow sexPopupWindow = new UISexPopupWindow((Activity) context, new UISexPopupWindow.Listener() {
					
					@Override
					public void selectMale() {
						// The record is updated first, so the label shows the record's new sex
						// description.
						getResponseChild().setSexMale();
						tv_sex.setText(getResponseChild().getSexDescription());
						childrenInfoChanged();
					}
					
					@Override
					public void selectFemale() {
						getResponseChild().setSexFemale();
						tv_sex.setText(getResponseChild().getSexDescription());
						childrenInfoChanged();
					}
				});
				sexPopupWindow.show();
			}
		});
		ll_age.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				closeInputMethod();
				UIAgeSelectPopupWindow window = new UIAgeSelectPopupWindow((Activity) context, new com.veldatia.bamahui.popupwindow.UIAgeSelectPopupWindow.Listener() {
					
					@Override
					public void selectAge(AgeProperty mAgeProperty) {
						getResponseChild().setAgeProperty(mAgeProperty);
						tv_age.setText(getResponseChild().getAgeProperty().getTextViewAge());
						childrenInfoChanged();
					}
				});
				window.show();
			}
		});
		iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no listener set, the tap does nothing.
				if(operateListener != null){
					operateListener.delete(responseChild);
				}
			}
		});
		et_school.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Example: pasting 35 characters keeps the first 30 and puts the cursor at 30. The
				// setText call re-enters this method, which finds 30 characters, trims nothing and
				// stores them, and the outer call then stores the same text again.
				String schoolName = et_school.getText().toString();
				if(!TextUtils.isEmpty(schoolName)){
					if(schoolName.length() > 30){
						et_school.setText(schoolName.substring(0, 30));
						et_school.setSelection(30);
					}
				}
				// Runs on every edit, keeping the record in step with the field text; it throws if
				// no record has been set.
				responseChild.setSchool(et_school.getText().toString());
			}
		});
	}
	
	// Binds every @FindViewById field to the child view with that id
	public void autoInjectAllField(View view){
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

	public void paddingData(){
		// A null record leaves the views unchanged.
		if (getResponseChild() != null) {
			tv_age.setText(getResponseChild().getAgeProperty().getTextViewAge());
			tv_sex.setText(getResponseChild().getSexDescription());
			et_school.setText(getResponseChild().getSchool());
		}
	}
	
	public ChildrenInfoResult.ResponseChild getResponseChild() {
		return responseChild;
	}

	public void setResponseChild(ChildrenInfoResult.ResponseChild responseChild) {
		this.responseChild = responseChild;
	}
	
	public OperateListener getOperateListener() {
		return operateListener;
	}

	public void setOperateListener(OperateListener operateListener) {
		this.operateListener = operateListener;
	}
	
	public static interface OperateListener{
		void delete(ChildrenInfoResult.ResponseChild responseChild);
	}

	/**
	 * Codes 1, 2 and 3 stand for Add, Modify and Delete, each with its own display label.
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
	
	public void childrenInfoChanged() {
		// Sent through the view's context to any receiver registered for this action, with nothing
		// attached to the intent.
		Intent intent = new Intent("com.veldatia.damon.service.childreninfochanged");
		getContext().sendBroadcast(intent);
	}
	
	public void closeInputMethod() {
		Intent intent = new Intent("com.veldatia.damon.service.closeinputmethod");
		getContext().sendBroadcast(intent);
	}
}
