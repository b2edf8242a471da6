/*
 * Posts login form data to the third-party login address on whatever thread runs it. It reports to
 * the handler with what 1 and the response text on success, or what -1 on failure.
 */
package com.veldatia.bamahui.runnable;

import android.os.Handler;
import android.text.TextUtils;

import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSHttpUtility;
import com.veldatia.tools.http.HttpUtility;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class LoginRunnable extends BaseRunnable {

	private List<NameValuePair> postData;
	
	public LoginRunnable(Handler mHandler,List<NameValuePair> postData) {
		super(mHandler);
		this.postData = postData;
	}

	/** 线程的执行体 */
	@Override
	public void run() {
		
		try {
			String urlString = HttpAddress.URL_THIRD_PART_LOGIN;
			String response = HttpUtility.httpPostString(urlString, NSHttpUtility.getHeadValues(), postData, "UTF-8");
			
			// TextUtils.isEmpty treats both null and "" as failure. Because "" is not null, each
			// -1 message still carries an empty string in msg.obj.
			if (TextUtils.isEmpty(response)) {
				sendMessage(-1, "");
			}else {
				sendMessage(1, response);
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sendMessage(-1, "");
		} catch (IOException e) {
			e.printStackTrace();
			sendMessage(-1, "");
		}
	}

}
