/*
 * Shows images in ImageView widgets through the Universal Image Loader singleton, pairing each URL
 * with a placeholder drawable of a matching size. Most methods first ask SettingManager whether
 * images should be skipped and, if so, show only the placeholder with no loading at all.
 * displayPhotoAlways and displayLocalUrl skip that check. Where options are used, they are rebuilt
 * on every call.
 */
package com.veldatia.bamahui.utils;

import android.widget.ImageView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.manager.SettingManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderUtility {

	public static void displayImage720x360(String url, ImageView iv_content) {

		// When the setting says skip, the view gets the placeholder directly and no load request
		// is made.
		if (SettingManager.getInstance().unloadImage()) {
			iv_content.setImageResource(R.drawable.default_image_720x360);
		} else {
			// The same drawable serves for a failed load, an empty URI and the wait while loading.
			// Memory and disc caching mean repeat shows need not refetch.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_image_720x360)
					.showImageForEmptyUri(R.drawable.default_image_720x360)
					.showStubImage(R.drawable.default_image_720x360)
					.cacheInMemory().cacheOnDisc()
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(url, iv_content, options);
		}
	}

	public static void displayImage200x200(String url, ImageView iv_content) {

		if (SettingManager.getInstance().unloadImage()) {
			iv_content.setImageResource(R.drawable.default_image_200x200);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_image_200x200)
					.showImageForEmptyUri(R.drawable.default_image_200x200)
					.showStubImage(R.drawable.default_image_200x200)
					.cacheInMemory().cacheOnDisc()
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(url, iv_content, options);
		}
	}

	public static void displayImage720x240(String url, ImageView iv_content) {

		if (SettingManager.getInstance().unloadImage()) {
			iv_content.setImageResource(R.drawable.default_image_720x240);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_image_720x240)
					.showImageForEmptyUri(R.drawable.default_image_720x240)
					.showStubImage(R.drawable.default_image_720x240)
					.cacheInMemory().cacheOnDisc()
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(url, iv_content, options);
		}
	}

	public static void displayPhoto(String url, ImageView iv_content) {
		if (SettingManager.getInstance().unloadImage()) {
			// The skip case shows the 720x240 placeholder, while a real load uses
			// image_default_photo for fail, empty and stub.
			iv_content.setImageResource(R.drawable.default_image_720x240);
		} else {
			displayPhotoAlways(url, iv_content);
		}
	}

	public static void displayPhotoAlways(String url, ImageView iv_content) {
		// There is no unloadImage check here, so this loads even when the setting says to skip
		// images.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.image_default_photo)
				.showImageForEmptyUri(R.drawable.image_default_photo)
				.showStubImage(R.drawable.image_default_photo).cacheInMemory()
				.cacheOnDisc().displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, iv_content, options);
	}

	public static void displayLocalUrl(String path, ImageView iv_content) {
		ImageLoader.getInstance().displayImage("file://" + path, iv_content);
	}

	public static void displayPhotoLoading(String url, ImageView iv_content) {
		if (SettingManager.getInstance().unloadImage()) {
			iv_content.setImageResource(R.drawable.default_image_200x200);
		} else {
			// Differs from displayImage200x200 only by leaving out showStubImage.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_image_200x200)
					.showImageForEmptyUri(R.drawable.default_image_200x200)
					.cacheInMemory().cacheOnDisc()
					.displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(url, iv_content, options);
		}
	}

	public static void displayImage200(String url, ImageView iv_content) {

		if (SettingManager.getInstance().unloadImage()) {
			iv_content.setImageResource(R.drawable.default_image_200x200);
		} else {
			// Leaves out the stub and both cache calls that displayImage200x200 makes, so this
			// options set requests no caching.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.default_image_200x200)
					.showImageForEmptyUri(R.drawable.default_image_200x200)
					.build();

			ImageLoader.getInstance().displayImage(url, iv_content, options);
		}
	}

}
