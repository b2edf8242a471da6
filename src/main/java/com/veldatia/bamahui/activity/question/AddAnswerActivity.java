/*
 * Lets the user write an answer to the item given by itemID, with inline images. Each text change
 * goes through afterTextChanged to updateState, which enables the title bar's submit text only
 * when the trimmed content is not empty. addImage opens the gallery. onActivityResult resolves the
 * picked file's path, inserts a scaled bitmap shown over an img tag holding that path, and queues
 * an upload whose success maps the path to its web URL in replaceMap. onClick swaps recorded paths
 * for URLs and checks length. cretateAnswer then posts the text, first asking for confirmation if
 * uploads are still pending.
 */
package com.veldatia.bamahui.activity.question;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.upload.UploadImageManager;
import com.veldatia.bamahui.upload.UploadImageRequest;
import com.veldatia.bamahui.utils.ActivityUtils;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.device.DeviceUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description = "我来回答",value = R.layout.activity_add_answer)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class AddAnswerActivity extends UIAnnotationActivity implements TextWatcher,View.OnClickListener 
{
	
	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;
	
	@GetIntentExtras(getDataType = DataType.STRING,keyName = "itemID")
	private String itemID;
	
	@FindViewById(R.id.et_content)
	private EditText et_content;
	
	/**
	 * Holds every queued image upload. cretateAnswer asks it whether all have finished before
	 * sending.
	 */
	private UploadImageManager uploadImageManager = new UploadImageManager();
	
	// local image path -> uploaded image URL, substituted into the answer before submitting
	private Map<String,String> replaceMap = new HashMap<String,String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		et_content.addTextChangedListener(this);
		// Submit starts in the disabled color with no click listener. updateState turns it on once
		// there is text.
		tb_content.getRightTextView().setTextColor(Color.parseColor("#a8def6"));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		updateState();
	}
	
	
	public void updateState()
	{
		String content = et_content.getText().toString().trim();
		if(TextUtils.isEmpty(content))
		{
			tb_content.getRightTextView().setTextColor(Color.parseColor("#a8def6"));
			// With the listener removed, taps on the submit text do nothing while the content is
			// empty.
			tb_content.getRightTextView().setOnClickListener(null);
		}
		else
		{
			tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.white));
			tb_content.getRightTextView().setOnClickListener(this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		if(requestCode == RequestCode.PickPhoto.getCode() && resultCode == RESULT_OK)
        {
			Uri uri = data.getData();
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // The data column of the first row is taken as the file path. That path is both the
            // img src and the key the upload reports back with.
            final String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            // The bitmap is decoded again from the same Uri. If it comes back null, no tag is
            // inserted and no upload is queued.
            Bitmap pic = getBitmap(data.getData());
            if(pic == null)
            {
            	return;
            }
            // The editor's text receives the img tag itself, with the image drawn over it.
            // getText() therefore later contains the local path, which onClick replaces.
            insertIntoEditText(getBitmapMime(pic,imagePath));
            
            UploadImageRequest request = new UploadImageRequest(UploadImageManager.UploadImageType.CommentImg, imagePath, new UploadImageRequest.Listener()
			{
				@Override
				public void success(String loacalURL, String webURL)
				{
					// The key is the path given to the request, which is the same string placed in
					// the inserted tag.
					replaceMap.put(loacalURL, webURL);
				}
				
				// A failed upload adds no entry, so its tag keeps the local path when submitted.
				@Override
				public void fail(String loacalURL)
				{
					
				}
			});
            uploadImageManager.addUploadImageRequest(request);
        }
	}
	
	
	@SuppressWarnings("deprecation")
	private SpannableString getBitmapMime(Bitmap pic,String imagePath)
	{
		int imgWidth = pic.getWidth();
		int imgHeight = pic.getHeight();
		// The bitmap is scaled to the editor's content width, which is the screen width minus the
		// editor's left and right padding. Both axes use the same factor, so the aspect ratio is
		// kept. Example: a 1080 px screen with 20 px padding on each side gives 1040. A 520x300
		// image gets a scale of 2.0 and becomes 1040x600.
		float contentWidth = DeviceUtility.getScreenSize(mActivity).width()-(et_content.getPaddingLeft()+et_content.getPaddingRight());
		float scalew=contentWidth/imgWidth;
		Matrix mx = new Matrix();
        mx.setScale(scalew,scalew);
        Bitmap bitmap = Bitmap.createBitmap(pic,0,0,imgWidth,imgHeight,mx,true);
        // The span covers the whole tag, so the image is drawn in place of the tag text while the
        // text stays in the Editable.
        String smile = "<img src=\"" + imagePath + "\"/>";
        SpannableString ss = new SpannableString(smile);
        ImageSpan span = new ImageSpan(this, bitmap);
        ss.setSpan(span, 0, smile.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
	}
	
	
	public void addImage(View v)
	{
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);        
        startActivityForResult(intent, RequestCode.PickPhoto.getCode());
	}
	
    private void insertIntoEditText(SpannableString ss)
    {
        Editable et = et_content.getText();
        // The tag goes in at the cursor, and the cursor is then placed just after it.
        int start = et_content.getSelectionStart();
        et.insert(start, ss);
        et_content.setText(et);
        et_content.setSelection(start + ss.length());
    }
    
    // first pass reads only the bounds, second pass decodes with a sample size fitted to the display
    @SuppressWarnings("deprecation")
	private Bitmap getBitmap(Uri url)
    {
        Bitmap pic = null;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Display display = this.getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int dw = display.getWidth();
		@SuppressWarnings("deprecation")
		int dh = display.getHeight();
        try
		{
			InputStream in = getContentResolver().openInputStream(url);
			// With inJustDecodeBounds set, this pass only fills outWidth and outHeight in op.
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
        // Each ratio is rounded up. Example: a 1080x1920 display and a 3000x4000 image give wRatio
        // 3 and hRatio 3, so inSampleSize is 6. BitmapFactory may round that down to a power of
        // two. If only one side exceeds the display, no sample size is set and the image decodes
        // at full size.
        int wRatio = (int) Math.ceil(op.outWidth / (float)dw);
        int hRatio = (int) Math.ceil(op.outHeight / (float)dh);
        if (wRatio > 1 && hRatio > 1)
        {
            op.inSampleSize = wRatio + hRatio;
        }
        op.inJustDecodeBounds = false;
        try
		{
			InputStream in = getContentResolver().openInputStream(url);
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
        return pic;
    }

	@Override
	public void onClick(View v)
	{
		String content = et_content.getText().toString().trim();
		// String.replace swaps every occurrence of each local path, not just the first.
		Iterator<Entry<String, String>> it = replaceMap.entrySet().iterator();
	    while (it.hasNext()) 
	    {
	        Map.Entry<String,String> entry = it.next();
	        String localURL = entry.getKey();
	        String webURL = entry.getValue();
	        content = content.replace(localURL, webURL);
	    }
	    // Emptiness and the 1000-character limit are checked after the swap, so tags and web URLs
	    // count toward the length.
	    if(TextUtils.isEmpty(content))
	    {
	    	showToast("回答内容不能为空");
	    }
	    else if(content.length()>1000)
	    {
	    	showToast("回答内容不能超过1000个字符");
	    }
		else
		{
			cretateAnswer(itemID,content);
		}
	}
	
	public void cretateAnswer(String itemID,final String content)
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("content", content);
		
		// final lets the confirm callback send this same request later.
		final NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_ANSWER, params, new NSVolleyResponseContent()
		{
			@Override
			public void responseSuccess(String result)
			{
				// After a verified success the toast is shown, then ActivityUtils.delay(2000)
				// runs, then the dialog is dismissed and the screen finishes. Any other response
				// only dismisses the dialog.
				if(VerifyManager.verifyResponseCode(result))
				{
					showToast("回答添加成功");
					ActivityUtils.delay(2000);
					dismissUIProgressDialog();
					finish();
				}
				else
				{
					dismissUIProgressDialog();
				}
			}
			
			@Override
			public void responseFail()
			{
				dismissUIProgressDialog();
			}
		});
		// The content was already substituted in onClick, so an upload that finishes after this
		// point leaves its local path in the text. Confirm sends the request as it is, and cancel
		// sends nothing.
		if(!uploadImageManager.isAllUploadFinish())
		{
			UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() 
			{
				@Override
				public void confirm()
				{
					executeVolleyRequest(request,true);
				}
				
				@Override
				public void cancel()
				{
					
				}
			});
			dialog.show();
			// The message is set after show().
			dialog.setContent("您还有图片未上传，是否直接提交?");
		}
		else
		{
			executeVolleyRequest(request,true);
		}
	}
	
}
