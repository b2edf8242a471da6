/*
 * Volley POST request that sends params as the request body and hands the string response, or a
 * bare failure signal, to an NSVolleyResponseContent. Headers come from
 * NSHttpUtility.getHeadValues, as in the GET variant.
 */
package com.veldatia.bamahui.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldatia.tools.log.NSLog;

import java.util.Map;

public class NSVolleyPostRequest extends StringRequest {

	private Map<String, String> params;
	
	public NSVolleyPostRequest(String url,
                               Map<String, String> params,
                               final NSVolleyResponseContent responseContent) {
		super(Method.POST,
				url,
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
						// As with GET, the VolleyError is not passed on.
						if (responseContent != null) {
                            responseContent.responseFail();
                        }
					}
				});
		NSLog.d("------request------>>>>" + url);
		NSLog.d("------request------>>>>" + params);
		// Storing params after super is enough, because Volley calls getParams later, when it
		// builds the body to send, not during construction.
		this.params = params;
	}

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return NSHttpUtility.getHeadValues();
	}
}
