/*
 * Shows two pages of HotUserListFragment in a ViewPager, uses a RadioGroup as the tab strip, and
 * opens a user search from the title bar's right text. The first page is built with type "3" and
 * titled 专家, and the second with type "2" and titled 智慧家长. Swiping to a page checks the matching
 * radio button, and checking a button moves the pager, so each control keeps the other in step.
 */
package com.veldatia.bamahui.activity.hotuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.hotuser.HotUserListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.ArrayList;
import java.util.List;

@SetContentView(value = R.layout.activity_hot_user, description = "智囊团")
public class HotUserActivity extends UIAnnotationActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    /** 标题 */
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.vp_content)
    private ViewPager vp_content;
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;
    @FindViewById(R.id.rb_content0)
    private RadioButton rb_content0;

    @FindViewById(R.id.rb_content1)
    private RadioButton rb_content1;

    /** 展示的Fragment列表 */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();

    /**
     * Tab titles go to the adapter by position and must follow the order of list_fragment, so
     * index 0 labels the type "3" fragment.
     */
    private String[] orderingRule = new String[] { "专家", "智慧家长" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
        tb_content.init();
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchKey searchKey = new SearchKey();
                // Marks the search key as a user search before it is passed to SearchActivity.
                searchKey.setType(HistorySearchDao.SearchType.User.getCode());
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class)
                        .putSerializableObject(searchKey).build();
                startActivity(intent);

            }
        });
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "3");
        list_fragment.add(HotUserListFragment.getInstance(bundle3));
        list_fragment.add(HotUserListFragment.getInstance(bundle2));
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), orderingRule,
                list_fragment);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(this);
        rg_content.setOnCheckedChangeListener(this);
        // Checked after both listeners are registered, so the group's listener moves the pager to
        // page 0 if the button was not already checked.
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
        // Maps the page index to its button. The round trip back through onCheckedChanged stops
        // here because checking an already checked button fires no change.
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
        // Only the two known buttons move the pager; any other ID is ignored.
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
