/*
 * Shows the current user's questions or articles, chosen by the content type in the extra the
 * activity is started with, and lets the user create a new item of that type. onCreate reads the
 * extra, sets the title and passes the extra on to a question or article list fragment inside a
 * bundle. The title bar's 创建 text opens CreateArticleOneActivity with a new Article of the
 * matching type.
 */
package com.veldatia.bamahui.activity.mydynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.activity.article.CreateArticleOneActivity;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.hotuser.HotUserArticleListFragment;
import com.veldatia.bamahui.fragment.hotuser.HotUserQuestionListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

/**
 * 我的提问与文章列表
 */
@SetContentView(R.layout.activity_hot_user_content_list)
public class MyContentListActivity extends UIInheritAnnotationActivity implements View.OnClickListener{
    /**
     * Filled from the intent under this key. onCreate and onClick read its content type directly,
     * so the activity must be started with it set.
     */
    @GetIntentExtras(
            getDataType = DataType.SerializableObject,
            keyName = "HotUserContentListActivityExtra")
    public HotUserContentListActivityExtra extra;

    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView();
        tb_content.init();
        tb_content.setRightTextViewText("创建");

        tb_content.getRightTextView().setOnClickListener(this);

        Bundle bundle = new Bundle();
        // Re-packed under the same key it arrived with, so the list fragment receives the same
        // extra data.
        bundle.putSerializable("HotUserContentListActivityExtra", extra);

        // These are two separate checks. A content type matching neither leaves the title
        // unchanged, adds no list and makes the create button do nothing.
        if(extra.getContentType() == ContentType.Question.getCode()){
            tb_content.setTitle("我的提问");
            initFragment(HotUserQuestionListFragment.getInstance(bundle));
        }

        if(extra.getContentType() == ContentType.Article.getCode()){
            tb_content.setTitle("我的文章");
            initFragment(HotUserArticleListFragment.getInstance(bundle));
        }
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the article type. The new Article reaches
        // CreateArticleOneActivity as a serialized extra.
        if(extra.getContentType() == ContentType.Question.getCode()){
            Article article = new Article();
            article.setArticleType(Article.ArticleType.Question);

            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(CreateArticleOneActivity.class)
                    .putSerializableObject(article).build();
            this.startActivity(intent);
        }
        if(extra.getContentType() == ContentType.Article.getCode()){
            Article article = new Article();
            article.setArticleType(Article.ArticleType.Article);

            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(CreateArticleOneActivity.class)
                    .putSerializableObject(article).build();
            this.startActivity(intent);
        }
    }


}
