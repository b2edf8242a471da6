/*
 * Shows two tabbed lists, unanswered and answered, in a ViewPager kept in step with a two-button
 * RadioGroup. onCreate labels the buttons from orderingRule, builds the two fragments and hands
 * titles and fragments to the pager adapter. It then wires both listeners, so a swipe checks the
 * matching button and a button check moves the pager.
 */
package com.veldatia.bamahui.activity.mydynamic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.fragment.mydynamic.AnsweredListFragment;
import com.veldatia.bamahui.fragment.mydynamic.UnAnswerListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回答 Activity
 * 
 */
@SetContentView(value = R.layout.activity_my_answer, description = "我的回答")
public class MyAnswerActivity extends UIInheritAnnotationActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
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
	 * Holds the pager pages by position: index 0 must stay the unanswered list and index 1 the
	 * answered list, to match orderingRule and the two button ids.
	 */
	public List<Fragment> list_fragment =  new ArrayList<Fragment>();

	/**
	 * Supplies both the button labels and the adapter's tab titles, so its order must match
	 * list_fragment.
	 */
	public String[] orderingRule = {"待回答","已回答"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView();

		rb_content0.setText(orderingRule[0]);
		rb_content1.setText(orderingRule[1]);

		tb_content.init();

		initFragmentList();

		FragmentPagerAdapter adapter =
				new TabPageIndicatorAdapter(getSupportFragmentManager(),orderingRule,list_fragment);

		vp_content.setAdapter(adapter);
		vp_content.setOnPageChangeListener(this);
		rg_content.setOnCheckedChangeListener(this);

		// Runs after both listeners are attached, so onCheckedChanged fires and selects page 0. If
		// the cycle comes back through onPageSelected, it stops there, because re-checking an
		// already checked button fires no further change.
		rb_content0.setChecked(true);
	}

	public void initFragmentList(){
		list_fragment.add(UnAnswerListFragment.getInstance(null));
		list_fragment.add(AnsweredListFragment.getInstance(null));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Only positions 0 and 1 exist, since list_fragment holds two pages.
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
}
