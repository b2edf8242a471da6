package com.veldatia.bamahui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

/**
 * Shows one web page: the register protocol, a banner link, a broadcast message or a bought
 * course. The page comes from the WebViewActivityExtra: an address is loaded, anything else is
 * shown as HTML. The extra's title goes to the title bar (the app name when it has none).
 */
@SetContentView(value = R.layout.activity_web_view, description = "网页")
public class WebViewActivity extends UIAnnotationActivity {

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	@FindViewById(R.id.wv_content)
	private WebView wv_content;

	@GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "WebViewActivityExtra")
	private WebViewActivityExtra extra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		tb_content.init();
		configWebView(wv_content);
		tb_content.setTitle(extra.getTitle());
		loadPage(extra.getLinkURL());
	}

	private void loadPage(String page) {
		if (TextUtils.isEmpty(page)) {
			return;
		}
		String lower = page.trim().toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
			wv_content.loadUrl(page.trim());
		} else {
			wv_content.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
		}
	}

	/**
	 * Back walks the page history first and closes the screen only at its first page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {
			wv_content.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wv_content.destroy();
	}
}
