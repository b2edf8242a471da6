/*
 * Shows followed questions and followed users in two pager tabs, kept in step with a RadioGroup,
 * and adds an edit mode for cancelling follows. The edit flag lives in the inner EditeState
 * observable. The title bar's right text and the cancel button toggle it, and any page selection
 * forces it off. Each change notifies this activity, whose update shows or hides the cancel layer,
 * swaps the title text and passes the flag to both fragments. Both fragments must exist before any
 * notification, because update calls into them.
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
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.fragment.mydynamic.MyHotUserAttentionListFragment;
import com.veldatia.bamahui.fragment.mydynamic.MyQuestionAttentionListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的关注界面 Activity
 * 
 */
@SetContentView(value = R.layout.activity_my_attention, description = "我的关注")
public class MyAttentionActivity extends UIInheritAnnotationActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener , Observer, View.OnClickListener {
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
	 * 取消关注层
	 */
	@FindViewById(R.id.ll_cancel_attention)
	public View ll_cancel_attention;

	/**
	 * 取消关注按钮
	 */
	@FindViewById(R.id.btn_cancel_attention)
	public Button btn_cancel_attention;

	public List<Fragment> list_fragment =  new ArrayList<Fragment>();

	/**
	 * Typed references to the same objects placed in list_fragment, so update and onClick can call
	 * setEditState and cancelSelect; initFragmentList fills them.
	 */
	private MyQuestionAttentionListFragment fragment0;
	private MyHotUserAttentionListFragment fragment1;

	public String[] orderingRule = {"问题关注","用户关注"};

	/**
	 * Shared edit-mode flag; this activity is its only registered observer.
	 */
	private EditeState editeState = new EditeState();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView();
		// Registered first in onCreate, before any listener that can change the state is attached.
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

		btn_cancel_attention.setOnClickListener(this);

		// The right text works as the Edit/Cancel switch; update rewrites its label after each
		// toggle.
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editeState.toggleState();
			}
		});

	}

	public void initFragmentList(){
		fragment0 = MyQuestionAttentionListFragment.getInstance(null);
		fragment1 = MyHotUserAttentionListFragment.getInstance(null);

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

		// Edit mode never stays on across a tab change; stopEdit notifies even when it is already
		// off.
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
		// While editing, update shows the cancel layer, relabels the switch 取消 and puts both lists
		// into edit mode; otherwise it does the reverse and labels the switch 编辑.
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
		// Acts only on the visible list: it calls cancelSelect, clears that list's edit flag, then
		// flips the shared flag so update applies the result to both lists.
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
	 * An Observable holding the edit flag. Every change calls setChanged first, because
	 * java.util.Observable ignores notifyObservers otherwise.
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
		 * Forces the flag off and notifies even if it was already off, so update re-applies the
		 * non-editing view on every page selection.
		 */
		public void stopEdit(){
			editing = false;
			setChanged();
			notifyObservers();
		}
	}
}
