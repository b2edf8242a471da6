package com.veldatia.bamahui.http;

import android.content.pm.PackageManager;

import com.veldatia.bamahui.UIApplication;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.tools.encrypt.MD5Utility;
import com.veldatia.tools.http.HttpUtility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * What every request to the app's server shares: the query string of GET requests and the request
 * headers (API key, logged-in user, app version).
 */
public class NSHttpUtility {

	/**
	 * url plus the params as a UTF-8 encoded query, e.g. "<url>?userID=3&pageIndex=1". No params
	 * gives url unchanged.
	 */
	public static String createHttpGetUrl(String url, ConcurrentHashMap<String, String> params) {
		if (params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!first) {
				sb.append("&");
			}
			first = false;
			sb.append(encode(entry.getKey())).append("=").append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Headers of every request, built anew for each one: timeStampData and apiKeyData (the middle
	 * 16 characters of the MD5 of the salt and the time stamp, as the picture uploads send them),
	 * userID (empty when logged out), appVersion and platform.
	 */
	public static Map<String, String> getHeadValues() {
		Map<String, String> headers = new HashMap<String, String>();
		long timeStamp = System.currentTimeMillis();
		headers.put("timeStampData", Long.toString(timeStamp));
		headers.put("apiKeyData", MD5Utility.enc32("YOUR_API_SALT" + timeStamp).substring(8, 24));
		headers.put("userID", UserManager.getInstance().getUserID());
		headers.put("appVersion", getAppVersion());
		headers.put("platform", "android");
		return headers;
	}

	private static String getAppVersion() {
		UIApplication application = UIApplication.getInstance();
		try {
			return application.getPackageManager()
					.getPackageInfo(application.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Blocking GET of url with the shared headers; run it off the main thread. Returns the body of
	 * a 200 reply and "" otherwise.
	 */
	public static String httpGetString(String url) throws ClientProtocolException, IOException {
		return HttpUtility.httpGetString(url, getHeadValues(), "UTF-8");
	}
}
