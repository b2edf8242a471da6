/*
 * Shows collected articles and collected answers in two pager tabs, kept in step with a
 * RadioGroup, with an edit mode for removing collections. The inner EditeState observable holds
 * the edit flag. The title bar's right text and the cancel button toggle it, and page selection
 * forces it off. Each change reaches update, which shows or hides the cancel layer, relabels the
 * switch and passes the flag to both fragments. initFragmentList must run before any notification,
 * because update dereferences both fragments.
 */
package com.veldatia.bamahui.activity.mydynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.fragment.mydynamic.MyAnswerCollectionListFragment;
import com.veldatia.bamahui.fragment.mydynamic.MyArticleCollectionListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的收藏 Activity
 * 
 */
@SetContentView(value = R.layout.activity_my_collect, description = "我的收藏")
public class MyCollectActivity extends UIAnnotationActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener , Observer, View.OnClickListener{
	@FindViewById(R.id.tb_content)
	public UITitleBar tb_content;

	@FindViewById(R.id.rb_content0)
	public RadioButton rb_content0;
	@FindViewById(R.id.rb_content1)
	public RadioButton rb_content1;

	@FindViewById(R.id.rg_content)
	public RadioGroup rg_content;

	@FindViewById(R.id.vp_content)
	public ViewPager vp_content;

	/**
	 * 取消收藏层
	 */
	@FindViewById(R.id.ll_cancel_attention)
	public View ll_cancel_attention;

	/**
	 * 取消收藏按钮
	 */
	@FindViewById(R.id.btn_cancel_attention)
	public Button btn_cancel_attention;

	public List<Fragment> list_fragment =  new ArrayList<Fragment>();

	/**
	 * The same instances placed in list_fragment, kept typed so update and onClick can call their
	 * edit methods.
	 */
	private MyArticleCollectionListFragment fragment0;
	private MyAnswerCollectionListFragment fragment1;

	public String[] orderingRule = {"文章收藏","回答收藏"};

	/**
	 * Edit-mode flag shared across both tabs; this activity registers itself as its observer.
	 */
	private EditeState editeState = new EditeState();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView();
		// Added before the listeners that can change the state, so every change reaches update.
		editeState.addObserver(this);

		rb_content0.setText(orderingRule[0]);
		rb_content1.setText(orderingRule[1]);

		tb_content.init();

		initFragmentList();

		FragmentPagerAdapter adapter =
				new TabPageIndicatorAdapter(getSupportFragmentManager(),orderingRule,list_fragment);

		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(this);
		rg_content.setOnCheckedChangeListener(this);

		rb_content0.setChecked(true);

		// The button text is set here; its layout id and field name are shared with the attention
		// screen.
		btn_cancel_attention.setText("取消收藏");
		btn_cancel_attention.setOnClickListener(this);

		// Tapping the right text flips edit mode; update then labels it 取消 or 编辑.
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editeState.toggleState();
			}
		});

	}

	public void initFragmentList(){
		// Created with plain constructors, with no arguments bundle.
		fragment0 = new MyArticleCollectionListFragment();
		fragment1 = new MyAnswerCollectionListFragment();

		list_fragment.add(fragment0);
		list_fragment.add(fragment1);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
			case 0:
				rb_content0.setChecked(true);
				break;
			case 1:
				rb_content1.setChecked(true);
				break;

			default:
				break;
		}

		// Leaves edit mode on every page selection; stopEdit notifies even when it is already off.
		editeState.stopEdit();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_content0:
				vp_content.setCurrentItem(0);
				break;
			case R.id.rb_content1:
				vp_content.setCurrentItem(1);
				break;

			default:
				break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// While editing, update shows the cancel layer, relabels the switch 取消 and flags both
		// lists; otherwise it does the reverse and labels the switch 编辑.
		if(editeState.isEditing()){
			ll_cancel_attention.setVisibility(View.VISIBLE);
			tb_content.setRightTextViewText("取消");
			fragment0.setEditState(true);
			fragment1.setEditState(true);
		}else{
			tb_content.setRightTextViewText("编辑");
			ll_cancel_attention.setVisibility(View.GONE);
			fragment0.setEditState(false);
			fragment1.setEditState(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the currently visible list only: it calls cancelSelect, clears that list's edit
		// flag, then toggles the shared flag so update applies the new state to both lists.
		if(vp_content.getCurrentItem() == 0){
			fragment0.cancelSelect();
			fragment0.setEditState(false);
			editeState.toggleState();
		}else{
			fragment1.cancelSelect();
			fragment1.setEditState(false);
			editeState.toggleState();
		}
	}

	/**
	 * An Observable edit flag. setChanged must precede notifyObservers, or java.util.Observable
	 * sends nothing.
	 */
	public class EditeState extends Observable {
		private boolean editing = false;

		public boolean isEditing() {
			return editing;
		}

		public void toggleState(){
			if(editing){
				editing = false;
			}else{
				editing = true;
			}
			setChanged();
			notifyObservers();
		}

		/**
		 * Forces the flag off and always notifies, even if it was already off.
		 */
		public void stopEdit(){
			editing = false;
			setChanged();
			notifyObservers();
		}
	}
}
