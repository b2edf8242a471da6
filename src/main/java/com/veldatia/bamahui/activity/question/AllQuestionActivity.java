/*
 * Shows question lists in two tabs, newest and hottest, inside a ViewPager that is kept in step
 * with a two-button RadioGroup. onCreate builds the two fragments, wires the pager and the radio
 * group to each other, and picks the starting tab from the QuestionType extra. The title bar's
 * right text opens search with a question-typed key. The floating button sends guests to login and
 * sends signed-in users to the article editor, set up for a question.
 */
package com.veldatia.bamahui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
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
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块问答界面
 */
@SetContentView(value = R.layout.activity_all_question, description = "热门问答")
public class AllQuestionActivity extends UIAnnotationActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    // 自定义标题栏
    @FindViewById(R.id.tb_content) private UITitleBar tb_content;
    // 最新 最热 选择器
    @FindViewById(R.id.rg_content) private RadioGroup rg_content;
    // 最新
    @FindViewById(R.id.rb_content0) private RadioButton rb_content0;
    // 最热
    @FindViewById(R.id.rb_content1) private RadioButton rb_content1;
    // 内容切换
    @FindViewById(R.id.vp_content) private ViewPager vp_content;
    /**
     * Order matters: index 0 is the newest list and index 1 the hottest list. This matches the
     * orderingRule labels and the position mapping in onPageSelected and onCheckedChanged.
     */
    private List<Fragment> list_fragment = new ArrayList<Fragment>();
    FragmentPagerAdapter adapter;
    /**
     * Tab titles handed to the adapter; entry i labels list_fragment entry i.
     */
    private String [] orderingRule = {"最新","最热"};
    // 快速发问
    @FindViewById(R.id.img_question_feed_selector) private ImageView img_question_feed_selector;

    /**
     * 问答类型
     */
    @GetIntentExtras(keyName = "QuestionType" , getDataType = DataType.Int) private int questionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before any content view is set, because Android rejects window features
        // requested after the content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();

        // 搜索按钮
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SearchKey carries only the Question search type from HistorySearchDao and
                // reaches SearchActivity as a serializable extra.
                SearchKey searchKey = new SearchKey();
                searchKey.setType(HistorySearchDao.SearchType.Question.getCode());
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(SearchActivity.class)
                        .putSerializableObject(searchKey)
                        .build();
                startActivity(intent);

            }
        });

        // 配置ViewPager
        list_fragment.add(new NewestQuestionListFragment());

        //HotestQuestionListFragment
        list_fragment.add(HotestQuestionListFragment.getInstance(null));
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager() , orderingRule , list_fragment);
        vp_content.setAdapter(adapter);
        vp_content.setOnPageChangeListener(this);
        // Both listeners are set before the initial setChecked below. Checking a button therefore
        // fires onCheckedChanged and moves the pager to the matching page.
        rg_content.setOnCheckedChangeListener(this);

        // Only the Hottest code opens the hottest tab; any other value opens the newest tab.
        if(questionType == QuestionType.Hottest.getCode()){
            rb_content1.setChecked(true);
        }else{
            rb_content0.setChecked(true);
        }

        // 快速提问
        img_question_feed_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guests are sent to the login screen instead of the editor.
                if(!UserManager.getInstance().isLogin()){

                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(LoginActivity.class)
                            .build();
                    startActivity(intent);

                }else{

                    // 传入Article对象，指定ArticleType类型为发问专区
                    Article article = new Article();
                    article.setArticleType(Article.ArticleType.Question);

                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(CreateArticleOneActivity.class)
                            .putSerializableObject(article)
                            .build();
                    startActivity(intent);

                }

            }
        });

	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the radio group: page 0 checks rb_content0 and page 1 checks rb_content1.
        // With two fragments no other position occurs, and any other would be ignored.
        switch(position){
            case 0:rb_content0.setChecked(true);break;
            case 1:rb_content1.setChecked(true);break;
            default:break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int radioButtonID) {
        // Taps on the radio group move the pager, the reverse of onPageSelected. Together the two
        // keep tab and page in step.
        switch(radioButtonID){
            case R.id.rb_content0:vp_content.setCurrentItem(0);break;
            case R.id.rb_content1:vp_content.setCurrentItem(1);break;
            default:break;
        }
    }

}
