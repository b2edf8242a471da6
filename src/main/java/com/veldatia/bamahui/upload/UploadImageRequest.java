/*
 * Uploads one local image file to the address chosen by its UploadImageType and reports the
 * outcome through a Listener. startUploadImage runs an AsyncTask. Its background step posts the
 * file as a multipart body with timestamp and key headers and returns the response body. Its
 * UI-thread step parses that body, sets uploadState and calls success or fail. UploadImageManager
 * reads uploadState to tell when a batch is done, and UploadUserPhoto reuses readAndRelease.
 */
package com.veldatia.bamahui.upload;

import android.os.AsyncTask;

import com.veldatia.bamahui.beans.MultipartEntity;
import com.veldatia.bamahui.response.UploadPhotoResult;
import com.veldatia.bamahui.upload.UploadImageManager.UploadImageType;
import com.veldatia.bamahui.upload.UploadImageManager.UploadState;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.encrypt.MD5Utility;
import com.veldatia.tools.log.NSLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadImageRequest {

	public interface Listener {
		public void success(String localURL, String webURL);

		public void fail(String localURL);
	}

	/**
	 * A file system path that opens the file, names the multipart part and is passed back to the
	 * listener so the caller can tell which upload ended.
	 */
	private String localURL;
	private UploadImageType mUploadImageType;
	private Listener listener;
	/**
	 * Written on the UI thread before and after the upload and on the background thread at its
	 * start.
	 */
	private UploadState uploadState = UploadState.UploadPrepare;// 图片状态

	public UploadImageRequest(UploadImageType uploadImageType,
			String mlocalURL, Listener listener) {
		mUploadImageType = uploadImageType;
		localURL = mlocalURL;
		this.listener = listener;
	}

	public UploadState getUploadState() {
		return uploadState;
	}

	class UploadImgTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Each start resets the state, so a restarted request reads as pending again until it
			// finishes.
			uploadState = UploadState.UploadPrepare;
		}

		@Override
		protected String doInBackground(Void... params) {
			uploadState = UploadState.Uploading;
			// Stays empty if uploadImage throws. uploadImage itself returns null for a missing
			// file or a non-200 answer.
			String result = "";
			try {
				result = uploadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			NSLog.d("----->" + result);
			// Whatever came back, including null or empty, is judged by getStatuCodeSuccess, and
			// anything it rejects takes the failure branch.
			if (NSGsonUtility.getStatuCodeSuccess(result)) {
				uploadState = UploadState.UploadSuccess;
				String webUrl = NSGsonUtility.resultToBean(result,
						UploadPhotoResult.class).getImageUrl();
				if (listener != null) {
					listener.success(localURL, webUrl);
				}
			} else {
				uploadState = UploadState.UploadFail;
				if (listener != null) {
					listener.fail(localURL);
				}
			}

		}
	}

	private String uploadImage() throws IOException {
		String res = null;
		File file = new File(localURL);
		// A missing file yields null with no network call, which later reports as a failure.
		if (!file.exists()) {
			res = null;
		} else {

			InputStream in = new FileInputStream(file);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					mUploadImageType.getUploadAddress());
			MultipartEntity reqEntity = new MultipartEntity();
			// One timestamp feeds both the timeStampData header and the key below, so the two
			// always agree.
			long timeStamp = System.currentTimeMillis();
			// The part is named "image" and carries the local path as its file name.
			reqEntity.addPart("image", localURL, in);

			httppost.setHeader("imageType", mUploadImageType.getTypeName());
			httppost.setHeader("timeStampData", Long.toString(timeStamp));
			// api key: middle 16 chars of the MD5 of salt + timestamp
			String apiKey = MD5Utility.enc32("YOUR_API_SALT" + timeStamp).substring(8,
					24);
			httppost.setHeader("apiKeyData", apiKey);
			httppost.setEntity(reqEntity);
			HttpResponse response = null;
			try {
				// If execute throws, response stays null; readAndRelease then returns null and
				// still shuts the client down.
				response = httpClient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			res = readAndRelease(httpClient, response);
		}
		return res;
	}

	/**
	 * The body of a 200 answer, else null. The answer is consumed and the client shut down either
	 * way, so no connection is left open.
	 */
	static String readAndRelease(DefaultHttpClient httpClient, HttpResponse response) throws IOException {
		try {
			if (null != response
					&& response.getStatusLine().getStatusCode() == 200) {
				// The second argument is only the default charset, used when the entity declares
				// none.
				return EntityUtils.toString(response.getEntity(), "utf-8");
			} else if (null != response && null != response.getEntity()) {
				response.getEntity().consumeContent();
			}
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	public void startUploadImage() {
		// A fresh task is built per call because an AsyncTask instance can execute only once.
		new UploadImgTask().execute();
	}

}
