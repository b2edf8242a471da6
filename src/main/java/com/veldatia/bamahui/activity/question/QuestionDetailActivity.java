/*
 * Shows one question above its answers: a header with the title, attention count, web-rendered
 * body and follow toggle sits on top of a paged RefreshListView. onCreate requests the detail and
 * the first answer page. Each verified detail response is stored in mQuestionDetail and passed to
 * paddingData, which redraws the header, module chips and title bar. Following, UserManager
 * notifications and every resume after the first re-request the detail so the header stays
 * current. Answer paging shares the inherited pageIndex among getAnswerList, refreshFinish, the
 * load-more listener and onResume.
 */
package com.veldatia.bamahui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.writereport.AddReportActivity;
import com.veldatia.bamahui.adapter.question.UIQuestionAnswerListAdapter;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.ContentType;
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
import com.veldatia.bamahui.response.QuestionAnswerListResult;
import com.veldatia.bamahui.response.QuestionDetailResult;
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
import com.veldatia.view.refreshlistview.RefreshListView;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 问题详情Activity
 */
@SetContentView(value = R.layout.activity_question_detail , description = "问题详情" , supportShare = true)
@UseUIProgressDialog(true)
@UseNetWork(true)
public class QuestionDetailActivity extends UIAnnotationActivity implements AdapterView.OnItemClickListener, Observer , IWeiboHandler.Response {

    @FindViewById(R.id.tb_content) private UITitleBar tb_content;

	@FindViewById(R.id.lv_content) private RefreshListView lv_content;
	private UIQuestionAnswerListAdapter adapter;
	/**
	 * Backing list shared with the adapter. getAnswerList replaces its contents for page 1 and
	 * appends for later pages, then notifies the adapter.
	 */
	private List<QuestionAnswerListResult.QuestionAnswerItem> list_all = new ArrayList<QuestionAnswerListResult.QuestionAnswerItem>();
	@GetIntentExtras(keyName = "itemID" , getDataType = DataType.STRING) private String itemID;

	// 问题详情数据
	private QuestionDetailResult.QuestionDetail mQuestionDetail;
	/**
	 * Header inflated in onCreate and added to the list, so the question body scrolls together
	 * with the answers.
	 */
	private View topView;
	/**详情头部*/
	@FindViewById(R.id.tv_attention_number) private TextView tv_attention_number;
	/**
	 * Like tv_attention_number above, this view is reassigned in onCreate from the inflated
	 * topView, so both fields end up pointing into the list header.
	 */
	@FindViewById(R.id.tv_article_title) private TextView tv_article_title;
	private WebView wv_content;
	private View ll_attention;
	private CheckBox cb_attention;
	
	/** 微博分享接口实例 */
	private IWeiboShareAPI  mWeiboShareAPI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

