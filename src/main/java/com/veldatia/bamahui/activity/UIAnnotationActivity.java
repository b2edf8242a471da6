/*
 * Base activity that reads class annotations to pick the layout, share setup, progress dialog and
 * analytics page name, and offers helpers for Volley requests, view binding and WebView setup.
 * onCreate reads intent extras and creates the dialog when UseUIProgressDialog asks for it.
 * executeVolleyRequest can then show that dialog, and onDestroy dismisses and clears it.
 * paddingData copies the results of BindView-annotated getters into the views with matching ids.
 * onResume and onPause report page start and end to Baidu statistics under the same SetContentView
 * description.
 */
package com.veldatia.bamahui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.veldatia.bamahui.CrashHandler;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.annotation.BindView;
import com.veldatia.bamahui.dialog.UIProgressDialog;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.SourceInfoResult;
import com.veldatia.bamahui.service.ConfigService;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.activity.UIBaseAnnotationActivity;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.time.TimeUtility;
import com.veldatia.view.roundimageview.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class UIAnnotationActivity extends UIBaseAnnotationActivity {

	/**
	 * Filled asynchronously by getShareURL when the source-info response arrives; until then it
	 * keeps its previous value, null at first.
	 */
	protected String		shareURL;
	
	/**
	 * Created only when the subclass carries UseUIProgressDialog with value true; every show and
	 * dismiss helper checks it for null, and onDestroy sets it back to null.
	 */
	protected UIProgressDialog	uiProgressDialog;

	
	/**
	 * Empty string means not set yet; getBeginTime fills it lazily and setBeginTime overwrites it.
	 */
	private String beginTime = "";

	protected int pageIndex = 1;

	/**
	 * Hook called from setContentView when the SetContentView annotation has supportShare set;
	 * empty here, so subclasses override it.
	 */
	public void configshare() {

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Intent extras are read before the dialog is created; both steps use reflection over the
		// runtime subclass.
		autoGetIntentExtras();
		isUseUIProgressDialog();

		CrashHandler.getInstance();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	@Override
	public void setContentView() {
		super.setContentView();
		try {
			Class<?> clazz = getClass();
			if (clazz.isAnnotationPresent(SetContentView.class)) {
				SetContentView setContentView = (SetContentView) clazz.getAnnotation(SetContentView.class);
				// A value of 0 or less means no layout is set, but share setup below still runs.
				if (setContentView.value() > 0) {
					setContentView(setContentView.value());
				}
				if (setContentView.supportShare()) {
					configshare();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng share SDK so share flows that open another activity get
		// their callback.
		UMShareAPI.get( this ).onActivityResult(requestCode, resultCode, data);
	}

	public void isUseUIProgressDialog() {
		try {
			Class<?> clazz = getClass();
			if (clazz.isAnnotationPresent(UseUIProgressDialog.class)) {
				UseUIProgressDialog useUIProgressDialog = (UseUIProgressDialog) clazz.getAnnotation(UseUIProgressDialog.class);
				if (useUIProgressDialog.value()) {
					uiProgressDialog = new UIProgressDialog(mActivity);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	public void showUIProgressDialog() {
		// activityIsActive comes from the base class; the dialog is shown only while it reports
		// true and the dialog exists.
		if (activityIsActive()) {
			if (mActivity != null && uiProgressDialog != null) {
				uiProgressDialog.show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the activity; nulling it makes
		// later show calls do nothing.
		if(uiProgressDialog != null ){
			uiProgressDialog.dismiss();
			uiProgressDialog = null ;
		}
	}

	public void dismissUIProgressDialog() {
		if (uiProgressDialog != null && uiProgressDialog.isShowing()) {
			uiProgressDialog.dismiss();
		}
	}

	protected void toggleTextViewState(TextView textView, String para) {
		// Empty text greys the view and drops its click listener; the non-empty branch does not
		// reattach one, so callers must set it again.
		if (TextUtils.isEmpty(para)) {
			textView.setTextColor(getResources().getColor(R.color.text_color_hint));
			textView.setOnClickListener(null);
		} else {
			textView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	protected void toggleButtonState(Button button, String para) {
		// Non-empty text gives a red background; empty text gives a grey one and removes the click
		// listener, which is not restored later.
		if (!TextUtils.isEmpty(para)) {
			button.setBackgroundResource(R.drawable.bg_red_content_radius5);
		} else {
			button.setOnClickListener(null);
			button.setBackgroundResource(R.drawable.bg_gray_content_radius5);
		}
	}

	protected void initFragment( Fragment fragment ){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container,
        		fragment, fragment.getTag());
        // commitAllowingStateLoss lets the replace run even after state was saved instead of
        // throwing, at the cost that it may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
	}
	
	
	public void getUserInfo() {
		Intent intent = new Intent();
		intent.setClass(mActivity, ConfigService.class);
		startService(intent);
	}
	
	/**
	 * Repeated calls return the time of the first call until setBeginTime replaces it.
	 */
	protected String getBeginTime(){
		if (TextUtils.isEmpty(beginTime)) {
			beginTime = TimeUtility.getCurrentTime();
		}
		return beginTime;
	}
	
	protected String setBeginTime(){
		beginTime = TimeUtility.getCurrentTime() ;
		return beginTime;
	}
	
	

	
	/**
	 * Queues the request and, if asked, shows the progress dialog; nothing here dismisses it, so
	 * response handlers must call dismissUIProgressDialog.
	 */
	protected void executeVolleyRequest( Request request, boolean showLoadingDailog ){
		requestQueue.add(request);
		
		if( showLoadingDailog) {
			showUIProgressDialog();
		}
	}
	
	
	/**
	 * For each method declared directly on t's class (inherited ones are not included) that has
	 * BindView, invokes it with no arguments and writes the result into the view whose id matches.
	 * A null return becomes the text "null" through String.valueOf. Text-bearing views get the
	 * string; image views treat it as a photo URL. A failing getter is logged and the loop moves
	 * on to the next method.
	 */
	public <T> void paddingData(T t) {
		if (t != null) {
			Method[] methods = t.getClass().getDeclaredMethods();
			for (Method method : methods) {
				BindView bindView =  method.getAnnotation(BindView.class);
				try {
					if (bindView != null) {
						long id = bindView.id();
						// The annotation stores a long id but views use int ids, so it is
						// narrowed.
						View view = findViewById((int) id);
						Object c = method.invoke(t);
						String content = String.valueOf(c);
						if (view != null && view instanceof TextView) {
							((TextView) view).setText(content);
						} else if (view != null && view instanceof Button) {
							((Button) view).setText(content);
						} else if (view != null && view instanceof CheckBox) {
							((CheckBox) view).setText(content);
						} else if (view != null && view instanceof ImageView) {
							setImageViewContent((ImageView) view, content);
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public  void setImageViewContent(	ImageView iv_content, String photoURL) {
		// Round views load through displayPhoto; any other ImageView loads a 200x200 image.
		if( iv_content instanceof RoundImageView ){
			ImageLoaderUtility.displayPhoto(photoURL, iv_content);
		}else{
			ImageLoaderUtility.displayImage200x200(photoURL, iv_content);
		}
	}
	
	/**
	 * Posts itemID and the content type code to URL_VIEW to record a view; the response is ignored
	 * and no dialog is shown.
	 */
	public void viewDetail(String itemID, ContentType contentType) {
		ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<String, String>();
		hashMap.put("itemID", itemID);
		// The code is sent as its decimal string, e.g. code 3 becomes "3".
		hashMap.put("type", new StringBuilder(String.valueOf(contentType.getCode())).toString());

		NSVolleyPostRequest nsVolleyPostRequest = new NSVolleyPostRequest(HttpAddress.URL_VIEW, hashMap, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
			}

			@Override
			public void responseFail() {
			}
		});
		executeVolleyRequest(nsVolleyPostRequest, false);
	}
	
	
	
	/**
	 * Fetches source info for the item and stores its source URL in shareURL once the response
	 * arrives, so shareURL is not yet updated when this method returns.
	 */
	public void getShareURL(String itemID, ShareType contentType) {
		ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<String, String>();
		hashMap.put("itemID", itemID);
		hashMap.put("type", new StringBuilder(String.valueOf(contentType.getCode())).toString());

		NSVolleyGetRequest nsVolleyGetRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_SOURCE_INFO, hashMap, new NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result) {
				SourceInfoResult SourceInfoResult = NSGsonUtility.resultToBean(result, SourceInfoResult.class);
				shareURL = SourceInfoResult.getSourceURL();
			}

			@Override
			public void responseFail() {
			}
		});
		executeVolleyRequest(nsVolleyGetRequest, false);
	}


	public void configWebView( WebView wv_content ) {
		WebSettings settings = wv_content.getSettings();
        // JavaScript, DOM storage and database storage are enabled so scripts in the loaded pages
        // can run.
        settings.setJavaScriptEnabled(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_content.getSettings().setDomStorageEnabled(true);

        wv_content.getSettings().setDatabaseEnabled(true);
        wv_content.getSettings().setAppCacheEnabled(true);
        
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "objc://<itemID>" links open the hot user detail page natively
                if(!TextUtils.isEmpty(url) && url.startsWith("objc")){
                    String itemID = url.replace("objc://", "");
                    Intent intent = new NSIntentBuilder(mActivity)
    						.setIntentActivity(HotUserDetailActivity.class)
    						.putString("itemID", itemID)
    						.build();
                    
    				startActivity(intent);
                }else{
                    // Other links load in the same WebView rather than leaving the app.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the URL is already handled here.
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // Resends form data on reload without asking the user.
                resend.sendToTarget();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // An alert with message "-1" is swallowed without a toast; any other message is
                // shown as a short toast.
                if (!message.equals("-1")) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                // The JsResult must be confirmed, otherwise the page's alert call stays blocked
                // waiting for the dialog.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start uses the same description as the page end in onPause so the statistics can
		// pair them.
		StatService.onPageStart(mActivity, getDescription());
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, getDescription());
	}
	
	/**
	 * Returns the SetContentView description, or an empty string when the class has no such
	 * annotation.
	 */
	public String getDescription(){
		String description = "" ;
		try {
			Class<?> clazz = getClass();
			if (clazz.isAnnotationPresent(SetContentView.class)) {
				SetContentView setContentView = (SetContentView) clazz.getAnnotation(SetContentView.class);
				description = setContentView.description() ;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return description ;
	}
	
}
