/*
 * Chooses one list fragment from the HotUserContentListActivityExtra in the intent: answers, the
 * viewer's own questions, another user's questions, or articles, decided by content type and
 * isMyQuestionList. The same extra goes to the fragment in a bundle under the key it arrived with,
 * and its display title becomes the screen title.
 */
package com.veldatia.bamahui.activity.hotuser;

import android.os.Bundle;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.fragment.hotuser.HotUserAnswerListFragment;
import com.veldatia.bamahui.fragment.hotuser.HotUserArticleListFragment;
import com.veldatia.bamahui.fragment.hotuser.HotUserQuestionListFragment;
import com.veldatia.bamahui.fragment.hotuser.MyQuestionListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

/**
 * <span class="strong">功    能：</span>智囊团内容列表<br/> <span class="strong">使用说明：</span><br/>
 */
@SetContentView(description = "智囊团详情", value = R.layout.activity_hot_user_content_list)
public class HotUserContentListActivity extends UIInheritAnnotationActivity {
	/** 标题 */
	@FindViewById(R.id.tb_content)
	public UITitleBar tb_content;
	/** 内容列表参数 */
	@GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "HotUserContentListActivityExtra")
	public HotUserContentListActivityExtra extra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		tb_content.init();
		Bundle bundle = new Bundle();
		// Filled before any fragment is created, because every branch below passes this same
		// bundle.
		bundle.putSerializable("HotUserContentListActivityExtra", extra);
		// The extra is dereferenced here, so the intent must carry it.
		tb_content.setTitle(extra.getDisplayTitle());
		/** 显示回答 */
		if (extra.getContentType() == ContentType.QuestionAnswer.getCode()) {
			// Each content type is tested in its own if, and a type that matches none of the three
			// leaves the screen without a fragment.
			initFragment(HotUserAnswerListFragment.getInstance(bundle));
		}
		/** 显示提问 */
		if (extra.getContentType() == ContentType.Question.getCode()) {
			/** 显示自己提问 */
			if (extra.isMyQuestionList()) {
				initFragment(MyQuestionListFragment.getInstance(bundle));
			} else {
				/** 显示他人提问 */
				initFragment(HotUserQuestionListFragment.getInstance(bundle));
			}
		}
		/** 显示文章 */
		if (extra.getContentType() == ContentType.Article.getCode()) {
			initFragment(HotUserArticleListFragment.getInstance(bundle));
		}

	}
}
