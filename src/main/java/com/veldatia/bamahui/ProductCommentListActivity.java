/*
 * Shows the reviews for one product. On create it builds a comment list fragment for the intent's
 * item id with filter type "0" and checks the first tab, then fetches the summary to fill the
 * rating bar, the four tab counts and the praise percentage. Picking a tab sets the fragment's
 * type to that tab's index as a string and reloads the fragment; the activity's own request always
 * uses type "0", so the tab choice reaches only the fragment.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.shopping.ProductCommentListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.ProductCommentListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.convert.ConvertUtility;

import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description = "商品评价列表", value = R.layout.activity_product_comment_list)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ProductCommentListActivity extends UIAnnotationActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Item id from the intent extra "itemID"; it is handed to the fragment and sent as the
     * "saleID" request parameter.
     */
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
    private String itemID;
    @FindViewById(R.id.ratingBar)
    private RatingBar ratingBar;
    @FindViewById(R.id.tv_praise)
    private TextView tv_praise;
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;
    @FindViewById(R.id.rb_content0)
    private RadioButton rb_content0;
    @FindViewById(R.id.rb_content1)
    private RadioButton rb_content1;
    @FindViewById(R.id.rb_content2)
    private RadioButton rb_content2;
    @FindViewById(R.id.rb_content3)
    private RadioButton rb_content3;

    private ProductCommentListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // The initial type "0" matches rb_content0, which is checked a few lines below, so the
        // list and the selected tab agree from the start.
        fragment = new ProductCommentListFragment();
        fragment.setItemID(itemID);
        fragment.setType("0");
        initFragment(fragment);

        // The first tab is checked before the listener is attached, so this call does not run
        // onCheckedChanged and the fragment gets no extra loadData from it.
        rb_content0.setChecked(true);
        rg_content.setOnCheckedChangeListener(this);

        loadData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs map to types "0" to "3", labelled all, good, medium and bad in the response
        // handler; any other id is ignored.
        switch (checkedId) {
            case R.id.rb_content0:
                fragment.setType("0");
                fragment.loadData();
                break;
            case R.id.rb_content1:
                fragment.setType("1");
                fragment.loadData();
                break;
            case R.id.rb_content2:
                fragment.setType("2");
                fragment.loadData();
                break;
            case R.id.rb_content3:
                fragment.setType("3");
                fragment.loadData();
                break;
        }
    }

    @Override
    public void loadData() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("saleID", itemID);
        params.put("LastValue", "");
        params.put("pageSize", "10");
        // Type is fixed at "0" here, so the summary counts stay the same whichever tab is
        // selected.
        params.put("type", "0");
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_PRODUCT_COMMENT_LIST, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        // The dialog is dismissed before the code check, so it also closes when
                        // verification fails and the method returns early.
                        dismissUIProgressDialog();
                        if (!VerifyManager.verifyResponseCode(result)) {
                            return;
                        }

                        ProductCommentListResult productCommentListResult = NSGsonUtility.resultToBean(result,
                                ProductCommentListResult.class);
                        // countInfo: rating, total, good, medium, bad
                        String[] score = TextUtils.split(productCommentListResult.getCountInfo(), ",");
                        // Only a five-field countInfo updates the views; any other field count
                        // leaves the rating, tab labels and praise text unchanged.
                        if (score != null && score.length == 5) {
                            // An unparseable rating falls back to 0.0.
                            float rating = (float) ConvertUtility.StrToFloat(score[0], 0.0).doubleValue();
                            ratingBar.setRating(rating);
                            // Each count goes through NSStringUtility.formatPrice before parsing
                            // and becomes 0 if parsing fails.
                            int count1 = ConvertUtility.StrToInt(NSStringUtility.formatPrice(score[1]), 0);
                            int count2 = ConvertUtility.StrToInt(NSStringUtility.formatPrice(score[2]), 0);
                            int count3 = ConvertUtility.StrToInt(NSStringUtility.formatPrice(score[3]), 0);
                            int count4 = ConvertUtility.StrToInt(NSStringUtility.formatPrice(score[4]), 0);

                            rb_content0.setText("全部(" + count1 + ")");
                            rb_content1.setText("好评(" + count2 + ")");
                            rb_content2.setText("中评(" + count3 + ")");
                            rb_content3.setText("差评(" + count4 + ")");

                            // The total must be positive before dividing, so a zero total leaves
                            // the praise text as it was.
                            if (count1 > 0) {
                                tv_praise.setText(formatPercent(count2, count1) + "好评");
                            }
                        }
                    }

                    @Override
                    public void responseFail() {
                        dismissUIProgressDialog();
                    }
                });
        executeVolleyRequest(request, false);
    }

    /**
     * Divides y by z as doubles, and the "##%" pattern multiplies by 100 and rounds to a whole
     * percent; for example 7 good out of 9 gives 0.777…, shown as "78%".
     */
    public String formatPercent(int y, int z) {
        double baiy = y * 1.0;
        double baiz = z * 1.0;
        double fen = baiy / baiz;
        DecimalFormat df1 = new DecimalFormat("##%");
        return df1.format(fen);
    }

}
