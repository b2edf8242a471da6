/*
 * Hosts two question lists in a ViewPager, newest at index 0 and hottest at index 1, with a
 * two-button RadioGroup kept in step with the pager. The title bar's right text opens a question
 * search. The feed image opens article creation preset to a question, or login if no user is
 * logged in. The root view and child fragments are created once and reused when the view is
 * rebuilt. The starting tab depends on the injected questionType.
 */
package com.veldatia.bamahui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.article.CreateArticleOneActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.enumeration.QuestionType;
import com.veldatia.bamahui.fragment.question.HotestQuestionListFragment;
import com.veldatia.bamahui.fragment.question.NewestQuestionListFragment;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.fragment.UIBaseAnnotationFragment;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionFragment extends UIBaseAnnotationFragment
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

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
    @FindViewById(R.id.img_question_feed_selector)
    private ImageView img_question_feed_selector;

    /**
     * Filled only when empty in initCtrolAndSkin, so the same two fragment instances survive
     * repeated view setup.
     */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();
    /**
     * Tab titles passed to the adapter; index 0 matches the newest list and index 1 the hottest,
     * in the same order as list_fragment.
     */
    private String[] orderingRule = {"最新", "最热"};

    /**
     * Injected from the extra named "QuestionType"; only a match with QuestionType.Hottest's code
     * changes the starting tab.
     */
    @GetIntentExtras(getDataType = DataType.Int, keyName = "QuestionType")
    private int questionType;

    private View contentView;

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the same cached view.
        if (contentView == null){
            contentView = inflater.inflate(R.layout.activity_all_question, null);
        }
        removeAllViewsInLayout(contentView);
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);

        tb_content.getLeftTextView().setVisibility(View.GONE);

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SearchKey carries the question search type so SearchActivity receives it as
                // a serializable extra.
                SearchKey searchKey = new SearchKey();
                searchKey.setType(HistorySearchDao.SearchType.Question.getCode());

                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class)
                        .putSerializableObject(searchKey).build();
                startActivity(intent);
            }
        });

        // Without this guard each call would append two more fragments, and the pager would
        // outgrow the two titles and radio buttons.
        if (list_fragment.isEmpty()) {
            list_fragment.add(new NewestQuestionListFragment());
            list_fragment.add(HotestQuestionListFragment.getInstance(null));
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager(), orderingRule, list_fragment);

        vp_content.removeAllViews();
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(this);

        // This listener must be registered before the setChecked calls below, since checking a
        // button triggers onCheckedChanged, which moves the pager to the starting tab.
        rg_content.setOnCheckedChangeListener(this);

        // For example, if questionType equals Hottest's code, rb_content1 is checked,
        // onCheckedChanged calls setCurrentItem(1) and the hottest list shows first. Any other
        // value starts on the newest list.
        if (questionType == QuestionType.Hottest.getCode()){
            rb_content1.setChecked(true);
        } else {
            rb_content0.setChecked(true);
        }
        img_question_feed_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and no Article is built.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                    startActivity(intent);
                } else {
                    Article article = new Article();
                    article.setArticleType(Article.ArticleType.Question);

                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(CreateArticleOneActivity.class)
                            .putSerializableObject(article).build();
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onCheckedChanged: a swipe checks the matching button, and checking a button
        // moves the pager. Positions other than 0 and 1 are ignored.
        switch (position){
            case 0:rb_content0.setChecked(true);break;
            case 1:rb_content1.setChecked(true);break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons fall through the switch with no effect.
        switch (checkedId){
            case R.id.rb_content0:vp_content.setCurrentItem(0);break;
            case R.id.rb_content1:vp_content.setCurrentItem(1);break;
        }
    }

}
