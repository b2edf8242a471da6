/*
 * Shows the signed-in user's profile page, lets them edit their self-description in place, and
 * links to their follow, answer, question and article lists. onCreate fetches the profile with
 * getHotUserDetail, whose success callback stores hotUseDetail and calls paddingData to fill the
 * views and attach the edit and save click handlers. Tapping the edit icon swaps the description
 * text for an editable field. A later tap on the container posts the text through
 * updateDescription, which on success switches back to display mode and fetches the profile again.
 * The list launchers do nothing until hotUseDetail has been loaded.
 */
package com.veldatia.bamahui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.AttentionMeListActivity;
import com.veldatia.bamahui.MyAttentionPersonListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserContentListActivity;
import com.veldatia.bamahui.adapter.UISimplePlateAdapter;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.HotUseDetailResult;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.roundimageview.RoundImageView;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_my_home_page, description = "我的主页")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class MyHomePageActivity extends UIAnnotationActivity {
	@FindViewById(R.id.ll_container)
	private View ll_container;
	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;
	@FindViewById(R.id.iv_photo)
	private RoundImageView iv_photo;
	@FindViewById(R.id.tv_nick_name)
	private TextView tv_nick_name;
	@FindViewById(R.id.tv_description)
	private TextView tv_description;
	@FindViewById(R.id.et_description)
	private EditText et_description;
	@FindViewById(R.id.gv_content)
	private GridView gv_content;
	@FindViewById(R.id.tv_answer_number)
	private TextView tv_answer_number;// 首页的回答数
	@FindViewById(R.id.tv_my_answer_number)
	private TextView tv_my_answer_number;
	@FindViewById(R.id.tv_my_attention_person_number)
	private TextView tv_my_attention_person_number;
	@FindViewById(R.id.tv_attention_me_number)
	private TextView tv_attention_me_number;
	@FindViewById(R.id.tv_ask_number)
	private TextView tv_ask_number;
	@FindViewById(R.id.tv_article_number)
	private TextView tv_article_number;
	@FindViewById(R.id.ll_my_article)
	private View ll_my_article;

	@FindViewById(R.id.iv_edit)
	private ImageView iv_edit;
	private HotUseDetailResult.HotUseDetail hotUseDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView();
		tb_content.init();
		// The title first shows the cached user name so it is not blank; paddingData replaces it
		// with the name returned by the server.
		tb_content.setTitle(UserManager.getInstance().getUserInfo().getUserName());
		UserInfoResult.UserInfo user = UserManager.getInstance().getUserInfo();
		// The article entry is hidden when the cached user has a null or empty recommended code.
		if (user.getRecommendedCode() == null || user.getRecommendedCode().isEmpty()) {
			ll_my_article.setVisibility(View.GONE);
		}
		this.getHotUserDetail();

		et_description.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Caps the description at 600 characters. The setText call fires this watcher
				// again, but the second pass sees exactly 600 characters and stops, so a
				// 605-character paste ends at 600 with no loop.
				String str = et_description.getText().toString();
				if (!TextUtils.isEmpty(str)) {
					if (str.length() > 600) {
						et_description.setText(str.substring(0, 600));
						// 截断后把光标移到末尾
						et_description.setSelection(et_description.getText().length());
					}
				}
			}
		});

	}

	public void toMyAttentionPersonListActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyAttentionPersonListActivity.class).build();
		startActivity(intent);
	}

	public void toAttentionMeListActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AttentionMeListActivity.class).build();
		startActivity(intent);
	}

	@Override
	public void paddingData() {
		// Stays a no-op until a successful detail response has set hotUseDetail. Each call rebinds
		// both click listeners and a new grid adapter, so repeated refreshes replace rather than
		// add handlers.
		if (hotUseDetail != null) {
			tb_content.setTitle(hotUseDetail.getUserName());
			if (TextUtils.isEmpty(hotUseDetail.getDisplayIdentityName())) {
				tv_nick_name.setVisibility(View.INVISIBLE);
			} else {
				tv_nick_name.setVisibility(View.VISIBLE);
				tv_nick_name.setText(hotUseDetail.getDisplayIdentityName());
			}
			// The text view starts with the span built for this activity, and the description is
			// appended after two spaces.
			tv_description.setText(NSStringUtility.createEditSpannableString(mActivity));
			tv_description.append("  " + hotUseDetail.getDescription());
			ImageLoaderUtility.displayPhoto(hotUseDetail.getImgURL(), iv_photo);
			// The same answer count fills both the header counter and the "my answers" counter.
			tv_answer_number.setText(hotUseDetail.getAnswerNum() + "");
			tv_my_answer_number.setText(hotUseDetail.getAnswerNum() + "");
			tv_my_attention_person_number.setText(hotUseDetail.getToBeAttentionNum() + "");
			tv_attention_me_number.setText(hotUseDetail.getAttentionNum() + "");
			tv_ask_number.setText(hotUseDetail.getAskNum() + "");
			tv_article_number.setText(hotUseDetail.getArticleNum() + "");
			iv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Focus is requested before the keyboard is toggled so the input goes into the
					// description field. The field is filled with the raw description, without the
					// span shown in the read-only view.
					et_description.setEnabled(true);
					et_description.setFocusable(true);
					et_description.setFocusableInTouchMode(true);
					et_description.requestFocus();
					et_description.findFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

					et_description.setVisibility(View.VISIBLE);
					et_description.setText(hotUseDetail.getDescription());
					iv_edit.setVisibility(View.GONE);
					tv_description.setVisibility(View.GONE);
				}
			});

			//当点击编辑框以外时，保存
			ll_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves only while the field is enabled. After a successful save the field is
					// disabled, so later container taps send nothing until the edit icon is
					// pressed again.
					if (et_description.isEnabled()) {
						String description = et_description.getText().toString().trim();
						updateDescription(description);
					}
				}
			});

			UISimplePlateAdapter adapter = new UISimplePlateAdapter(mActivity, hotUseDetail.getInterestLabelList());
			gv_content.setAdapter(adapter);
		}

	}

	public void getHotUserDetail() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", "0");
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_USER_DETAIL, params, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				// The dialog is dismissed before verification, so it closes even when the response
				// code is rejected and paddingData is not called.
				dismissUIProgressDialog();
				if (VerifyManager.verifyResponseCode(result)) {
					HotUseDetailResult hotUseDetailResult = NSGsonUtility.resultToBean(result, HotUseDetailResult.class);
					// The profile object is replaced by the one in the response, and the views are
					// refilled from it.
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

	/**
	 * The three list launchers build the same extra for the current user's ID and name, differing
	 * only in content type. The question list also marks the request as the user's own questions.
	 */
	public void answerList(View v) {
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			extra.setContentType(ContentType.QuestionAnswer.getCode());
			extra.setItemID(UserManager.getInstance().getUserID());
			extra.setType(1);
			extra.setUserName(hotUseDetail.getUserName());
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class).putSerializableObject(extra)
					.build();
			startActivity(intent);
		}
	}

	public void questionList(View v) {
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			extra.setContentType(ContentType.Question.getCode());
			extra.setItemID(UserManager.getInstance().getUserID());
			extra.setType(1);
			extra.setUserName(hotUseDetail.getUserName());
			extra.setMyQuestionList(true);
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class).putSerializableObject(extra)
					.build();
			startActivity(intent);
		}
	}

	public void articleList(View v) {
		if (hotUseDetail != null) {
			HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
			extra.setContentType(ContentType.Article.getCode());
			extra.setItemID(UserManager.getInstance().getUserID());
			extra.setType(1);
			extra.setUserName(hotUseDetail.getUserName());
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserContentListActivity.class).putSerializableObject(extra)
					.build();
			startActivity(intent);
		}
	}

	/**
	 * Shows the progress dialog, then posts the user ID and new description. The success path
	 * disables the field, restores display mode and calls getHotUserDetail so the shown text comes
	 * from the server. The failure path only closes the dialog and shows a toast, leaving the
	 * editor open with the typed text.
	 */
	public void updateDescription(final String description) {
		showUIProgressDialog();

		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("description", description);

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				dismissUIProgressDialog();
				if (VerifyManager.verifyResponseCode(result)) {
					showToast("修改成功");
					// The whole response string is handed to UserManager as the new cached user
					// info.
					UserManager.getInstance().setUserInfo(result);
					et_description.setEnabled(false);
					changeEditTextState(false);
					getHotUserDetail();
				}
			}

			@Override
			public void responseFail() {
				dismissUIProgressDialog();
				showToast("修改失败");
			}
		});
		requestQueue.add(request);
	}

	/**
	 * true shows the editor and hides the text and edit icon; false does the reverse. Within this
	 * class it is only called with false, after a save.
	 */
	public void changeEditTextState(boolean visibility) {
		if (visibility) {
			et_description.setVisibility(View.VISIBLE);
			tv_description.setVisibility(View.GONE);
			iv_edit.setVisibility(View.GONE);
		} else {
			et_description.setVisibility(View.GONE);
			tv_description.setVisibility(View.VISIBLE);
			iv_edit.setVisibility(View.VISIBLE);
		}

	}
}
