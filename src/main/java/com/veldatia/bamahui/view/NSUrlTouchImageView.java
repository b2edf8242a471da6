/*
 * A zoomable image view inside a RelativeLayout. It first shows a bundled placeholder bitmap at
 * its natural size, and setUrl switches to matrix scaling and passes the URL to
 * ImageLoaderUtility. The inner AsyncTask downloads a bitmap over a URLConnection and reports
 * whole-percent progress to a horizontal ProgressBar. When done, it shows either the result or a
 * no-photo fallback. When the TouchImageView fires its finisAcvivity hook, the registered
 * FinishActivity, if any, is asked to close.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.view.touchview.InputStreamWrapper;
import com.veldatia.view.touchview.TouchImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 可双击放大和缩小的图片控件
 */
public class NSUrlTouchImageView extends RelativeLayout {

	protected Context mContext;
	protected TouchImageView mImageView;
	protected ProgressBar mProgressBar;
	/**
	 * Read each time the image view's finisAcvivity hook fires, so a listener set after init still
	 * takes effect; while null, that hook does nothing.
	 */
	private FinishActivity finishActivity;
	
	public NSUrlTouchImageView(Context ctx) {
		super(ctx);
		mContext = ctx;
		init();
	}

	public NSUrlTouchImageView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		mContext = ctx;
		init();
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	protected void init() {
		// The anonymous subclass routes TouchImageView's finisAcvivity callback to the current
		// finishActivity field.
		mImageView = new TouchImageView(mContext) {
			@Override
			public void finisAcvivity() {
				if (finishActivity != null) {
					finishActivity.close();
				}
			}
		};
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		mImageView.setVisibility(View.VISIBLE);
		// CENTER shows the placeholder unscaled; setUrl and a successful download switch to MATRIX
		// for real images.
		mImageView.setScaleType(ScaleType.CENTER);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_720x360);
		mImageView.setImageBitmap(bmp);
		
		addView (mImageView);
		
		// Horizontal style with setIndeterminate(false) and max 100 lets onProgressUpdate pass
		// whole percentages straight to setProgress.
		mProgressBar = new ProgressBar(mContext,null,android.R.attr.progressBarStyleHorizontal);
		RelativeLayout.LayoutParams paramsb = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsb.addRule(RelativeLayout.CENTER_VERTICAL); 
		paramsb.setMargins(30, 0, 30, 0);
		mProgressBar.setLayoutParams(paramsb);
		mProgressBar.setIndeterminate(false);
		mProgressBar.setMax(100);
	}
	public void setUrl(String imageUrl) {
		mImageView.setScaleType(ScaleType.MATRIX);
		ImageLoaderUtility.displayImage720x360(imageUrl, mImageView);
	}

	public void setScaleType(ScaleType stype) {
		mImageView.setScaleType(stype);
	}

	/**
	 * Downloads args[0] off the UI thread; AsyncTask runs onProgressUpdate and onPostExecute on
	 * the UI thread, so those two may touch the views.
	 */
	public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... args) {
			String url = args[0];
			Bitmap bm = null;
			// Any exception from URL parsing, connecting or reading is caught and logged, leaving
			// bm null so onPostExecute shows the no-photo image; a decode that fails without
			// throwing also leaves null.
			try {
				URL aURL = new URL(url);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				try {
					// When the server sends no length, getContentLength returns -1, and that value
					// is passed to the wrapper unchanged as the total.
					int totalLen = conn.getContentLength();
					InputStreamWrapper bis = new InputStreamWrapper(is, 8192, totalLen);
					bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
						@Override
						public void onProgress(float progressValue, long bytesLoaded, long bytesTotal) {
							// Scaled by 100 to match the bar's max, so a progressValue of 0.42
							// publishes 42.
							publishProgress((int) (progressValue * 100));
						}
					});

					bm = BitmapFactory.decodeStream(bis);
					bis.close();
				} finally {
					// This finally closes the raw stream even when decoding throws; the outer
					// catch then still handles the exception.
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bm;
		}
	
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result == null) { // error opening url
				mImageView.setScaleType(ScaleType.CENTER);
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_photo);
				mImageView.setImageBitmap(bmp);
			} else {
				mImageView.setScaleType(ScaleType.MATRIX);
				mImageView.setImageBitmap(result);
			}
			// Both branches end with the image visible and the progress bar gone.
			mImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}
	
		@Override
		protected void onProgressUpdate(Integer... values) {
			mProgressBar.setProgress(values[0]);
		}
	}

	public FinishActivity getFinishActivity() {
		return finishActivity;
	}

	public void setFinishActivity(FinishActivity finishActivity) {
		this.finishActivity = finishActivity;
	}
	
	public interface FinishActivity{
		public void close();
	}
}
