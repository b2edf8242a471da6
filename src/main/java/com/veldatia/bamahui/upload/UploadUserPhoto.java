/*
 * Uploads the current user's avatar from a local path to the avatar address and hands the returned
 * image URL to a single listener. The path must be set with setSdcardAddress before startUpload.
 * startUpload runs an AsyncTask whose background step sends the multipart post and whose UI-thread
 * step parses the answer. Only success is reported: a missing file, a non-200 answer or a body the
 * status check rejects ends silently.
 */
package com.veldatia.bamahui.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.veldatia.bamahui.beans.MultipartEntity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.UploadPhotoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.encrypt.MD5Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadUserPhoto {

	public static interface UpLoadSuccessListener {
		public void uploadSuccess(String url);
	}

	private UpLoadSuccessListener upLoadSuccessListener;
	private Context context;
	/**
	 * A plain path without a scheme. If it is still null at upload time, new File throws
	 * NullPointerException on the background thread.
	 */
	private String sdcardAddress;

	public UploadUserPhoto(Context context) {
		this.context = context;
	}


	public String getSdcardAddress() {
		return sdcardAddress;
	}

	public String getFileSdcardAddress() {
		return "file://" + sdcardAddress;
	}

	public void setSdcardAddress(String sdcardAddress) {
		this.sdcardAddress = sdcardAddress;
	}

	class UploadImgTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			try {
				result = uploadImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Empty after an IOException, and null when uploadImage found no file or got a non-200
			// answer.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("--------->>>" + result);
			// Filters out both null and empty before any parsing, so neither reaches the listener.
			if (!TextUtils.isEmpty(result)) {
				if (NSGsonUtility.getStatuCodeSuccess(result)) {
					String webUrl = NSGsonUtility.resultToBean(result,
							UploadPhotoResult.class).getImageUrl();
					if (upLoadSuccessListener != null) {
						upLoadSuccessListener.uploadSuccess(webUrl);
					}
				}
			}
		}
	}

	/**
	 * Public, but it does blocking network I/O, and Android forbids that on the main thread, so
	 * direct callers must already be on a worker thread.
	 */
	public String uploadImage() throws IOException {
		String res = null;
		File file = new File(sdcardAddress);
		if (!file.exists()) {
			res = null;
		} else {

			InputStream in = new FileInputStream(file);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Unlike UploadImageRequest, the address and the imageType value are fixed here and a
			// userID header is added.
			HttpPost httppost = new HttpPost(HttpAddress.URL_UPLOAD_AVATAR);
			MultipartEntity reqEntity = new MultipartEntity();
			long timeStamp = System.currentTimeMillis();
			reqEntity.addPart("image", sdcardAddress, in);

			httppost.setHeader("imageType", "UserImg");
			// The user ID is read from UserManager at send time, on the background thread.
			httppost.setHeader("userID", UserManager.getInstance().getUserID());
			httppost.setHeader("timeStampData", Long.toString(timeStamp));
			// api key: middle 16 chars of the MD5 of salt + timestamp
			String apiKey = MD5Utility.enc32("YOUR_API_SALT" + timeStamp).substring(8,
					24);
			httppost.setHeader("apiKeyData", apiKey);
			httppost.setEntity(reqEntity);
			HttpResponse response = null;
			try {
				response = httpClient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Response reading and connection shutdown are shared with UploadImageRequest.
			res = UploadImageRequest.readAndRelease(httpClient, response);
		}
		return res;
	}

	public void startUpload() {
		new UploadImgTask().execute();
	}

	/** 设置上传图片成功后的回调 **/
	public void setUpLoadSuccessListener(
			UpLoadSuccessListener upLoadSuccessListener) {
		this.upLoadSuccessListener = upLoadSuccessListener;
	}

}
