package com.veldatia.bamahui.extra;

import java.io.Serializable;

/**
 * Extra of WebViewActivity: the page to show (an address, or HTML) and the title bar text.
 */
public class WebViewActivityExtra implements Serializable {

	private String linkURL;

	private String title;

	public WebViewActivityExtra(String linkURL, String title) {
		this.linkURL = linkURL;
		this.title = title;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
