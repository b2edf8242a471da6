package com.veldatia.tools.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Network state and blocking HTTP calls (run them off the main thread).
 */
public class HttpUtility {

	/**
	 * True when the device has an active, connected network.
	 */
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Posts postData as a form body in the given encoding, with headValues as request headers.
	 * Returns the body of a 200 reply decoded in that encoding, and "" for any other status.
	 */
	public static String httpPostString(String url, Map<String, String> headValues,
			List<NameValuePair> postData, String encoding) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(postData, encoding));
		return execute(post, headValues, encoding);
	}

	/**
	 * GET counterpart of httpPostString: same headers, same reply rule.
	 */
	public static String httpGetString(String url, Map<String, String> headValues, String encoding)
			throws ClientProtocolException, IOException {
		return execute(new HttpGet(url), headValues, encoding);
	}

	private static String execute(HttpRequestBase request, Map<String, String> headValues, String encoding)
			throws ClientProtocolException, IOException {
		if (headValues != null) {
			for (Map.Entry<String, String> entry : headValues.entrySet()) {
				request.setHeader(entry.getKey(), entry.getValue());
			}
		}
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return "";
			}
			return EntityUtils.toString(response.getEntity(), encoding);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
