/*
 * Lets the user pick interest labels from a grid supplied by the server and save the choice to
 * their profile. Loading fills list_all from the server, then tagList() marks the entries whose
 * IDs already appear in the stored user info, and then the adapter is told to redraw. Tapping the
 * cell past the last interest shows an input row; a verified add request reloads the whole list.
 * Tapping the title bar sends the adapter's selected IDs as the new interest label and closes the
 * screen on success.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.UIAddInterestAdapter;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.InterestResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UIImageTextViewTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.convert.ConvertUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_change_interest, description = "特长修改")
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class ChangeInterestActivity extends UIAnnotationActivity implements AdapterView.OnItemClickListener {
    @FindViewById(R.id.gv_interest)
    private GridView gv_interest;
    private UIAddInterestAdapter adapter;
    /**
     * Holds every interest returned by the server. It is cleared and refilled on each load, so
     * check marks from an earlier load are dropped and rebuilt by tagList().
     */
    private List<InterestResult.Interest> list_all = new ArrayList<>();

    @FindViewById(R.id.ll_add)
    private View ll_add;
    @FindViewById(R.id.et_content)
    private EditText et_content;
    @FindViewById(R.id.stb_content)
    private UIImageTextViewTitleBar stb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        stb_content.initTitle(getLable(), "完成");
        adapter = new UIAddInterestAdapter(mActivity, list_all);
        gv_interest.setAdapter(adapter);
        gv_interest.setOnItemClickListener(this);
        // The first load starts before the title bar listener is set, so saving works even while
        // the list is still loading.
        getInterestList();
        stb_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected IDs are read from the adapter at tap time, so they reflect each
                // toggle made since the last load.
                String interestID = adapter.getInterestID();
                updateInterestLabel(interestID);
            }
        });
    }

    /**
     * Fetches all interests for the current user and shows the progress dialog. On a verified
     * reply it replaces list_all, marks the user's existing labels and redraws; on a failed code
     * or network error it only hides the dialog.
     */
    public void getInterestList() {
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
                    // Marking must run after addAll and before notifyDataSetChanged, or the grid
                    // would draw the new items without their check marks.
                    tagList();
                    adapter.notifyDataSetChanged();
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
     * Adds the trimmed input only when the verifier accepts it; otherwise no request is sent.
     */
    public void addInterestItem(View v) {
        String name = et_content.getText().toString().trim();
        if (VerifyManager.verifyInterest(name)) {
            addInterest(name);
        }
    }

    /**
     * Posts a new interest name for the current user. On a verified reply it clears the input and
     * reloads the list.
     */
    public void addInterest(final String name) {
        showUIProgressDialog();

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("name", name);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_INTEREST_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    showToast("修改成功");
                    et_content.setText("");
                    // The dialog is not dismissed here because getInterestList() shows it again
                    // and hides it when the reload ends. Only the failure paths dismiss it
                    // directly.
                    getInterestList();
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
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to list_all.size() is the cell after the last interest. For example,
        // with 4 interests, position 4 reveals the add row, while positions 0 to 3 toggle their
        // selection.
        if (list_all.size() == position)
            ll_add.setVisibility(View.VISIBLE);
        else
            adapter.toggleState(position);
    }

    /**
     * Posts the selected IDs as the interestLabel field of the user info update. On success it
     * stores the reply as the new user info and finishes; on any failure it stays open so the user
     * can retry.
     */
    public void updateInterestLabel(final String interestLabel) {
        showUIProgressDialog();

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("interestLabel", interestLabel);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    showToast("修改成功");
                    UserManager.getInstance().setUserInfo(result);
                    finish();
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
     * Marks an entry checked when its itemID matches any ID in the user's comma-separated interest
     * label. For example, the label "3,7" checks the items with IDs 3 and 7. It only ever sets
     * checks to true, so it relies on list_all having just been refilled.
     */
    private void tagList() {
        String[] selectInterestID = TextUtils.split(UserManager.getInstance().getUserInfo().getInterestLabel(), ",");

        for (int i = 0; i < list_all.size(); i++) {
            for (int j = 0; j < selectInterestID.length; j++) {
                // Each stored ID is converted with ConvertUtility.StrToInt before it is compared
                // with the item's int ID.
                if (list_all.get(i).getItemID() == ConvertUtility.StrToInt(selectInterestID[j]))
                    list_all.get(i).setCheck(true);
            }
        }
    }

}
