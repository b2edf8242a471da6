/*
 * Shows a user's profile loaded by itemID. The views cover the name, photo and description; the
 * praise, attention and favorite counts; the answer, question and article counts; an identity
 * name; a flag image chosen by user type; and a grid of interest labels. getHotUserDetail fetches
 * the detail, stores it in hotUseDetail and calls paddingData to fill the views. Following or
 * unfollowing sends the opposite of the stored attention state and then reloads the detail, so the
 * views show the server's data after each change. The answer, question and article handlers open
 * HotUserContentListActivity with a matching extra, and they act only once a detail has loaded.
 */
package com.veldatia.bamahui.activity.hotuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.UISimplePlateAdapter;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.UserType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.HotUseDetailResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.roundimageview.RoundImageView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <span class="strong">功    能：</span>热点用户详情<br/> <span class="strong">使用说明：</span><br/>
 */
@SetContentView(R.layout.activity_hot_user_detail)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class HotUserDetailActivity extends UIAnnotationActivity {

	/** 标题 */
	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;
	@FindViewById(R.id.tv_username)
	private TextView tv_username;
	@FindViewById(R.id.iv_user_flag)
	private ImageView iv_user_flag;
	@FindViewById(R.id.tv_description)
	private TextView tv_description;
	@FindViewById(R.id.tv_praise)
	private TextView tv_praise;
	@FindViewById(R.id.tv_attention)
	private TextView tv_attention;
	@FindViewById(R.id.tv_collect)
	private TextView tv_collect;
	@FindViewById(R.id.gv_content)
	private GridView gv_content;
	/** 头像 */
	@FindViewById(R.id.iv_photo)
	private RoundImageView iv_photo;
	@GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
	private String itemID;
	/** 热点用户详情 */
	private HotUseDetailResult.HotUseDetail hotUseDetail;
	@FindViewById(R.id.ll_plate)
	private LinearLayout ll_plate;
	@FindViewById(R.id.ll_attention)
	private View ll_attention;
	@FindViewById(R.id.cb_attention)
	private CheckBox cb_attention;
	@FindViewById(R.id.tv_answer_number)
	private TextView tv_answer_number;
	@FindViewById(R.id.tv_ask_number)
	private TextView tv_ask_number;
	@FindViewById(R.id.tv_article_number)
	private TextView tv_article_number;
	@FindViewById(R.id.tv_identity_name)
	private TextView tv_identity_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// With an empty or missing itemID no request is made and the views keep their layout
		// defaults.
		if (!TextUtils.isEmpty(itemID)) {
			getHotUserDetail(itemID);
		}
	}

	@Override
	public void paddingData() {
		if (hotUseDetail != null) {
			tb_content.setTitle(hotUseDetail.getUserName());
			tv_username.setText(hotUseDetail.getUserName());
			tv_description.setText(hotUseDetail.getDescription());
			// Counts are turned into text through a StringBuilder first, because
			// TextView.setText(int) reads its argument as a string resource ID, not as a number.
			tv_praise.setText(new StringBuilder().append(hotUseDetail.getAgreeNum()).toString());
			tv_attention.setText(new StringBuilder().append(hotUseDetail.getAttentionNum()).toString());

			tv_collect.setText(new StringBuilder().append(hotUseDetail.getFavoriteNum()).toString());
			ImageLoaderUtility.displayPhoto(hotUseDetail.getImgURL(), iv_photo);
			// An attention state of 1 means followed, so the box is checked and offers 取消关注; any
			// other value leaves it unchecked with 关注.
			if (hotUseDetail.getAttentionState() == 1) {
				cb_attention.setChecked(true);
				cb_attention.setText("取消关注");
			} else {
				cb_attention.setText("关注");
				cb_attention.setChecked(false);
			}
			// An empty identity name hides its view, while a non-empty one only sets the text and
			// leaves the visibility as it is.
			if (TextUtils.isEmpty(hotUseDetail.getDisplayIdentityName())) {
				tv_identity_name.setVisibility(View.GONE);
			} else {
				tv_identity_name.setText(hotUseDetail.getDisplayIdentityName());
			}
			tv_answer_number.setText(new StringBuilder().append(hotUseDetail.getAnswerNum()).toString());
			tv_ask_number.setText(new StringBuilder().append(hotUseDetail.getAskNum()).toString());
			tv_article_number.setText(new StringBuilder().append(hotUseDetail.getArticleNum()).toString());

			// The expert and hot-user types get their flag images, and any other type clears the
			// image so that no earlier flag remains after a reload.
			if (hotUseDetail.getType() == UserType.Expert.getCode()) {
				iv_user_flag.setImageResource(R.drawable.ic_flag_expert);
			} else if (hotUseDetail.getType() == UserType.HotUser.getCode()) {
				iv_user_flag.setImageResource(R.drawable.ic_flag_hot_user);
			} else {
				iv_user_flag.setImageDrawable(null);
			}
			UISimplePlateAdapter adapter = new UISimplePlateAdapter(mActivity, hotUseDetail.getInterestLabelList());
			gv_content.setAdapter(adapter);
			// The plate section is hidden when partLabel is empty, even though the grid above is
			// filled from the interest label list.
			if (TextUtils.isEmpty(hotUseDetail.getPartLabel())) {
				ll_plate.setVisibility(View.GONE);
			}
		}

	}

	/***
	 * 获取热点用户详情
	 * 
	 * @param itemID
	 */
	public void getHotUserDetail(String itemID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		// Sends the viewer's user ID together with the profile's itemID; ConcurrentHashMap rejects
		// null values, so a null ID throws before the request is built.
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_USER_DETAIL, params, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				dismissUIProgressDialog();
				if (VerifyManager.verifyResponseCode(result)) {
					HotUseDetailResult hotUseDetailResult = NSGsonUtility.resultToBean(result, HotUseDetailResult.class);
					// The reply's user info replaces any earlier detail, and then the views are
					// refilled.
					hotUseDetail = hotUseDetailResult.getUserInfo();
					paddingData();
				}
			}

			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});
		executeVolleyRequest(request, true);
	}

	/** 关注 */
	public void attention(View view) {
		// A logged-out user is sent to LoginActivity and no request is made.
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
		} else {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("userID", UserManager.getInstance().getUserID());
			params.put("itemID", itemID);
			// The new state is the opposite of the stored one: 0 when it is 1, and 1 otherwise,
			// including when no detail has loaded yet.
			if (hotUseDetail != null && hotUseDetail.getAttentionState() == 1) {
				params.put("state", "0");
			} else {
				params.put("state", "1");
			}
			// The type field carries the user content type code as a string.
			params.put("type", new StringBuilder().append(ContentType.User.getCode()).toString());
			NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ATTENTION, params, new NSVolleyResponseContent() {
				@Override
				public void responseSuccess(String result) {
					dismissUIProgressDialog();
					if (VerifyManager.verifyResponseCode(result)) {
						// Reloads the detail instead of flipping the box locally, so the checkbox
						// text and the counts come from the server.
						getHotUserDetail(itemID);
					}

				}

				@Override
				public void responseFail() {
					dismissUIProgressDialog();
				}
			});
			requestQueue.add(request);
			showUIProgressDialog();
		}
	}

	/** 回答列表 */
	public void answerList(View v) {
		// Does nothing until a detail has loaded, since the user name comes from it.
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			extra.setContentType(ContentType.QuestionAnswer.getCode());
			extra.setItemID(itemID);
			// Type is fixed at 2 here, the same value used by the question and article lists.
			extra.setType(2);
			extra.setUserName(hotUseDetail.getUserName());
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class)
					.putSerializableObject(extra).build();
			startActivity(intent);
		}
	}

	/** 提问列表 */
	public void questionList(View v) {
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			// Builds the same extra as answerList except for the question content type.
			extra.setContentType(ContentType.Question.getCode());
			extra.setItemID(itemID);
			extra.setType(2);
			extra.setUserName(hotUseDetail.getUserName());
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class)
					.putSerializableObject(extra).build();
			startActivity(intent);
		}
	}

	/** 文章列表 */
	public void articleList(View v) {
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			// Builds the same extra as answerList except for the article content type.
			extra.setContentType(ContentType.Article.getCode());
			extra.setItemID(itemID);
			extra.setType(2);
			extra.setUserName(hotUseDetail.getUserName());
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class)
					.putSerializableObject(extra).build();
			startActivity(intent);
		}
	}
}
