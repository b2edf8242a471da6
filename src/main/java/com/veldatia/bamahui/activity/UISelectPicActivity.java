package com.veldatia.bamahui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.veldatia.bamahui.config.ConfigManager;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.popupwindow.UISelectPicPopupWindow;

import java.io.File;

/**
 * Base of screens that take a picture from the phone: showSelectPicDialog offers the gallery or
 * the camera, and the local path of the chosen or taken picture is handed to pickPhotoResult or
 * takePhotoResult.
 */
public abstract class UISelectPicActivity extends UIAnnotationActivity {

	/**
	 * File the camera writes to. Set before the camera starts and handed on when it returns.
	 */
	private String takePhotoPath;

	private static final String KEY_TAKE_PHOTO_PATH = "takePhotoPath";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TAKE_PHOTO_PATH, takePhotoPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		takePhotoPath = savedInstanceState.getString(KEY_TAKE_PHOTO_PATH);
	}

	/**
	 * Opens the choice between the gallery and the camera.
	 */
	public void showSelectPicDialog() {
		UISelectPicPopupWindow window = new UISelectPicPopupWindow(mActivity, new UISelectPicPopupWindow.Listener() {
			@Override
			public void takePhoto() {
				takePhotoPath = ConfigManager.getInstance().getTakePhotoPath();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePhotoPath)));
				startActivityForResult(intent, RequestCode.TakePhoto.getCode());
			}

			@Override
			public void pickPhoto() {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, RequestCode.PickPhoto.getCode());
			}
		});
		window.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture does nothing.
		if (requestCode == RequestCode.PickPhoto.getCode() && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			String photoPath;
			if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
				// Some pickers return the file itself rather than a media row.
				photoPath = uri.getPath();
			} else {
				// The picked image's file path is the DATA column of the row behind the URI.
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				cursor.moveToFirst();
				photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
			}
			pickPhotoResult(photoPath);
		} else if (requestCode == RequestCode.TakePhoto.getCode() && resultCode == Activity.RESULT_OK) {
			takePhotoResult(takePhotoPath);
		}
	}

	/**
	 * Local path of the picture picked from the gallery.
	 */
	public abstract void pickPhotoResult(String photoPath);

	/**
	 * Local path of the picture just taken with the camera.
	 */
	public abstract void takePhotoResult(String photoPath);
}
