/*
 * Lets the user choose one or more boards (plates) from the list held by PlateManager and save
 * them to their profile. Grid taps toggle items in the adapter and keep the submit button's
 * selected look in step with whether anything is chosen. Submitting sends the adapter's selected
 * IDs as partLabel; a verified reply replaces the stored user info and closes the screen.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.UIChangePlateAdapter;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.view.uigridview.UIGridView;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_change_plate, description = "修改版块信息")
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class ChangePlateActivity extends UIAnnotationActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @FindViewById(R.id.gv_plate)
    private UIGridView gv_plate;
    @FindViewById(R.id.btn_submit)
    private Button btn_submit;

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    private UIChangePlateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // The adapter shows the plate list that PlateManager already holds; this screen makes no
        // request to load plates.
        adapter = new UIChangePlateAdapter(mActivity, PlateManager.getInstance().getPlateList());
        gv_plate.setAdapter(adapter);
        gv_plate.setOnItemClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggleState(position);
        // The button's selected state only changes how it looks. The real guard against an empty
        // choice is the check in onClick.
        btn_submit.setSelected(adapter.hasSelectPlate());
    }

    @Override
    public void onClick(View v) {
        // With nothing selected no request is sent; a toast asks for at least one board instead.
        if (adapter.hasSelectPlate()) {
            updatePlate(adapter.getSelectPlateID());
        } else
            showToast("至少选择一个版块");
    }

    /**
     * Posts userID and partLabel to the user info update. On a failed code or network error only
     * the dialog is hidden, so the screen stays open for another attempt.
     */
    public void updatePlate(final String plate) {
        showUIProgressDialog();

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("partLabel", plate);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    showToast("修改成功");
                    // The server reply is stored as the new user info, so other screens read the
                    // updated boards from UserManager.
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
}
