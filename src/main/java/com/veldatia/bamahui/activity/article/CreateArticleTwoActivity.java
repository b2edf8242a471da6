/*
 * Runs the second step of writing an article, where the user edits the body text and can insert
 * gallery images and @-mentions. Each insert is markup text covered by an ImageSpan, so the user
 * sees a picture while the text holds an HTML-like tag. Each picked image is also queued in
 * uploadImageManager, and its success callback fills replaceMap. onClick uses replaceMap to swap
 * local paths for web URLs, stores the text in article and opens CreateArticleThreeActivity.
 * Mentions arrive as a broadcast after SelectAtPersonResultActivity. The text is kept across
 * screens in CreateArticleOneActivity.extraEditable, which onStop writes and onCreate reads.
 */
package com.veldatia.bamahui.activity.article;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SelectAtPersonResultActivity;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.bamahui.upload.UploadImageManager;
import com.veldatia.bamahui.upload.UploadImageRequest;
import com.veldatia.bamahui.utils.ActivityUtils;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.device.DeviceUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@SetContentView(value = R.layout.activity_create_article_two, description = "创建问题")
public class CreateArticleTwoActivity extends UIInheritAnnotationActivity implements TextWatcher, View.OnClickListener {

    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;
    @FindViewById(R.id.et_content)
    public EditText et_content;

    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "Article")
    public Article article;

    /**
     * Holds every queued image upload; onClick asks it whether they have all finished before
     * moving on.
     */
    public UploadImageManager uploadImageManager = new UploadImageManager();
    /**
     * Maps the local path passed to an upload's success callback to its web URL; it fills in
     * asynchronously, so images whose upload has not yet succeeded keep their local path in the
     * submitted content.
     */
    public Map<String, String> replaceMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Joins the shared activity list here and leaves it in onDestroy.
        ActivityUtils.activityList.add(this);

        // The receiver stays registered until onDestroy, so mentions can still be inserted while
        // the person-picker screen is on top.
        registerBroadcastReceiver();

        // Fills article from the "Article" extra; onClick later calls setContent on it, so it must
        // be present.
        autoGetIntentExtras();

        // The send button starts grey with no click listener, so nothing is sent until updateState
        // enables it.
        tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_hint));
        et_content.addTextChangedListener(this);

        // The text watcher is attached first, so this setText runs afterTextChanged and
        // updateState, which enables the send button when the restored text is non-empty.
        if (CreateArticleOneActivity.extraEditable != null) {
            et_content.setText(CreateArticleOneActivity.extraEditable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateState();
    }

    /**
     * Text of only whitespace counts as empty: "  " trims to "", so the button turns grey and
     * loses its listener, and onClick cannot run with blank content.
     */
    public void updateState() {
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_hint));
            tb_content.getRightTextView().setOnClickListener(null);
        } else {
            tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.white));
            tb_content.getRightTextView().setOnClickListener(this);
        }
    }

    /**
     * Only a successful gallery pick is handled; other request codes and cancelled picks fall
     * through and do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用相册
        if (requestCode == RequestCode.PickPhoto.getCode() && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // Reads the file path from the MediaStore DATA column; the same path goes into the img
            // tag and is used as the upload source and replaceMap key.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            final String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            Bitmap pic = getBitmap(data.getData());
            // A decode failure stops here, before anything is inserted or queued for upload.
            if (pic == null) {
                return;
            }
            insertIntoEditText(getBitmapMime(pic, imagePath));

            // 本文图片特殊处理
            UploadImageRequest request = new UploadImageRequest(UploadImageManager.UploadImageType.CommentImg, imagePath, new UploadImageRequest.Listener() {

                @Override
                public void success(String loacalURL, String webURL) {
                    replaceMap.put(loacalURL, webURL);
                }

                @Override
                public void fail(String loacalURL) {
                }
            });
            uploadImageManager.addUploadImageRequest(request);
        }
    }

    @Override
    public void onClick(View v) {
        // toString drops the spans and keeps the markup under them, so the img and a tags become
        // the article content.
        String content = et_content.getText().toString().trim();

        // 设置真实的网址
        for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
            String localURL = entry.getKey();
            String webURL = entry.getValue();

            content = content.replace(localURL, webURL);
        }
        article.setContent(content);

        // The content is already set on article, so confirming sends it on with any still-local
        // image paths.
        if (!uploadImageManager.isAllUploadFinish()) {
            UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {

                @Override
                public void confirm() {
                    toCreateArticleThreeActivity();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();
            dialog.setContent("您还有图片未上传，是否直接提交?");
        } else {
            toCreateArticleThreeActivity();
        }
    }

    /**
     * Passes the article, content included, to the third step as a serializable extra.
     */
    public void toCreateArticleThreeActivity() {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(CreateArticleThreeActivity.class)
                .putSerializableObject(article).build();
        startActivity(intent);
    }

    /**
     * 點圖片
     *
     * @param view
     */
    public void addImage(View view) {
        // Opens the gallery; the choice comes back to onActivityResult under the PickPhoto request
        // code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RequestCode.PickPhoto.getCode());
    }

    /**
     * 好友
     *
     * @param view
     */
    public void addFriend(View view) {
        // Builds a user search whose existing-ID list is read from the current text; the chosen
        // user returns through the broadcast receiver, not as an activity result.
        SearchKey searchKey = new SearchKey();
        searchKey.setType(HistorySearchDao.SearchType.User.getCode());
        searchKey.setExistID(NSStringUtility.getAtUserIDListFromArticleContent(et_content.getText().toString()));
        searchKey.setKeyword("");

        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SelectAtPersonResultActivity.class)
                .putSerializableObject(searchKey).build();
        startActivity(intent);
    }

    /**
     * Called from the broadcast receiver; inserts the mention at the cursor.
     */
    public void addAtUser(SearchResult.SearchUserList searchUser) {
        insertIntoEditText(createFriend(searchUser));
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, fills outWidth and outHeight, and
     * the second decodes with a sample size. Example: on a 1080x1920 display a 4000x3000 image
     * gives wRatio 4 and hRatio 2, so inSampleSize is 6, which the decoder rounds down to a power
     * of two (4). If only one side exceeds the screen, no sampling is applied.
     */
    private Bitmap getBitmap(Uri uri) {
        // 读取图片大小
        Bitmap pic = null;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Display display = getWindowManager().getDefaultDisplay();
        int dw = display.getWidth();
        int dh = display.getHeight();
        try {
            pic = decodeStream(uri, op);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int wRatio = (int) Math.ceil(op.outWidth / (float) dw);
        int hRatio = (int) Math.ceil(op.outHeight / (float) dh);
        if (wRatio > 1 && hRatio > 1) {
            op.inSampleSize = wRatio + hRatio;
        }

        op.inJustDecodeBounds = false;
        try {
            pic = decodeStream(uri, op);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return pic;
    }

    /**
     * Opens a new stream for each call because the bounds pass consumes the stream; the finally
     * block closes it even when decoding throws.
     */
    private Bitmap decodeStream(Uri uri, BitmapFactory.Options op) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, op);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the image by one factor on both axes, keeping its aspect ratio, so its width matches
     * the EditText's content width. Example: screen width 1080 with 20 px padding on each side
     * gives 1040; a 520x400 image scales by 2.0 to 1040x800.
     */
    private SpannableString getBitmapMime(Bitmap pic, String imagePath) {

        int imgWidth = pic.getWidth();
        int imgHeight = pic.getHeight();

        // 一比一缩放
        float contentWidth = DeviceUtility.getScreenSize(mActivity).width() - (et_content.getPaddingLeft() + et_content.getPaddingRight());
        float scalew = contentWidth / imgWidth;
        float scaleh = scalew;
        Matrix mx = new Matrix();
        mx.setScale(scalew, scaleh);
        Bitmap bitmap = Bitmap.createBitmap(pic, 0, 0, imgWidth, imgHeight, mx, true);

        // The span covers the whole tag, so the user sees only the picture while the text keeps
        // the local path that onClick later replaces.
        String smile = "<img src=\"" + imagePath + "\"/>";
        SpannableString ss = new SpannableString(smile);
        ImageSpan span = new ImageSpan(this, bitmap);
        ss.setSpan(span, 0, smile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public SpannableString createFriend(SearchResult.SearchUserList searchUser) {
        TextView tv_friend = new TextView(mActivity);
        tv_friend.setText("@" + searchUser.getUserName());
        tv_friend.setTextColor(getResources().getColor(R.color.text_color_d_gray));

        String userID = TextUtils.htmlEncode(String.valueOf(searchUser.getUserID()));
        String s = userID + "\" ";
        String s1 = "class=\"toUserInfo\" href=\"objc://" + userID + "\">";
        String s2 = "@" + TextUtils.htmlEncode(String.valueOf(searchUser.getUserName()));
        String smile = "<a userID=\"" + s + s1 + s2 + "</a>";
        SpannableString ss = new SpannableString(smile);
        ImageSpan span = new ImageSpan(this, convertViewToBitmap(tv_friend));
        ss.setSpan(span, 0, smile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private void insertIntoEditText(SpannableString ss) {
        Editable et = et_content.getText();
        int start = et_content.getSelectionStart();
        // Inserts at the selection start, sets the text again, then puts the cursor after the
        // inserted span; setText also fires updateState.
        et.insert(start, ss);
        et_content.setText(et);
        et_content.setSelection(start + ss.length());
    }

    public Bitmap convertViewToBitmap(View view) {
        // Measures with no size limit so the view takes its natural text size, then lays it out at
        // that size so the drawing cache has real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Must match the action that onReceive checks.
        myIntentFilter.addAction("com.veldatia.damon.service.addatuser");
        //注册广播        
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.veldatia.damon.service.addatuser".equals(action)) {
                // Reads the picked user from the "SearchUserList" extra; a missing extra is
                // ignored.
                SearchResult.SearchUserList searchUserList = (SearchResult.SearchUserList) intent.getSerializableExtra("SearchUserList");
                if (searchUserList != null) {
                    addAtUser(searchUserList);
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the live Editable, spans included, so that onCreate can restore the images and
        // mentions, not just plain text.
        CreateArticleOneActivity.extraEditable = et_content.getEditableText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration and the activity-list entry made in onCreate.
        unRegisterBroadcastReceiver();
        ActivityUtils.activityList.remove(this);
    }
}
