package com.veldatia.bamahui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.hotuser.HotUserListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.fragment.UIBaseAnnotationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab screen: a ViewPager of user lists kept in sync with a radio group. Page index 0 matches
 * rb_content0 and index 1 matches rb_content1.
 */
public class HotUserFragment extends UIBaseAnnotationFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @FindViewById(R.id.vp_content)
    private ViewPager vp_content;
    @FindViewById(R.id.rb_content0)
    private RadioButton rb_content0;
    @FindViewById(R.id.rb_content1)
    private RadioButton rb_content1;
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;

    private List<Fragment> list_fragment = new ArrayList<Fragment>();

    private String[] orderingRule = new String[]{"专家", "智慧家长"};

    private View contentView;

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater,
                                 final ViewGroup container, final Bundle savedInstanceState) {
        if (contentView == null)
            contentView = inflater.inflate(R.layout.activity_hot_user, null);
        removeAllViewsInLayout(contentView);
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(final View v) {
        super.initCtrolAndSkin(v);

        tb_content.init();
        tb_content.getLeftTextView().setVisibility(View.GONE);

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchKey key = new SearchKey();
                key.setType(HistorySearchDao.SearchType.User.getCode());
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class)
                        .putSerializableObject(key).build();
                startActivity(intent);
            }
        });

        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "2");

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "3");

        // Order matters. Tab 0 gets type "3" and tab 1 gets type "2", matching titles
        // orderingRule[0] and orderingRule[1] and the two radio buttons.
        if (list_fragment.isEmpty()) {
            list_fragment.add(HotUserListFragment.getInstance(bundle2));
            list_fragment.add(HotUserListFragment.getInstance(bundle0));
        }

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager(), orderingRule, list_fragment);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(this);
        rg_content.setOnCheckedChangeListener(this);

        // The checked-change listener is already registered, so this also moves the pager to page
        // 0.
        rb_content0.setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button calls onCheckedChanged, which sets the same page again. The ping-pong
        // stops there, because the page is already current and an already-checked button does not
        // fire again.
        switch (position) {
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

        // Only the two known button ids move the pager; any other id is ignored.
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
