/*
 * Extends the base fragment's view-setup hook with reflection. It assigns views found by id to
 * fields marked with FindViewById, optionally giving each a GradientDrawable background built from
 * the annotation's stroke, fill and corner values. A Volley RequestQueue is created when the class
 * carries UseNetWork with value true. Both steps run after the subclass has created its view,
 * because the base onCreateView calls the hook at that point.
 */
package com.veldatia.tools.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.UseNetWork;

import java.lang.reflect.Field;

/**
 *  Only support:(1)Auto Inject all the button. (2)Support RequestQueue
 * */
public abstract class UIBaseAnnotationFragment extends UIBaseFragment
{
	protected RequestQueue requestQueue;
	
	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// Field injection runs before network setup; neither step depends on the other.
		autoInjectAllField(v);
		isUseNetWork();
	}
	
	/**
	 * 进行view的注入,如果有继承基类的,基类的成员变量无法注入
	 */
	public void autoInjectAllField(View view) {
		try {
			Class<?> clazz = this.getClass();
			Field[] fields = clazz.getDeclaredFields();//获得当前类中声明的字段
			for (Field field : fields) {
				//查看这个字段是否有我们自定义的Annotation
				if (field.isAnnotationPresent(FindViewById.class)) {
					FindViewById inject = field.getAnnotation(FindViewById.class);
					int id = inject.value();
					// An id of 0 or below skips the field entirely, so it keeps its previous
					// value.
					if (id > 0) {
						field.setAccessible(true);
						View targetView = view.findViewById(id);
						// The background is restyled only when the view was found and redraw is
						// set. The field is assigned below even when findViewById returned null.
						if (targetView != null && inject.redraw()) 
						{
							int strokeWidth = inject.strokeWidth();
							int strokeRColor = inject.strokeRColor();
							int strokeHexColor = inject.strokeHexColor();
							int solidHexColor = inject.solidHexColor();
							int solidRColor = inject.solidRColor();
							float cornerRadius = inject.cornerRadius();
							GradientDrawable gd = new GradientDrawable();
							// A positive colour resource id takes precedence over the raw hex
							// value; the same rule applies to the fill colour.
							if (strokeRColor>0) {
								gd.setStroke(strokeWidth, getResources().getColor(strokeRColor));
							}
							else {
								gd.setStroke(strokeWidth, strokeHexColor);
							}
							if (solidRColor>0) {
								gd.setColor(getResources().getColor(solidRColor));
							}
							else {
								gd.setColor(solidHexColor);
							}
							gd.setCornerRadius(cornerRadius);
							targetView.setBackgroundDrawable(gd);
						}
						// The field's type must accept the found view. An IllegalArgumentException
						// here is caught outside the loop, so any remaining fields are not
						// injected.
						field.set(this, targetView);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进行网络的注册
	 */
	public void isUseNetWork() {
		try {
			Class<?> clazz = this.getClass();
			if (clazz.isAnnotationPresent(UseNetWork.class)) {
				UseNetWork useNetWork = clazz.getAnnotation(UseNetWork.class);
				// The queue is created only once and uses mActivity, which onAttach sets before
				// the view is created.
				if (useNetWork.value() && requestQueue == null) {
					requestQueue = Volley.newRequestQueue(mActivity);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
	}
}
