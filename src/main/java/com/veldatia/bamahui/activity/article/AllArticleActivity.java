/*
 * Shows the article list as four swipeable pages, each an AllArticleListFragment given its own
 * sort code, with a row of four radio buttons kept in step with the pager. Swiping selects the
 * matching button through onPageSelected. Tapping a button moves the pager through
 * onCheckedChanged, so both listeners must map the same index to the same button. The title bar's
 * right text opens the search screen set up for articles.
 */
package com.veldatia.bamahui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao.SearchType;
import com.veldatia.bamahui.enumeration.ArticleSortType;
import com.veldatia.bamahui.fragment.article.AllArticleListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.ArrayList;
import java.util.List;

@SetContentView(value = R.layout.activity_all_article, description = "全部文章/音视频")
public class AllArticleActivity extends UIAnnotationActivity implements
		OnPageChangeListener, OnCheckedChangeListener {

	@FindViewById(R.id.rb_content0)
	private RadioButton rb_content0;

	@FindViewById(R.id.rb_content1)
	private RadioButton rb_content1;

	@FindViewById(R.id.rb_content2)
	private RadioButton rb_content2;

	@FindViewById(R.id.rb_content3)
	private RadioButton rb_content3;

	@FindViewById(R.id.vp_content)
	private ViewPager vp_content;

	@FindViewById(R.id.rg_content)
	private RadioGroup rg_content;

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	/**
	 * Holds the four page fragments in tab order, so index i here pairs with orderingRule[i],
	 * rb_content{i} and pager item i.
	 */
	private List<Fragment> list_fragment = new ArrayList<Fragment>();

	/**
	 * Tab titles handed to the adapter, one per page; their count must match the loop bound of
	 * four in onCreate.
	 */
	private String[] orderingRule = new String[] { "按创建时间", "按浏览次数", "按评论次数",
			"按点赞次数" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView() because a window feature can no longer be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView();
		tb_content.getRightTextView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchKey key = new SearchKey();
				// Tags the search key with the article type code; the key reaches SearchActivity
				// as a serializable extra.
				key.setType(SearchType.Article.getCode());
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(SearchActivity.class)
						.putSerializableObject(key).build();
				startActivity(intent);

			}
		});

		for (int i = 0; i < 4; i++) {
			Bundle bundle = new Bundle();
			// Sort codes are one-based, so page 0 gets 1 and page 3 gets 4.
			bundle.putInt(ArticleSortType.getExtraName(), i + 1);
			list_fragment.add(AllArticleListFragment.getInstance(bundle));
		}
		FragmentPagerAdapter pagerAdapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager(), orderingRule, list_fragment);
		vp_content.setAdapter(pagerAdapter);
		vp_content.setOnPageChangeListener(this);
		rg_content.setOnCheckedChangeListener(this);
		// Checking the first button fires onCheckedChanged, which sets the pager to item 0, so the
		// first page and first button start together.
		rb_content0.setChecked(true);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// After a swipe this checks a button whose page is already showing; the pager is already
		// on that item, so the call back through onCheckedChanged settles instead of looping.
		switch (arg0) {
		case 0:
			rb_content0.setChecked(true);
			break;
		case 1:
			rb_content1.setChecked(true);
			break;
		case 2:
			rb_content2.setChecked(true);
			break;
		case 3:
			rb_content3.setChecked(true);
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
		case R.id.rb_content2:
			vp_content.setCurrentItem(2);
			break;
		case R.id.rb_content3:
			vp_content.setCurrentItem(3);
			break;
		}
	}

}
