/*
 * Volley GET request that passes the response body as a string to an NSVolleyResponseContent
 * callback. The params are encoded into the URL by NSHttpUtility.createHttpGetUrl, and the headers
 * come from NSHttpUtility.getHeadValues.
 */
package com.veldatia.bamahui.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.tools.log.NSLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NSVolleyGetRequest extends StringRequest {

	public NSVolleyGetRequest(String url, ConcurrentHashMap<String, String> params,
                              final NSVolleyResponseContent responseContent) {
		super(
				Method.GET,
				NSHttpUtility.createHttpGetUrl(url, params),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						NSLog.d("------response------>>>>" + response);
						if (responseContent != null) {
							responseContent.responseSuccess(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A null callback is allowed here and in the success listener. The
						// VolleyError is dropped, so callers learn only that the request failed,
						// not why.
						if (responseContent != null) {
                            responseContent.responseFail();
                        }
					}
				});
		// The URL is built again from the same url and params just for this log line.
		NSLog.d("------request------>>>>" + NSHttpUtility.createHttpGetUrl(url, params));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return NSHttpUtility.getHeadValues();
	}
}
