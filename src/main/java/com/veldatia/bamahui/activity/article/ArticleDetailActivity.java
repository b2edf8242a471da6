/*
 * Shows one article, fetched by its itemID, filling native views with title, counts, author and
 * plate tags, and a WebView template that pulls the body through a JavaScript bridge.
 * getArticleDetail is the single refresh path: it stores the result in articleDetail and
 * re-renders through paddingData. Praise, favorite, follow and report all POST a change and then
 * call getArticleDetail again without a dialog, so the icons come from server state. The activity
 * also observes UserManager and refetches on any notification, and it stops observing in
 * onDestroy.
 */
package com.veldatia.bamahui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.article.comment.ArticleCommentListActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.writereport.AddReportActivity;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.CollectType;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.PraiseType;
import com.veldatia.bamahui.enumeration.ReportContent;
import com.veldatia.bamahui.enumeration.ReportType;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.HTMLTemplateManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIReportPopupWindow;
import com.veldatia.bamahui.popupwindow.UISharePopupWindow;
import com.veldatia.bamahui.response.ArticleDetailResult;
import com.veldatia.bamahui.response.ArticleDetailResult.ArticleDetail;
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
import com.umeng.socialize.UMShareAPI;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_article_detail_two, description = "文章详情", supportShare = true)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ArticleDetailActivity extends UIAnnotationActivity implements
		Observer {

	/**
	 * Article id read from the "itemID" intent extra; it is sent as itemID for the detail,
	 * favorite and praise requests.
	 */
	@GetIntentExtras(keyName = "itemID", getDataType = DataType.STRING)
	private String itemID;

	/**
	 * Stays null until the first response that parses, and every action that needs article data
	 * checks it first.
	 */
	private ArticleDetail articleDetail = null;

	/**
	 * paddingData runs on every refresh, and this flag keeps the JavaScript bridge, the template
	 * load and viewDetail to the first render only.
	 */
	private boolean templateLoaded = false;

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	@FindViewById(R.id.tv_article_title)
	private TextView tv_article_title;

	@FindViewById(R.id.tv_agree_number)
	private TextView tv_agree_number;

	@FindViewById(R.id.tv_comment_number)
	private TextView tv_comment_number;

	@FindViewById(R.id.tv_attenttion_number)
	private TextView tv_attenttion_number;

	@FindViewById(R.id.wv_content)
	private WebView wv_content;

	@FindViewById(R.id.tv_comment)
	private TextView tv_comment;

	@FindViewById(R.id.tv_username)
	private TextView tv_username;

	@FindViewById(R.id.iv_photo)
	private RoundImageView iv_photo;

	@FindViewById(R.id.iv_praise)
	private ImageView iv_praise;

	@FindViewById(R.id.iv_collect)
	private ImageView iv_collect;

	@FindViewById(R.id.iv_attention)
	private ImageView iv_attention;

	@FindViewById(R.id.iv_report)
	private ImageView iv_report;

	@FindViewById(R.id.tv_collect)
	private TextView tv_collect;

	@FindViewById(R.id.tv_attention)
	private TextView tv_attention;

	@FindViewById(R.id.tv_report)
	private TextView tv_report;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		tb_content.getRightTextView().setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sharing needs the loaded title, so taps before the first detail response
						// arrives do nothing.
						if (articleDetail != null) {
							UISharePopupWindow window = new UISharePopupWindow(
									mActivity, new ShareContent(itemID,
											articleDetail.getTitle(),
											shareURL, ShareType.Article));
							window.show();
						}

					}

				});
		configWebView(wv_content);
		// The first load shows the progress dialog; later refreshes pass false so they update
		// quietly.
		getArticleDetail(itemID, true);
		getShareURL(itemID, ShareType.Article);
		// Registering here is what lets update() reload the page when UserManager notifies;
		// onDestroy removes it again.
		UserManager.getInstance().addObserver(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so that share flows started from this screen can
		// finish their callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void getArticleDetail(String articleID, boolean showLoadingDailog) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		// The current user's id is sent with the request, which lets the response carry that
		// user's praise, favorite, follow and report states.
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", articleID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_ARTICLE_DETAIL, params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String response) {
						// Dismissed on both success and failure so the dialog shown by
						// executeVolleyRequest never stays up.
						dismissUIProgressDialog();
						if (VerifyManager.verifyResponseCode(response)) {
							ArticleDetailResult articleDetailResult = NSGsonUtility
									.resultToBean(response,
											ArticleDetailResult.class);
							// When the body does not parse or has no objData, articleDetail keeps
							// its previous value rather than being cleared.
							if (articleDetailResult != null
									&& articleDetailResult.getObjData() != null) {
								articleDetail = articleDetailResult.getObjData();
								paddingData(articleDetailResult.getObjData());
							}

							// Runs even when the new parse gave nothing, so it then re-renders the
							// last stored detail, or does nothing if none was ever loaded.
							paddingData();
						}

					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});
		executeVolleyRequest(request, showLoadingDailog);
	}

	/**
	 * The three fields are comma-separated lists that line up by position. The loop stops at the
	 * shortest one, so 3 names, 2 ids and 3 urls give 2 tags. The urls list only limits the count.
	 */
	private void bindPlate() {
		LinearLayout lay_plate_name = (LinearLayout) findViewById(R.id.lay_plate_name);
		// Cleared first because bindPlate runs on every refresh, and without this each reload
		// would append a second copy of the tags.
		lay_plate_name.removeAllViews();
		String[] names = articleDetail.getPartLabelName().split(",");
		String[] ids = articleDetail.getModuleID().split(",");
		String[] urls = articleDetail.getModuleImg().split(",");
		for (int i = 0; i < ids.length && i < names.length && i < urls.length; i++) {
			bindPlateTextView(ids[i], names[i]);
		}
	}

	/**
	 * Builds one clickable plate tag; the id and name are captured per tag, so each opens
	 * PlateDetailActivity for its own module.
	 */
	private void bindPlateTextView(final String id, final String name) {
		LinearLayout lay_plate_name = (LinearLayout) findViewById(R.id.lay_plate_name);
		TextView text = new TextView(ArticleDetailActivity.this);
		text.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius20);
		text.setText(name);
		text.setTextColor(getResources().getColor(R.color.text_color_orange));
		text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The one-argument setTextSize is in scaled pixels, while the margins below are raw
		// pixels.
		text.setTextSize(12);
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(PlateDetailActivity.class).build();
				if (articleDetail != null) {
					intent.putExtra("moduleID", id);
					intent.putExtra("moduleName", name);
					startActivity(intent);
				}
				

			}
		});
		LayoutParams lp_text = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_text.setMargins(10, 15, 15, 10);
		lay_plate_name.addView(text, lp_text);
	}

	/**
	 * Renders from articleDetail alone, so it can be called again after any refresh. For each
	 * state field a value of 1 picks the selected icon and orange text, and any other value picks
	 * the normal look.
	 */
	@Override
	public void paddingData() {
		if (articleDetail != null) {
			bindPlate();
			tb_content.setTitle(articleDetail.getTitle());
			tv_article_title.setText(articleDetail.getTitle());
			// Concatenating with "" turns the count into text; passing the bare int to setText
			// would be read as a string resource id.
			tv_agree_number.setText(articleDetail.getAgreeNumber() + "");
			tv_attenttion_number.setText(articleDetail.getVisitNum() + "");
			tv_comment_number.setText(articleDetail.getCommentNum() + "");
			// Produces text such as 评论(5) for five comments.
			tv_comment.setText(TextUtils.concat("评论", "(",
					articleDetail.getCommentNum() + ")").toString());
			tv_username.setText(articleDetail.getUserName() + "");
			ImageLoaderUtility.displayPhoto(articleDetail.getImgURL(),
					iv_photo);
			if (articleDetail.getAgreeState() == 1) {
				iv_praise.setImageResource(R.drawable.ic_praise_select);
			} else {
				iv_praise.setImageResource(R.drawable.ic_praise_normal);
			}
			if (articleDetail.getFavoriteState() == 1) {
				iv_collect.setImageResource(R.drawable.ic_add_collect_select);
				tv_collect.setTextColor(getResources().getColor(
						R.color.text_color_orange));
			} else {
				iv_collect.setImageResource(R.drawable.ic_add_collect_normal);
				tv_collect.setTextColor(getResources().getColor(
						R.color.text_color_black));
			}
			if (articleDetail.getAttentionState() == 1) {
				iv_attention.setImageResource(R.drawable.ic_attention_select);
				tv_attention.setTextColor(getResources().getColor(
						R.color.text_color_orange));
			} else {
				iv_attention.setImageResource(R.drawable.ic_attention_normal);
				tv_attention.setTextColor(getResources().getColor(
						R.color.text_color_black));
			}
			if (articleDetail.getReportState() == 1) {
				iv_report.setImageResource(R.drawable.ic_report_select);
				tv_report.setTextColor(getResources().getColor(
						R.color.text_color_orange));
			} else {
				iv_report.setImageResource(R.drawable.ic_report_normal);
				tv_report.setTextColor(getResources().getColor(
						R.color.text_color_black));
			}
			if (!templateLoaded) {
			// The bridge is added before loadUrl so the template page can see the AndroidJS
			// object. Its methods read articleDetail when the page calls them, so they return
			// whatever detail is stored at that moment.
			wv_content.addJavascriptInterface(new Object() {

				@JavascriptInterface
				public String getContent() {
					return articleDetail.getContent();
				}

				@JavascriptInterface
				public String getType() {
					return SettingManager.getInstance()
							.getWebViewLoadImageType();
				}

				@JavascriptInterface
				public String getIsWiFiType() {
					// Returned as the string "1" or "0" because the page reads it as text.
					return SettingManager.getInstance().isConnectWiFi() ? "1"
							: "0";

				}

			}, "AndroidJS");
			wv_content.loadUrl(HTMLTemplateManager.getTemplateAddress());
			// Called once per screen, inside the guard, so refreshes after an action do not call
			// it again.
			viewDetail(itemID, ContentType.Article);
			templateLoaded = true;
			}
			// Set again on every render; the click reads articleDetail at tap time to open the
			// author's profile by user id.
			iv_photo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(HotUserDetailActivity.class)
						.putString("itemID", articleDetail.getUserID() + "")
						.build();
					startActivity(intent);
					
				}
			});
		}

	}

	/**
	 * Follows or unfollows the article's author rather than the article itself: itemID is the
	 * author's user id and type is the User content code. When not logged in it opens the login
	 * screen instead.
	 */
	public void addAttention(View v) {
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity)
					.setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
		} else {
			if (articleDetail != null) {
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("itemID", articleDetail.getUserID() + "");
				// Sends the opposite of the current state: a current state of 1 sends "0"
				// (unfollow), and anything else sends "1".
				if (articleDetail != null
						&& articleDetail.getAttentionState() == 1) {
					params.put("state", "0");
				} else {
					params.put("state", "1");
				}
				params.put("type", ContentType.User.getCode() + "");
				NSVolleyPostRequest request = new NSVolleyPostRequest(
						HttpAddress.URL_ATTENTION, params,
						new NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String response) {
								dismissUIProgressDialog();
								if (VerifyManager.verifyResponseCode(response)) {
									// articleDetail has not been refreshed yet, so the old state
									// picks the message: 1 means the request was an unfollow.
									if (articleDetail.getAttentionState() == 1) {
										showToast("取消关注成功");
									} else {
										showToast("关注成功");
									}
									getArticleDetail(itemID, false);
								}
							}

							@Override
							public void responseFail() {
								dismissUIProgressDialog();

							}
						});
				// Queued directly instead of through executeVolleyRequest, so the dialog is shown
				// by hand on the next line and dismissed in both callbacks.
				requestQueue.add(request);
				showUIProgressDialog();
			}
		}

	}

	/**
	 * Lets the user pick a report reason in a popup; the choice goes to addReport.
	 */
	public void reportArticle(View v) {
		UIReportPopupWindow window = new UIReportPopupWindow(mActivity,
				new UIReportPopupWindow.Listener() {

					@Override
					public void selectReportType(ReportType reportType) {
						addReport(reportType);

					}
				});
		window.show();
	}

	public void toCommentList(View v) {
		Intent intent = new NSIntentBuilder(mActivity)
				.setIntentActivity(ArticleCommentListActivity.class)
				.putString("itemID", itemID).build();
		startActivity(intent);

	}

	/**
	 * Toggles the favorite for this article; with no detail loaded yet the state counts as not
	 * favorited, so "1" is sent.
	 */
	public void addCollect(View v) {
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity)
					.setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
		} else {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
			params.put("userID", UserManager.getInstance().getUserID());
			params.put("itemID", itemID);
			if (articleDetail != null
					&& articleDetail.getFavoriteState() == 1) {
				params.put("state", "0");
			} else {
				params.put("state", "1");
			}

			params.put("type", CollectType.Article.getCode() + "");
			NSVolleyPostRequest request = new NSVolleyPostRequest(
					HttpAddress.URL_FAVORITE, params,
					new NSVolleyResponseContent() {

						@Override
						public void responseSuccess(String response) {
							dismissUIProgressDialog();
							if (VerifyManager.verifyResponseCode(response)) {
								// Reads the state from before the refresh, so 1 here means the
								// favorite was just removed.
								if (articleDetail != null
										&& articleDetail.getFavoriteState() == 1) {
									showToast("取消收藏成功");
								} else {
									showToast("收藏成功");
								}
								getArticleDetail(itemID, false);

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

	/**
	 * Toggles the praise the same way as addCollect, using the agree state and the Article praise
	 * type code.
	 */
	public void praise(View v) {
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity)
					.setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
		} else {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
			params.put("userID", UserManager.getInstance().getUserID());
			params.put("itemID", itemID);
			if (articleDetail != null && articleDetail.getAgreeState() == 1) {
				params.put("state", "0");
			} else {
				params.put("state", "1");
			}

			params.put("type", PraiseType.Article.getCode() + "");
			NSVolleyPostRequest request = new NSVolleyPostRequest(
					HttpAddress.URL_AGREE, params,
					new NSVolleyResponseContent() {

						@Override
						public void responseSuccess(String response) {
							dismissUIProgressDialog();
							if (VerifyManager.verifyResponseCode(response)) {
								// A stored state of 1 means the request just sent was "0", so the
								// removed-praise message is shown.
								if (articleDetail != null
										&& articleDetail.getAgreeState() == 1) {
									showToast("取消点赞成功");
								} else {
									showToast("点赞成功");
								}

								getArticleDetail(itemID, false);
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

	/**
	 * Does nothing until the detail is loaded. The Others reason opens AddReportActivity without a
	 * login check here. Any other reason needs a login and is posted directly with the reason's
	 * code.
	 */
	public void addReport(final ReportType type) {
		if (articleDetail != null) {
			if (type == ReportType.Others) {
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(AddReportActivity.class)
						.putString("itemID", itemID)
						.putInt("ContentType", ContentType.Article.getCode())
						.build();
				startActivity(intent);
			} else if (!UserManager.getInstance().isLogin()) {
				Intent intent = new NSIntentBuilder(mActivity)
						.setIntentActivity(LoginActivity.class).build();
				startActivity(intent);
			} else {
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("type", ReportContent.Article.getCode() + "");
				params.put("reportType", type.getCode() + "");
				// Uses the item id from the loaded detail rather than the intent extra.
				params.put("itemID", articleDetail.getItemID() + "");

				NSVolleyPostRequest request = new NSVolleyPostRequest(
						HttpAddress.URL_REPORT, params,
						new NSVolleyResponseContent() {

							@Override
							public void responseSuccess(String response) {
								dismissUIProgressDialog();
								if (VerifyManager.verifyResponseCode(response)) {
									// The refresh brings back the report state, which turns the
									// report icon and text orange when it is 1.
									getArticleDetail(itemID, false);
								}

							}

							@Override
							public void responseFail() {
								dismissUIProgressDialog();

							}
						});
				showUIProgressDialog();
				requestQueue.add(request);
			}
		}

	}

	@Override
	public void update(Observable observable, Object data) {
		// Any UserManager notification, for example after logging in through the screens opened
		// above, reloads the detail so the per-user states match the current user.
		getArticleDetail(itemID, false);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the UserManager instance would keep a reference to this activity and call
		// update on it after it is destroyed.
		UserManager.getInstance().deleteObserver(this);
		wv_content.destroy();
	}

}
