package com.veldatia.bamahui.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSHttpUtility;
import com.veldatia.bamahui.response.MainNewsResult;
import com.veldatia.tools.gson.GsonUtility;
import com.veldatia.tools.log.NSLog;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Loads the home recommendation feed and keeps the last result in mApps, so a restart can hand it
 * back without a new request.
 */
public class MainRecommendLoader extends AsyncTaskLoader<MainNewsResult> {
	MainNewsResult mApps;
	public MainRecommendLoader(Context context) {
		super(context);
	}
	/**
	 * 获取首页推荐信息的json串并解析
	 */
	public MainNewsResult loadInBackground() {
		System.out.println("------WeatherLoader执行------>>>");
		String result = "";
		try {
			result = NSHttpUtility.httpGetString(HttpAddress.URL_GET_MAIN_RECOMMEND);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NSLog.d("----MainRecommendLoader----->>>"+result);
		// If the request fails, result stays "" and is still passed to the parser, so what the
		// caller gets depends on how the parser handles that.
		MainNewsResult mainResult = GsonUtility.resultToBean(result, MainNewsResult.class);
		return mainResult;
	}

	/* Runs on the UI thread */
	public void deliverResult(MainNewsResult data) {
		if (isReset()) { // An async query came in while the loader is stopped.
						// We don't need the result.
			return;
		}
		// The result is cached even while stopped, so onStartLoading can deliver it again later.
		mApps = data;

		if (isStarted()) {    // so we can just pass the value through.
			super.deliverResult(data);   //返回新加载到的数据
		}
	}

	@Override
	public void onStartLoading() {
		if (mApps != null) { // If we currently have a result available,
								// deliver it immediately
			deliverResult(mApps);   //先返回原来有的数据
		}

		// takeContentChanged is called first so the pending-change flag is always cleared, even
		// when nothing is cached yet.
		if (takeContentChanged() || mApps == null) { // If the data has changed
													// since the last time it
													// was loaded or is not
													// currently available,
													// start a load
			forceLoad(); //实际执行了这个方法
		}
	}
}
