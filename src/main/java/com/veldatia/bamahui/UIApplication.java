package com.veldatia.bamahui;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.veldatia.bamahui.http.ServerAddressManager;
import com.veldatia.bamahui.manager.AgeManager;
import com.veldatia.bamahui.manager.CacheManager;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.PositionManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.ToastManager;
import com.veldatia.bamahui.manager.UserManager;

/**
 * The application. Gives every manager singleton its context, sets up the image loader and the
 * crash handler, and holds the location client that MainActivity configures and starts.
 */
public class UIApplication extends Application {

	private static UIApplication instance;

	/**
	 * Shared by the whole app; MainActivity sets its options and starts it, and a stop-positioning
	 * broadcast stops it.
	 */
	public LocationClient mLocationClient;

	public static UIApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// First: HttpAddress builds every URL from the server address when it is first loaded.
		ServerAddressManager.getInstance().initContext(this);

		UserManager.getInstance().initContext(this);
		PositionManager.getInstance().initContext(this);
		PlateManager.getInstance().initContext(this);
		SettingManager.getInstance().initContext(this);
		CacheManager.getInstance().initContext(this);
		ToastManager.getInstance().initContext(this);
		AgeManager.getInstance().initContext(this);

		initImageLoader();

		CrashHandler.getInstance().init(this);

		mLocationClient = new LocationClient(getApplicationContext());
	}

	/**
	 * Memory and disk caching are chosen per display through DisplayImageOptions in
	 * ImageLoaderUtility; this sets the loader itself.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
