/*
 * A FragmentActivity base that caches context references and screen width in onCreate, tracks
 * foreground state through isActive in the lifecycle callbacks, and raises isNewIntent on creation
 * and on each onNewIntent so subclasses can tell when to reload. Fragment swaps all go through the
 * manager fetched in onCreate, so they must not be called before it. Every touch is first passed
 * to the registered listeners and then dispatched normally, and an ACTION_DOWN that reaches the
 * activity itself hides the soft keyboard. loadData, paddingData, initCtrolAndSkin and
 * getIntentParams are empty hooks that nothing in this class calls.
 */
package com.veldatia.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;

public class UIBaseActivity extends FragmentActivity {

	//////////	公用变量
    /** 判断是否需要重新加载数据 */
    protected boolean isNewIntent = false;

    /** 获取屏幕大小信息 */
    protected DisplayMetrics dm = new DisplayMetrics();

    /** 屏幕宽度 */
    protected int screenWidth;

    /** 上下文 */
    protected Context mContext;
    protected Activity mActivity;
    protected Context mAppContext;

    /** Fragment管理 */
    private FragmentManager fragmentMgr;

    /**
     * Starts true, is cleared by onPause and onDestroy, and is set again by onResume.
     */
    private boolean isActive = true;
	
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		mAppContext = getApplicationContext();
        // Nothing in this class sets it back to false, so it stays true until a subclass clears
        // it.
        isNewIntent = true;

        fragmentMgr = getSupportFragmentManager();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in physical pixels, read once at creation and not refreshed afterwards.
        screenWidth = dm.widthPixels;

        isActive = true;
	}
	
	
	
	
	protected void onPause() {
		super.onPause();
		isActive = false;
	}
	protected void onResume() {
		super.onResume();
		isActive = true;
	}
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
	}



    public boolean activityIsActive() {
        return isActive;
    }
	
	
	

    //加载数据在loadData方法中
    //摆放数据在paddingData方法中
    //设置初始参数在initCtrolAndSkin方法中
    //获取Intent 参数在getIntentParams()方法中
	
	
	
	
    /**初始化控件 设计初始化样式*/
    protected void initCtrolAndSkin() {
    }

    /**从intent获取数据等*/
    protected void getIntentParams(){

    }


    /**
     * 更新Intent并标记需要重新加载数据
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls, including
        // autoGetIntentExtras, see the new extras instead of the launch intent.
        setIntent(intent);
        isNewIntent = true;
    }

    /**将数据摆放在控件上*/
    public void paddingData(){

    }

    /** 挂载Fragment*/
    public void initFragment(Fragment basicFragment, int fragmentContainerId) {
        // The first fragment is also put on the back stack, so popping it restores the container's
        // earlier contents.
        changeFragment(basicFragment, fragmentContainerId, true);
    }
    /** 替换Fragment*/
    public void changeFragment(Fragment basicFragment, int fragmentContainerId, boolean addToBackStack) {
        changeFragment(basicFragment, fragmentContainerId, addToBackStack, android.R.anim.fade_in, android.R.anim.fade_out);
    }
    /** 替换Fragment*/
    public void changeFragment(Fragment basicFragment, int fragmentContainerId, boolean addToBackStack, int animIn, int animOut) {
        FragmentTransaction ft = fragmentMgr.beginTransaction();
        ft.setCustomAnimations(animIn, animOut);

        // replace removes any fragments already in that container; the tag is the fragment's own
        // getTag(), which is null for a fragment not yet added.
        ft.replace(fragmentContainerId, basicFragment, basicFragment.getTag());

        if(addToBackStack) {
            ft.addToBackStack(null);
        }

        // Unlike commit(), this does not throw after onSaveInstanceState, but the change can be
        // lost if the activity state is later restored.
        ft.commitAllowingStateLoss();
    }
    /** 返回上个Fragment */
    public void backFragment() {
        fragmentMgr.popBackStack();
    }
    /** 判断返回栈是否为空*/
    public boolean fragmentStackEmpty() {
        // True once every transaction added with addToBackStack has been popped.
        return 0 == fragmentMgr.getBackStackEntryCount();
    }
	
	 //////////	公用函数
    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    protected void showToast(int message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
	
	
	
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners run before normal dispatch and their return values are ignored, so none can
        // consume the event; registering or unregistering inside onTouch would make this iterator
        // throw ConcurrentModificationException.
        for (MyOnTouchListener onTouchListener : onTouchListeners) {
            onTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    // 保存MyOnTouchListener接口的列表(用于MyOnTouchListener)
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(10);

    /**
     * 提供自定义的onTouch事件的接口
     */
    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     *注册Touch
     */
    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    /**
     * 移除Touch
     */
    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
        // Removes only the first equal entry, so a listener registered twice needs two calls.
        onTouchListeners.remove(myOnTouchListener);
    }

    /** 设置多个监听器*/
    public void setOnCilicks(View.OnClickListener clickListener,View... views){
        for (View view : views) {
            // A null entry in views throws NullPointerException.
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * 数据加载
     */
    public void loadData(){

    }
	
	
	    /** 按下时关闭软键盘 */
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        // The activity only gets this call when no view consumed the touch, typically a tap on
	        // empty space.
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
	                // HIDE_NOT_ALWAYS leaves the keyboard open if it was explicitly forced to
	                // show.
	                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }
	        }
	        return super.onTouchEvent(event);
	    }
	    /** 关闭软键盘 */
	    public void closeInputMethod() {
	        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Uses mActivity, which is set in onCreate, so calling this earlier throws
	        // NullPointerException.
	        View currentFocus = mActivity.getCurrentFocus();
	        if (currentFocus == null) {
	            return;
	        }
	        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	    
	    
	    
	    
	    
	    
	    /* 子类重写此页面显示的标题 */
	    public String getLable() {
	        // getTitle() falls back to the activity's label when no title was set.
	        return getTitle().toString();
	    }
	
}
