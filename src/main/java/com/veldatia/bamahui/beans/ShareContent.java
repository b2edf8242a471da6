/*
 * Holds the title, text, link and type for sharing an item and builds Umeng ShareAction objects
 * for WeChat, WeChat Moments, QQ and Sina Weibo. Titles get the app-name prefix, while the bare
 * title is kept for the Weibo text. The WeChat and QQ actions carry title, text, link and a
 * bundled launcher image; the Weibo action packs everything into one text line.
 */
package com.veldatia.bamahui.beans;

import android.app.Activity;
import android.content.Context;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.enumeration.ShareType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareContent {
	
	private String title;
	
	/**
	 * Default description used until setContent is called; the Weibo text includes it only when no
	 * positive share type is set.
	 */
	private String content = "爸妈慧是专注于父母学习成长的APP，包括求助问答、分享、直播父母课堂等功能";
	
	private String url;
	
	private String itemID;

	private ShareType shareType;

	/**
	 * Unprefixed title, set only by init; setTitle leaves it alone, so the Weibo text keeps the
	 * title given to init.
	 */
	private String weiboTitle;

	public ShareContent(String itemID, String title, String url, ShareType shareType) {
		init(title, url);
		this.itemID = itemID;
		// A null type is skipped, which leaves shareType null and sends getWeiBoShareAction down
		// its generic branch.
		if (shareType != null) {
			setShareType(shareType);
		}
	}
	
	public void init(String mTitle, String mUrl) {
		title = "爸妈慧-" + mTitle;
		weiboTitle = mTitle;
		url = mUrl;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = "爸妈慧-" + title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public ShareAction getWeiXinShareAction(Activity aAct){
		ShareAction mShareAction = new ShareAction(aAct).setPlatform(SHARE_MEDIA.WEIXIN)
		.withTitle(title)
		.withText(content)
		.withTargetUrl(url)
		.withMedia(getShareImage(aAct));
		return mShareAction;
	}
	
	public ShareAction getWeiXinCircleShareAction(Activity aAct){
		ShareAction mShareAction = new ShareAction(aAct).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.withTitle(title)
		.withText(content)
		.withTargetUrl(url)
		.withMedia(getShareImage(aAct));
		return mShareAction;
	}
	
	public ShareAction getQQShareAction(Activity aAct){
		ShareAction mShareAction = new ShareAction(aAct).setPlatform(SHARE_MEDIA.QQ)
		.withTitle(title)
		.withText(content)
		.withTargetUrl(url)
		.withMedia(getShareImage(aAct));
		return mShareAction;
	}
	
	public ShareAction getWeiBoShareAction(Activity aAct){
		ShareAction mShareAction = new ShareAction(aAct).setPlatform(SHARE_MEDIA.SINA);
		// A type with a positive code gives a "share plus type message" text; otherwise the bare
		// title and content are used. Both end with the mention and the url.
		if (getShareType() != null && getShareType().getCode() > 0) {
			mShareAction.withText("#爸妈慧#分享"+getShareType().getMessage()+"：" + weiboTitle + ", @示例账号 " + url);
		}else {
			mShareAction.withText("#爸妈慧#"+weiboTitle + "," + content + " @示例账号 " + url);
		}
		return mShareAction;
	}
	
	public UMImage getShareImage(Context mContext){
		UMImage image = new UMImage(mContext, R.drawable.ic_share_launcher); 
		return image;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}
}
