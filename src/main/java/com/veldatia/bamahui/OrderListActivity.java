/*
 * Hosts four OrderListFragment pages in a ViewPager, each given type 0 to 3 in the same order as
 * the tab titles in orderingRule. A row of four radio buttons is kept in step with the pager in
 * both directions: swiping reaches onPageSelected, which checks the matching button, and checking
 * a button reaches onCheckedChanged, which moves the pager.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.fragment.shopping.OrderListFragment;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@SetContentView(R.layout.activity_order_list)
public class OrderListActivity extends UIAnnotationActivity implements
        OnPageChangeListener, OnCheckedChangeListener {

    @FindViewById(R.id.vp_content)
    public ViewPager vp_content;
    @FindViewById(R.id.indicator_main)
    public TabPageIndicator indicator;
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;
    @FindViewById(R.id.rb_content0)
    private RadioButton rb_content0;
    @FindViewById(R.id.rb_content1)
    private RadioButton rb_content1;
    @FindViewById(R.id.rb_content2)
    private RadioButton rb_content2;
    @FindViewById(R.id.rb_content3)
    private RadioButton rb_content3;

    public List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Tab titles, one per fragment; their order must match fragment types 0 to 3 and the radio
     * buttons rb_content0 to rb_content3.
     */
    private String[] orderingRule = new String[]{"全部", "待支付", "待收货", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();

        // The count 4 must equal the length of orderingRule and the number of radio buttons; page
        // i gets type i, so page 1 lists type 1.
        for (int i = 0; i < 4; i++) {
            OrderListFragment mUIListFragment = new OrderListFragment();
            mUIListFragment.setType(i);
            fragmentList.add(mUIListFragment);
        }
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
                getSupportFragmentManager(), orderingRule, fragmentList);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(this);
        rg_content.setOnCheckedChangeListener(this);
        // Checking rb_content0 after the listener is attached calls onCheckedChanged, which
        // selects page 0.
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
        // Checking a button that is already checked fires no change event, and moving the pager to
        // its current page selects nothing new, so these two listeners do not call each other back
        // and forth.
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
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids fall to default and leave the pager where it is.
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
            default:
                break;
        }
    }

}
