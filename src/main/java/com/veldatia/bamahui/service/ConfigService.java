/*
 * Refreshes the user info and the module list in the background. Each intent queues two GET
 * requests carrying the current user id. Each success handler passes its response text to the
 * matching singleton manager only after VerifyManager accepts the response code, so failed or
 * rejected responses leave the stored data unchanged.
 */
package com.veldatia.bamahui.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.verify.VerifyManager;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigService extends IntentService {

    private static RequestQueue sRequestQueue;

    /**
     * The queue is built lazily under the class lock from the application context, so it outlives
     * any one service instance without holding a reference to it.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * The name argument is not used; the worker thread is named ConfigService either way.
     */
    public ConfigService(String name) {
        super("ConfigService");
    }

    public ConfigService() {
        super("ConfigService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // One Volley queue is shared by all intents. The requests complete on Volley's own threads
        // after onHandleIntent returns.
        RequestQueue requestQueue = getRequestQueue(ConfigService.this);
        // Both requests share one map. ConcurrentHashMap rejects null values, so a null user id
        // throws here before anything is queued.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());

        NSVolleyGetRequest getRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    UserManager.getInstance().setUserInfo(result);
                }
            }

            @Override
            public void responseFail() {

            }
        });

        NSVolleyGetRequest plateRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MODULE_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    PlateManager.getInstance().setPlateList(result);
                }
            }

            @Override
            public void responseFail() {

            }
        });

        // The two requests are independent, and neither callback relies on the other having run.
        requestQueue.add(getRequest);
        requestQueue.add(plateRequest);

    }
}