        // Sharing needs the question title, so the button does nothing until a detail response has
        // set mQuestionDetail.
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mQuestionDetail == null){
                    return;
                }
                ShareContent shareContent = new ShareContent(itemID, mQuestionDetail.getTitle(), shareURL, com.veldatia.bamahui.enumeration.ShareType.Question);
                UISharePopupWindow window = new UISharePopupWindow(QuestionDetailActivity.this.mActivity , shareContent);
                window.show();
            }
        });

		// Inflated with no parent because it becomes a list header below, not part of the activity
		// layout.
		topView = LayoutInflater.from(mActivity).inflate(R.layout.activity_question_detail_top, null);
		tv_attention_number = (TextView) topView.findViewById(R.id.tv_attention_number);
		tv_article_title = (TextView) topView.findViewById(R.id.tv_article_title);
		wv_content = (WebView) topView.findViewById(R.id.wv_content);
		configWebView(wv_content);
		ll_attention = topView.findViewById(R.id.ll_attention);
		cb_attention = (CheckBox) topView.findViewById(R.id.cb_attention);

		lv_content.setFocusable(false);

		adapter = new UIQuestionAnswerListAdapter(mActivity, list_all);
		lv_content.setAdapter(adapter);

        // The first detail load shows the loading dialog; the answer load never does.
        getQuestionDetail(itemID, true);
        getAnswerList(itemID);

		lv_content.addHeaderView(topView);
		lv_content.setOnItemClickListener(this);
		lv_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down only closes the indicator. Reloading happens on resume, after follow
				// changes and on UserManager notifications.
				lv_content.onRefreshComplete();
			}
		});

		lv_content.setOnRefreshMoreListener(new RefreshListView.OnRefreshMoreListener() {
			@Override
			public void onMoreRefresh() {
				// Advances the shared page before fetching. getAnswerList appends pages above 1
				// and steps the counter back if the request fails.
				pageIndex ++ ;
				getAnswerList(itemID);
			}
		});

        getShareURL(itemID, ShareType.Question);

        // Registered here and removed in onDestroy; update re-fetches the detail whenever
        // UserManager notifies its observers.
        UserManager.getInstance().addObserver(this);

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Forwards results to the Umeng share SDK so share flows started from UISharePopupWindow
        // can receive them.
        UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts resumes. The first resume follows onCreate, which has already started both loads, so
     * only that resume skips the reload.
     */
    private int enterCount = 1;

	@Override
	protected void onResume() {
		super.onResume();

		// Reset so the reload below fetches page 1, which clears and refills list_all instead of
		// appending. For example, after pages 1 to 3 were loaded, coming back from
		// AddAnswerActivity shows page 1 again.
		pageIndex = 1;
		if(enterCount > 1){
			getQuestionDetail(itemID, false);
			getAnswerList(itemID);
		}
		enterCount ++ ;
	}

	/**
	 * 跳转至添加回答界面
	 * @param view
	 */
	public void addAnswer(View view){

		if(! UserManager.getInstance().isLogin()){
			
			Intent intent = new NSIntentBuilder(mActivity)
								.setIntentActivity(LoginActivity.class)
								.build();
			startActivity(intent);
			
		}else{
			
			Intent intent = new NSIntentBuilder(mActivity)
							.setIntentActivity(AddAnswerActivity.class)
							.putString("itemID", itemID)
							.build();
			startActivity(intent);
		}

	}

    /**
     * 版块点击由bindPlateTextView中的监听处理
     * @param view
     */
    public void toPlateDetailActivity(View view){
	}

    private void bindPlate(){

        LinearLayout lay_plate_name = (LinearLayout)findViewById(R.id.lay_plate_name);
        // Cleared first because paddingData runs after every detail fetch; without this each
        // refresh would add another set of chips.
        lay_plate_name.removeAllViews();

        // Module names and IDs arrive as parallel comma-separated strings paired by index, and the
        // loop stops at the shorter one. Names "A,B" with IDs "7,8,9" give two chips, A to 7 and B
        // to 8.
        String [] partName = mQuestionDetail.getPartLabelName().split(",");
        String [] partId = mQuestionDetail.getModuleID().split(",");

        for(int i = 0;i < partId.length && i < partName.length;i ++){

            bindPlateTextView(partId[i] , partName[i]);
        }

    }

    private void bindPlateTextView(final String id , final String name){

        LinearLayout lay_plate_name = (LinearLayout)findViewById(R.id.lay_plate_name);

        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius20);
        textView.setText(name);
        textView.setTextColor(getResources().getColor(R.color.text_color_orange));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The text size is in scaled sp units, while the margins below are raw pixels, not dp.
        textView.setTextSize(12);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(PlateDetailActivity.class)
                        .build();

                // Each chip captures its own id and name; the null check only gates the launch.
                if(mQuestionDetail != null){
                    intent.putExtra("moduleID" , id);
                    intent.putExtra("moduleName", name);
                    startActivity(intent);
                }

            }
        });

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT ,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(10 , 15 , 15 , 10);

        lay_plate_name.addView(textView , textParams);

    }

	@Override
	public void paddingData() {
		
		if(mQuestionDetail != null){

            // 版块
            bindPlate();

            // The title bar shows the display comment count rather than a fixed title.
            tb_content.setTitle(mQuestionDetail.getDisplayCommentNum());

			//activity_question_detail_top
			tv_article_title.setText(mQuestionDetail.getTitle());
			tv_attention_number.setText(mQuestionDetail.getDisplayAttentionNum());
			// The template loaded below reads the question HTML and the image-loading setting
			// through this AndroidJS object, so it is added before loadUrl. It reads
			// mQuestionDetail at call time and therefore returns the current detail. Adding it
			// again under the same name on a later paddingData replaces the earlier object.
			wv_content.addJavascriptInterface(new Object(){

				@JavascriptInterface
				public String getContent(){
					return mQuestionDetail.getContent();
				}

				@JavascriptInterface
				public String getType(){
					return SettingManager.getInstance().getWebViewLoadImageType();
				}

			}, "AndroidJS");

			wv_content.loadUrl(HTMLTemplateManager.getTemplateAddress());
			
			// 初始化关注按钮
			if(mQuestionDetail.getAttentionState() == 1){
				/**
				 * 0无关注
				 * 1已关注
				 */
				cb_attention.setChecked(true);
				// The checkbox and its text only mirror the server's attention state; clicks are
				// taken on ll_attention.
				cb_attention.setText("取消关注");				
			}else{
				cb_attention.setChecked(false);
				cb_attention.setText("关注");					
			}
			
			ll_attention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(! UserManager.getInstance().isLogin()){
						
						Intent intent = new NSIntentBuilder(mActivity)
											.setIntentActivity(LoginActivity.class)
											.build();
						startActivity(intent);						
						
					}else{
						
						if(mQuestionDetail != null){
							
							// The direction comes from the stored attention state, not from the
							// checkbox. State 1 sends an unfollow; any other state sends a follow.
							if(mQuestionDetail.getAttentionState() == 1){
								addAtttion(itemID, false);							
							}else{
								addAtttion(itemID, true);
							}
							
						}
						
					}
					
				}
			});
            // 浏览量加一
            viewDetail(itemID, ContentType.Question);
		}

	}

	/**
	 * 关注/取消关注问题
	 * @param itemID
	 * @param executeAttention true 关注；false 取消关注
	 */
	public void addAtttion(final String itemID , final boolean executeAttention){
		
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("type", ContentType.Question.getCode() + "");
		
		// "state" 1 means follow and 0 means unfollow; the type code marks the item as a question.
		if(executeAttention){
			params.put("state", "1");
		}else{
			params.put("state", "0");
		}
		
		showUIProgressDialog();
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ATTENTION, params, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				
				dismissUIProgressDialog();

				if(VerifyManager.verifyResponseCode(result)){
					if(executeAttention){
						showToast("关注成功");
					}else{
						showToast("关注已取消");
					}
					
					// The detail is re-fetched rather than flipped locally, so the checkbox and
					// attention count reflect the server. No second dialog is shown.
					getQuestionDetail(itemID, false);
				}

			}
			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});
		
		requestQueue.add(request);
		
	}

	/**
	 * 获取问题详情
	 * @param itemID
	 * @param showLoadingDailog
	 */
	public void getQuestionDetail(String itemID , boolean showLoadingDailog){
		
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_ASK_DETAIL, params, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				
                dismissUIProgressDialog();

                // The detail is replaced only when the response verifies and carries objData;
                // otherwise the previous mQuestionDetail and header stay as they were.
                if(!VerifyManager.verifyResponseCode(result)){
                    return;
                }

                QuestionDetailResult questionDetailResult = NSGsonUtility.resultToBean(result, QuestionDetailResult.class);
                if(questionDetailResult == null || questionDetailResult.getObjData() == null){
                    return;
                }

                mQuestionDetail = questionDetailResult.getObjData();
                paddingData();

			}
			
			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});
		
		// showLoadingDailog is true only for the first load from onCreate; later refreshes reload
		// without the dialog.
		executeVolleyRequest(request,showLoadingDailog);
		
	}

	/**
	 * 跳转至写报告界面
	 */
	public void addReport(){

		Intent intent = new NSIntentBuilder(mActivity)
							.setIntentActivity(AddReportActivity.class)
							.putString("itemID", itemID)
							.putInt("ContentType", ContentType.Question.getCode())
							.build();
		startActivity(intent);
		
	}
	
	/**
	 * 提交报告
	 * @param itemID
	 * @param reportType
	 */
	public void executeReport(String itemID , ReportType reportType){
		
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("type", ContentType.Question.getCode() + "");
		params.put("reportType", reportType.getCode() + "");
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				
				dismissUIProgressDialog();
				
				// Status -1602 is checked first so it gets its own 已举报 toast; every other status
				// goes through VerifyManager.
				if(NSGsonUtility.getStatuCode(result) == -1602){
					showToast("已举报");
				}else if(VerifyManager.verifyResponseCode(result)){
					showToast("举报成功");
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
	 * 弹出举报选择窗口
	 * @param v
	 */
	public void report(View v) {
		
		UIReportPopupWindow window = new UIReportPopupWindow(mActivity, new UIReportPopupWindow.Listener() {
			
			@Override
			public void selectReportType(ReportType reportType) {
				if(! UserManager.getInstance().isLogin()){
					
					Intent intent = new NSIntentBuilder(mActivity)
										.setIntentActivity(LoginActivity.class)
										.build();
					startActivity(intent);
					
				}else{
					// Login is checked only after a reason is picked. Others opens
					// AddReportActivity for a written report; every other reason is posted at once
					// through executeReport.
					if(reportType == ReportType.Others){
						addReport();
					}else{
						executeReport(itemID, reportType);
					}
				}
			}
		});
		window.show();

	}

	/**
	 * 举报
	 */
	public void report(ReportType reportType){
		
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
		params.put("userID", UserManager.getInstance().getUserID());
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
			}

			@Override
			public void responseFail() {
			}
		});
		
		requestQueue.add(request);
		
	}

	/**
	 * 获取问答列表
	 * @param itemID
	 */
	public void getAnswerList(String itemID){
		
		ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
		params.put("itemID", itemID);
		// Page size is fixed at 10, and the page number comes from the shared pageIndex at the
		// moment of the call.
		params.put("pageIndex" , pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_ANSWER_LIST, params, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				
				// Runs before any change to pageIndex, so it closes the indicator that matches the
				// request just made.
				refreshFinish();
                dismissUIProgressDialog();
                if(VerifyManager.verifyResponseCode(result)){

                    QuestionAnswerListResult questionAnswerListResult = NSGsonUtility.resultToBean(result, QuestionAnswerListResult.class);
                    if(questionAnswerListResult != null && questionAnswerListResult.getList() != null){
                        // Page 1 replaces the list, so a reload after resume does not duplicate
                        // answers; later pages append.
                        if(pageIndex == 1){
                            list_all.clear();
                            list_all.addAll(questionAnswerListResult.getList());
                        }else{
                            list_all.addAll(questionAnswerListResult.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }

                }

			}
			
			@Override
			public void responseFail() {
				dismissUIProgressDialog();
				refreshFinish();
				// Stepping back lets the next load-more ask for the same page again; page 1 never
				// drops below 1.
				if(pageIndex > 1){
					pageIndex -- ;
				}
			}
		});
		
		executeVolleyRequest(request, false);
		
	}

	//结束下拉刷新的方法
	public void refreshFinish(){
		
		// Page 1 requests came from a pull-down or a full reload, so the header indicator is
		// closed; later pages close the load-more footer.
		if(pageIndex == 1){
			lv_content.onRefreshComplete();
		}else{
			lv_content.onMoreRefshComplete();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position , long id) {
		
		// The position counts header rows, and subtracting 2 skips them, so position 2 maps to
		// list_all index 0. Clicks on the headers give a negative index and are ignored.
		int index = position - 2;
		if(index < 0 || index >= list_all.size()){
			return;
		}
		Intent intent = new NSIntentBuilder(mActivity)
							.setIntentActivity(AnswerDetailActivity.class)
							.putString("itemID", adapter.getItemId(index)+"")
							.build();
		
		startActivity(intent);
		
	}

	@Override
	public void update(Observable observable, Object data) {
		// Re-fetching sends the current UserManager userID, so user-dependent fields such as the
		// attention state follow the change.
		getQuestionDetail(itemID, false);
	}

	@Override
	public void onResponse(BaseResponse arg0) {
		
	}

    @Override
    protected void onDestroy() {
        // Removes this activity from the UserManager singleton's observers before destruction, so
        // update is not called on it and the singleton does not keep it referenced.
        UserManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

}
