package com.veldatia.bamahui.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSHttpUtility;
import com.veldatia.bamahui.response.MainNewsResult;
import com.veldatia.tools.gson.GsonUtility;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * 加载商城推荐列表信息
 */
public class ShoppingMallRecommendLoader extends AsyncTaskLoader<MainNewsResult> {
	/**
	 * Last delivered result, handed back again when loading restarts.
	 */
	MainNewsResult mApps;
	public ShoppingMallRecommendLoader(Context context) {
		super(context);
	}
	/**
	 * 获取商城推荐信息的json串并解析
	 */
	public MainNewsResult loadInBackground() {
		System.out.println("------WeatherLoader执行------>>>");
		String result = "";
		try {
			result = NSHttpUtility.httpGetString(HttpAddress.URL_GET_PRODUCT_RECOMMEND);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the request fails, result stays "" and is passed to the parser unchanged.
		MainNewsResult mainResult = GsonUtility.resultToBean(result, MainNewsResult.class);
		return mainResult;
	}

	/* Runs on the UI thread */
	public void deliverResult(MainNewsResult data) {
		if (isReset()) { // An async query came in while the loader is stopped.
						// We don't need the result.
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
		// when nothing is cached.
		if (takeContentChanged() || mApps == null) { // If the data has changed
													// since the last time it
													// was loaded or is not
													// currently available,
													// start a load
			forceLoad(); //实际执行了这个方法
		}
	}
}
