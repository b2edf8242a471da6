/*
 * Final step of creating an article or question: the user picks age sections and interest keywords
 * for the Article passed in from the earlier steps, then submits everything to the server.
 * onCreate wires the two grids to adapters over list_age and list_all and then fires GET requests
 * that refill those lists. The adapters read the lists, and their selections are read back when
 * the title-bar button is pressed. Users can also add a new interest, which is posted to the
 * server and appended to the grid already checked. Submitting builds the user-ID list from markers
 * in the content and posts it to the question or article endpoint.
 */
package com.veldatia.bamahui.activity.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.UIAddInterestAdapter;
import com.veldatia.bamahui.adapter.createarticle.UIAgeSectionAdapter;
import com.veldatia.bamahui.beans.AgeSection;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.AddInterestResult;
import com.veldatia.bamahui.response.AgeListResult;
import com.veldatia.bamahui.response.InterestResult;
import com.veldatia.bamahui.utils.ActivityUtils;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.view.uigridview.UIGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 选择兴趣和年龄段
@SetContentView(R.layout.activity_create_article_three)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class CreateArticleThreeActivity extends UIAnnotationActivity {
    @FindViewById(R.id.gv_age)
    private UIGridView gv_age;
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.gv_interest)
    private UIGridView gv_interest;
    @FindViewById(R.id.et_content)
    private EditText et_content;
    @FindViewById(R.id.ll_add)
    private View ll_add;
    @FindViewById(R.id.ll_age_section)
    private View ll_age_section;
    /**
     * Both adapters are built over the same list objects that the network callbacks clear and
     * refill. That is why the callbacks change the lists in place and then call
     * notifyDataSetChanged instead of replacing them.
     */
    private UIAddInterestAdapter interestAdapter;
    private UIAgeSectionAdapter ageSectionAdapter;
    private List<InterestResult.Interest> list_all = new ArrayList<InterestResult.Interest>();
    private List<AgeSection> list_age = new ArrayList<>();
    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "Article")
    private Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Unlike step one, extras are injected explicitly here before article is read below.
        autoGetIntentExtras();
        ActivityUtils.activityList.add(this);
        if (article != null && (article.getArticleType() == Article.ArticleType.Question)) {
            ll_age_section.setVisibility(View.VISIBLE);
            tb_content.setTitle("请选择问题所属年龄");
        } else {
            ll_age_section.setVisibility(View.VISIBLE);
            tb_content.setTitle("请选择文章所属年龄");
        }
        // The age request is queued before ageSectionAdapter exists. Its callback uses the
        // adapter, so it relies on the response arriving after onCreate has finished assigning it.
        getAgeSection();
        interestAdapter = new UIAddInterestAdapter(mActivity, list_all);
        ageSectionAdapter = new UIAgeSectionAdapter(mActivity, list_age);
        gv_interest.setAdapter(interestAdapter);
        gv_age.setAdapter(ageSectionAdapter);
        addEvent();
        getInterestList();
    }

    // 获取年龄列表
    public void getAgeSection() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_AGE_LIST, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                // Only a response that passes verifyResponseCode replaces the age list. A failed
                // or rejected request leaves it empty, with no message shown.
                if (VerifyManager.verifyResponseCode(result)) {
                    AgeListResult ageListResult = NSGsonUtility.resultToBean(result, AgeListResult.class);
                    list_age.clear();
                    list_age.addAll(ageListResult.getList());
                    ageSectionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void responseFail() {

            }
        });
        requestQueue.add(request);
    }

    public void addEvent() {
        gv_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageSectionAdapter.toggleState(position);
            }
        });
        gv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to list_all.size() lies past every loaded interest. For
                // example, with 5 interests, tapping position 5 reveals the ll_add input row
                // instead of toggling an item.
                if (list_all.size() == position) {
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    interestAdapter.toggleState(position);
                }
            }
        });

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sent as the module for every submission from this screen.
                String moduleID = "0";
                String ageList = ageSectionAdapter.getSelectAgeSection();
                // Age is the only required choice. An empty string from getSelectAgeSection blocks
                // submission with a toast, while empty keywords are still sent.
                if (!TextUtils.isEmpty(ageList)) {
                    String keywords = interestAdapter.getInterestID();
                    String userIDList = "";
                    Pattern p = Pattern.compile("objc://[0-9]*");
                    Matcher m = p.matcher(article.getContent());
                    while (m.find()) {
                        String text = m.group().replace("objc://", "");
                        userIDList += text + ",";
                    }
                    userIDList = NSStringUtility.removeLastChar(userIDList);
                    createArticle(moduleID, userIDList, ageList, keywords);
                } else {
                    showToast("年龄至少选择一项");
                }
            }
        });
    }

    /**
     * Takes a View so it fits a click-handler signature. The add request is only sent when
     * VerifyManager.verifyInterest accepts the trimmed name.
     */
    public void addInterestItem(View v) {
        String name = et_content.getText().toString().trim();
        if (VerifyManager.verifyInterest(name)) {
            addInterest(name);
        }
    }

    public void addInterest(final String name) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("name", name);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_INTEREST_LIST, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    AddInterestResult addInterestResult = NSGsonUtility.resultToBean(result, AddInterestResult.class);
                    // On success the input is cleared. The server's item ID and the typed name
                    // form a new entry that is appended already checked, so it counts as selected
                    // without a tap.
                    et_content.setText("");
                    InterestResult.Interest interest = new InterestResult.Interest();
                    interest.setItemID(addInterestResult.getItemID());
                    interest.setCheck(true);
                    interest.setName(name);
                    list_all.add(interest);
                    interestAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        // Unlike the other requests here, which go straight onto requestQueue, this one is sent
        // through executeVolleyRequest with a true flag. Both callbacks dismiss the progress
        // dialog.
        executeVolleyRequest(request,true);
    }

    // 获取兴趣列表
    public void getInterestList() {
        // The dialog is shown before the request and dismissed in both the success and fail
        // callbacks, so it cannot stay up after a reply.
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_INTEREST_LIST, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    InterestResult interestResult = NSGsonUtility.resultToBean(result, InterestResult.class);
                    list_all.clear();
                    list_all.addAll(interestResult.getList());
                    interestAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Title and content come from the Article filled in by the earlier steps, ageList and keywords
     * come from the adapters' selections, and userIDList comes from the content markers.
     */
    public void createArticle(String moduleID, String userIDList, String ageList, String keywords) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("title", article.getTitle());
        params.put("content", article.getContent());
        params.put("moduleID", moduleID);
        params.put("ageList", ageList);
        params.put("keywords", keywords);
        params.put("userIDList", userIDList);
        String url = "";
        // Only a Question posts to the ask endpoint; a null article or any other type posts to the
        // article endpoint.
        if (article != null && article.getArticleType() == Article.ArticleType.Question) {
            url = HttpAddress.URL_CREATE_ASK;
        } else {
            url = HttpAddress.URL_CREATE_ARTICLE;
        }
        NSVolleyPostRequest request = new NSVolleyPostRequest(url, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                // On a verified reply the dialog is dismissed, a success toast is shown and
                // ActivityUtils.closeActivity is called. Every other outcome only dismisses the
                // dialog and leaves the user on this screen to retry.
                if (VerifyManager.verifyResponseCode(result)) {
                    ActivityUtils.delay(2000);
                    dismissUIProgressDialog();
                    showToast("创建成功");
                    //清空栈
                    ActivityUtils.closeActivity();
                } else {
                    dismissUIProgressDialog();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
        // The dialog is shown after the request is queued. The response is delivered later through
        // the callback, which is what dismisses it.
        showUIProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the shared activity list in step with the live screens of the creation flow.
        ActivityUtils.activityList.remove(this);
    }

}
