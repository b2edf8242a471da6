/*
 * Lets the user review a purchased product with a star score, text and up to five photos. Each
 * photo, taken with the camera or picked from the gallery, is added to list_image with an empty
 * web URL. An upload starts for it right away, and a successful upload writes its web URL back
 * into the matching ImageHolder. The rating bar and the text watcher both call updateState, which
 * marks the submit button ready. submit repeats those checks before posting the review with the
 * adapter's picture list.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.shopping.CommentProductImageAdapter;
import com.veldatia.bamahui.config.ConfigManager;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.extra.CommentProductActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UISelectPicPopupWindow;
import com.veldatia.bamahui.upload.UploadImageManager;
import com.veldatia.bamahui.upload.UploadImageRequest;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.convert.ConvertUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseUIProgressDialog(true)
@SetContentView(value = R.layout.activity_comment_product, description = "商品评价")
@UseNetWork(true)
public class CommentProductActivity extends UIAnnotationActivity implements TextWatcher {
    /**
     * product info
     */
    @GetIntentExtras(keyName = "CommentProductActivityExtra", getDataType = DataType.SerializableObject)
    private CommentProductActivityExtra extra;

    /**
     * price
     */
    @FindViewById(R.id.tv_product_price)
    private TextView tv_product_price;

    /**
     * content
     */
    @FindViewById(redraw = true, solidHexColor = 0xfff8f7f7, strokeHexColor = 0xffe8e7e7, strokeWidth = 1, value = R.id.et_content)
    private EditText et_content;

    /**
     * score
     */
    @FindViewById(R.id.ratingBar)
    private RatingBar ratingBar;

    /**
     * 上传图片
     */
    @FindViewById(R.id.gv_content)
    public GridView gv_content;

    /**
     * 提 交
     */
    @FindViewById(R.id.btn_submit)
    private Button btn_submit;

    /**
     * Takes one UploadImageRequest per chosen image; results come back through each request's
     * listener.
     */
    private UploadImageManager uploadImageManager = new UploadImageManager();
    /**
     * Shared with the adapter. Each entry pairs a local file path with the web URL returned once
     * its upload succeeds.
     */
    public List<ImageHolder> list_image = new ArrayList<CommentProductActivity.ImageHolder>();

    private CommentProductImageAdapter adapter;

    /**
     * Holds the camera output path between takePhoto and onActivityResult, because the capture
     * result is read from this file, not from the returned intent.
     */
    private String imagePath;

    /**
     * 0 means not yet rated; both updateState and submit require a score above 0.
     */
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Every text edit reaches afterTextChanged, which calls updateState, so the button tracks
        // the text as it is typed.
        et_content.addTextChangedListener(this);
        if (extra != null) {
            paddingData(extra);
        }
        NSStringUtility.formatPriceStyle(tv_product_price);
        adapter = new CommentProductImageAdapter(mActivity, list_image);
        gv_content.setAdapter(adapter);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Each rating change is converted to an int score through its string form, then
                // the submit button state is checked again.
                score = ConvertUtility.StrToInt(String.valueOf(rating));
                updateState();
            }
        });
    }

    /**
     * Selects the button only when both conditions hold. For example, a score of 3 with text of
     * only spaces stays unselected, because the trimmed text is empty.
     */
    public void updateState() {
        String comment = et_content.getText().toString().trim();
        if (score > 0 && !TextUtils.isEmpty(comment)) {
            btn_submit.setSelected(true);
        } else {
            btn_submit.setSelected(false);
        }
    }

    public void selectPic(View v) {
        // The limit counts every added image, whether its upload has finished, failed or is still
        // running.
        if (list_image.size() >= 5) {
            showToast("最多支持五张图片");
        } else {
            UISelectPicPopupWindow window = new UISelectPicPopupWindow(mActivity, new UISelectPicPopupWindow.Listener() {

                @Override
                public void takePhoto() {
                    // The path is fetched before the camera starts and given as EXTRA_OUTPUT, so
                    // the camera writes the full-size photo to that file.
                    imagePath = ConfigManager.getInstance().getTakePhotoPath();
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                    startActivityForResult(intent, RequestCode.TakePhoto.getCode());
                }

                @Override
                public void pickPhoto() {
                    // 选择图片
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RequestCode.PickPhoto.getCode());
                }
            });
            window.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.PickPhoto.getCode() && resultCode == RESULT_OK) {
            // A picked image arrives as a content URI; the MediaStore DATA column of its first row
            // gives the file path used for display and upload.
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            // The holder is added before the upload starts, so paddingWebURL can later find it by
            // its local path.
            list_image.add(new ImageHolder(picPath, ""));
            adapter.notifyDataSetChanged();
            uploadImage(picPath);
        }
        if (requestCode == RequestCode.TakePhoto.getCode() && resultCode == RESULT_OK) {
            list_image.add(new ImageHolder(imagePath + "", ""));
            adapter.notifyDataSetChanged();
            uploadImage(imagePath + "");
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(String localURL) {
        // A failed upload is ignored. Its holder keeps an empty web URL and uploadSuccess stays
        // false.
        UploadImageRequest request = new UploadImageRequest(UploadImageManager.UploadImageType.CommentImg, localURL, new UploadImageRequest.Listener() {

            @Override
            public void success(String loacalURL, String webURL) {
                paddingWebURL(loacalURL, webURL);
            }

            @Override
            public void fail(String loacalURL) {

            }
        });
        uploadImageManager.addUploadImageRequest(request);
    }

    /**
     * 填充WEBURL
     */
    public void paddingWebURL(String localURL, String webURL) {
        // Every holder with a matching local path is updated, so a file chosen twice gets the same
        // web URL in both entries.
        for (int i = 0; i < list_image.size(); i++) {
            ImageHolder imageHolder = list_image.get(i);
            if (imageHolder != null && TextUtils.equals(imageHolder.getLocalURL(), localURL)) {
                imageHolder.setWebURL(webURL);
                imageHolder.setUploadSuccess(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 提 交
     */
    public void submit(View view) {
        String comment = et_content.getText().toString().trim();
        // The checks run in order, so with both the text and the score missing, only the
        // empty-comment toast appears.
        if (TextUtils.isEmpty(comment)) {
            showToast("评论内容不能为空");
        } else if (score <= 0) {
            showToast("请打分");
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("userID", UserManager.getInstance().getUserID());
            params.put("orderID", extra.getOrderID());
            params.put("productID", extra.getProductID() + "");
            params.put("score", String.valueOf(score));
            params.put("comment", comment);
            // picList is built by the adapter, which was created over list_image.
            params.put("picList", adapter.getPicList());
            params.put("sourceType", "2");

            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ORDER_COMMENT, params, new NSVolleyResponseContent() {

                @Override
                public void responseSuccess(String result) {
                    dismissUIProgressDialog();
                    // A response code that does not verify leaves the screen open without a toast;
                    // only a verified one closes it.
                    if (VerifyManager.verifyResponseCode(result)) {
                        showToast("评价成功");
                        finish();
                    }
                }

                @Override
                public void responseFail() {
                    dismissUIProgressDialog();
                }
            });
            executeVolleyRequest(request, true);
        }
    }

    /**
     * uploadSuccess starts false and is set true only in paddingWebURL.
     */
    public class ImageHolder {
        private String localURL;
        private String webURL;
        private boolean uploadSuccess;

        public ImageHolder(String localURL, String webURL) {
            this.localURL = localURL;
            this.webURL = webURL;
        }

        public String getLocalURL() {
            return localURL;
        }

        public void setLocalURL(String localURL) {
            this.localURL = localURL;
        }

        public String getWebURL() {
            return webURL;
        }

        public void setWebURL(String webURL) {
            this.webURL = webURL;
        }

        public boolean isUploadSuccess() {
            return uploadSuccess;
        }

        public void setUploadSuccess(boolean uploadSuccess) {
            this.uploadSuccess = uploadSuccess;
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
        // Only this callback of the three acts; it runs after each edit has been applied.
        updateState();
    }
}
