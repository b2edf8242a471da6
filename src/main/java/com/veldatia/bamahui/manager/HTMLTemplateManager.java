/*
 * Fills the bundled articlepage.html asset with an article body for a WebView, and exposes asset
 * URLs for that template and an agreement page.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.veldatia.tools.file.FileUtility;

public class HTMLTemplateManager {
	/**
	 * 获取WebView的样式，模板读取失败时返回原内容
	 */
	public static String getWebViewDisplayContent(Context mContext, String body){
		// If the template reads as empty, the body is returned unwrapped. Otherwise every
		// {article_body} is replaced by the body and {article_type} is fixed to "2".
		String content = FileUtility.readStringfromFile(FileUtility.getAssetsFileStream(mContext, "articlepage.html"), "utf-8");
		if(!TextUtils.isEmpty(content)){
			content = content.replace("{article_body}", body);
			content = content.replace("{article_type}", "2");
			body = content;
		}
		return body;
	}
	
	/**
	 * 获取展示文档的模板地址
	 * @return
	 */
	public static String getTemplateAddress(){
		return "file:///android_asset/articlepage.html";
	}
	
	/**
	 * 获取关于我们的地址
	 * @return
	 */
	public static String getAboutUSAddress(){
		return "file:///android_asset/registrationAgreement.html";
	}
}
