/*
 * First step of creating an article or question: the user types a title into et_content, and the
 * title bar's right text works as the next button only while the trimmed text is non-empty. On
 * click, the title is checked against a 50-character cap and written into the Article received
 * through the intent. The Article is then passed as a serializable extra to
 * CreateArticleTwoActivity. This screen also restarts the shared ActivityUtils.activityList with
 * itself as the first entry.
 */
package com.veldatia.bamahui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.utils.ActivityUtils;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

// 第一个步骤
@SetContentView(description = "创建文章", value = R.layout.activity_create_article_one)
public class CreateArticleOneActivity extends UIAnnotationActivity implements TextWatcher, View.OnClickListener {

    /**
     * Static, so it outlives this instance and is shared with other classes; onCreate sets it back
     * to null on every new start of this step.
     */
    public static Editable extraEditable = null;
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.et_content)
    private EditText et_content;
    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "Article")
    private Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        extraEditable = null;
        // Any type other than ArticleType.Article, such as a question, gets the question-style
        // hint.
        if (article.getArticleType() == Article.ArticleType.Article) {
            et_content.setHint("请写下您的文章标题");
        } else {
            et_content.setHint("请写下您的问题标题(如“孩子的网瘾问题怎么办？”)");
        }
        // Step one starts the flow afresh: the shared list is emptied and this screen is added
        // first. Later steps add themselves, and every step removes itself in onDestroy.
        ActivityUtils.activityList.clear();
        ActivityUtils.activityList.add(this);
        et_content.addTextChangedListener(this);
        // Starts in the same state as updateState's empty case, with the hint colour and no click
        // listener, so the next button is inert until text is typed.
        tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_hint));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateState();
    }

    /**
     * Called after every edit. Whitespace-only text counts as empty, so "   " keeps the button
     * grey and detaches the listener. Any visible character turns it white and attaches this
     * activity as the listener.
     */
    public void updateState() {
        String string = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(string)) {
            tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_hint));
            tb_content.getRightTextView().setOnClickListener(null);
        } else {
            tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.white));
            tb_content.getRightTextView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        String string = et_content.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            // Only the length is checked here, because emptiness is already ruled out by
            // updateState detaching the listener. A 51-character trimmed title stops with a toast
            // and leaves the screen unchanged.
            if (string.length() > 50) {
                showToast("标题长度不得超过50个字符");
                return;
            }
        }
        // The trimmed text is stored, so leading and trailing spaces never reach later steps.
        article.setTitle(string);
        NSIntentBuilder builder = new NSIntentBuilder(mActivity);
        Intent intent = builder.setIntentActivity(CreateArticleTwoActivity.class).putSerializableObject(article).build();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.activityList.remove(this);
    }
}
