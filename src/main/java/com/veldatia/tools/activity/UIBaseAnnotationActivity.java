/*
 * Adds annotation-driven setup to the base activity by reflection. onCreate builds a Volley
 * request queue when the class is marked @UseNetWork(true), and onDestroy stops it. The
 * no-argument setContentView() inflates the layout named by @SetContentView, and every
 * setContentView(int) call then fills @FindViewById fields, optionally giving each view a
 * GradientDrawable background. autoGetIntentExtras copies intent extras into @GetIntentExtras
 * fields, but nothing in this class calls it, so subclasses must. Only fields declared on the
 * runtime class itself are scanned.
 */
package com.veldatia.tools.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;

import java.lang.reflect.Field;

public class UIBaseAnnotationActivity extends UIBaseActivity {

    /**Volley网络请求队列**/
    protected RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity is already set up when Volley takes it as a
        // Context.
        isUseNetWork();
    }

    @Override
    protected void onDestroy() {
        // The queue stays null when the annotation is absent or false.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 注解方式的  自动设置com.android.volley.RequestQueue
     */
    public void isUseNetWork(){
        try {
            Class<?> clazz = this.getClass();
            // UseNetWork is @Inherited, so an annotation on a superclass also counts here.
            if (clazz.isAnnotationPresent(UseNetWork.class)) {
                UseNetWork useNetWork = clazz.getAnnotation(UseNetWork.class);
                if(useNetWork.value()) requestQueue = Volley.newRequestQueue(this);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置ContentView
     */
    public void setContentView(){
        try {
            Class<?> clazz = this.getClass();
            if(clazz.isAnnotationPresent(SetContentView.class)){
                SetContentView setContentView = (SetContentView) clazz.getAnnotation(SetContentView.class);
                // The default value 0 means no layout, so the call does nothing then.
                if (setContentView.value()>0) {
                  setContentView(setContentView.value());
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注解方式的  自動注入
     */
    public void autoInjectAllField(){
        try {
            Class<?> clazz = this.getClass();
            // getDeclaredFields returns only this runtime class's own fields, so annotated fields
            // in an intermediate superclass are never injected.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if(field.isAnnotationPresent(FindViewById.class)){
                    FindViewById fid = field.getAnnotation(FindViewById.class);
                    int id = fid.value();
                    if(id > 0){
                        field.setAccessible(true);
                        // If the id is not in the current layout this is null, and the field is
                        // still set to null below.
                        View targetView = findViewById(id);
                        if(targetView != null && fid.redraw()){
                            int strokeWidth = fid.strokeWidth();
                            int strokeRColor = fid.strokeRColor();
                            int strokeHexColor= fid.strokeHexColor();
                            int solidHexColor= fid.solidHexColor();
                            int solidRColor= fid.solidRColor();
                            float cornerRadius = fid.cornerRadius();

                            GradientDrawable gd = new GradientDrawable();//创建drawable
                            // A resource id above 0 takes priority; with both left at their
                            // defaults the stroke uses strokeHexColor at width 0.
                            if(strokeRColor > 0){
                                gd.setStroke(strokeWidth, getResources().getColor(strokeRColor));
                            }else{
                                gd.setStroke(strokeWidth, strokeHexColor); //描边的颜色
                            }

                            if (solidRColor > 0){
                                gd.setColor(getResources().getColor(solidRColor)); //内容的颜色
                            }else{
                                gd.setColor(solidHexColor);
                            }
                            gd.setCornerRadius(cornerRadius);//定义圆角
                            // Replaces whatever background the layout gave the view.
                            targetView.setBackgroundDrawable(gd);
                        }
                        // If the field's type cannot hold this view, IllegalArgumentException is
                        // caught below and the loop stops, leaving later fields unset.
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
     *注解方式的 对GetIntentExtras 赋值
     */
    public void autoGetIntentExtras(){
        try {
            Class<?> clazz = this.getClass();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if(field.isAnnotationPresent(GetIntentExtras.class)){
                    GetIntentExtras getIntentExtras = field.getAnnotation(GetIntentExtras.class);
                    String key = getIntentExtras.keyName();
                    DataType dataType = getIntentExtras.getDataType();

                    // A field without a keyName is skipped and keeps its current value.
                    if (!TextUtils.isEmpty(key)){
                        field.setAccessible(true);
                        switch (dataType) {
                            case STRING:
                                // A missing key yields null for STRING and SerializableObject and
                                // 0 for Double and Int; the boxed value must fit the field's type,
                                // e.g. Double into an int field throws and ends the loop.
                                field.set(this, getIntent().getStringExtra(key));
                                break;
                            case Double:
                                field.set(this, getIntent().getDoubleExtra(key,0));
                                break;
                            case Int:
                                field.set(this, getIntent().getIntExtra(key,0));
                                break;
                            case SerializableObject:
                                field.set(this, getIntent().getSerializableExtra(key));
                                break;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        autoInjectAllField();
    }
}
