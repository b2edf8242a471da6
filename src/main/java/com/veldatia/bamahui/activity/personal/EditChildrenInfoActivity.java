/*
 * Shows and extends up to three child records, each in its own ChildrenView slot. Loading fetches
 * the children for the current user, fills the slots in list order and sets the slot count in
 * viewObserver without notifying. Tapping the title bar's right text raises the count by one and
 * notifies this activity, whose update() then reveals that many slots and puts the newest one into
 * Add mode. A delete reported by any slot reloads the whole list from the server.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.ChildrenInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.ChildrenView;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class EditChildrenInfoActivity extends UIAnnotationActivity implements Observer, ChildrenView.DeleteListener {
    /**
     * Holds the visible slot count shared by paddingData(), the add button and update(); this
     * activity registers as its observer in onCreate.
     */
    public ViewObserver viewObserver = new ViewObserver();

    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;
    public Button btn_submit;
    public LinearLayout ll_children_view;
    /**
     * The three fixed child slots; list item 0 goes into cv_0, item 1 into cv_1 and item 2 into
     * cv_2.
     */
    public ChildrenView cv_0;
    public ChildrenView cv_1;
    public ChildrenView cv_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set by resource ID, and each view is then looked up by hand below, so
        // every field is assigned before any listener uses it.
        setContentView(R.layout.activity_edit_children_info);
        viewObserver.addObserver(this);

        tb_content = (UITitleBar) findViewById(R.id.tb_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        ll_children_view = (LinearLayout) findViewById(R.id.ll_children_view);
        cv_0 = (ChildrenView) findViewById(R.id.cv_0);
        cv_1 = (ChildrenView) findViewById(R.id.cv_1);
        cv_2 = (ChildrenView) findViewById(R.id.cv_2);

        cv_0.setDeleteListener(this);
        cv_1.setDeleteListener(this);
        cv_2.setDeleteListener(this);

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap can show at most one more slot; add() ignores taps once the count is 3.
                viewObserver.add();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editChildren();
            }
        });

        getChildrenInfo();
    }

    public void editChildren() {

    }

    /**
     * Requests the child list for the current user. On a verified reply it fills the slots and
     * then calls getUserInfo(); on a network failure nothing changes.
     */
    public void getChildrenInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_CHILD_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    ChildrenInfoResult childrenInfoResult = NSGsonUtility.resultToBean(result, ChildrenInfoResult.class);
                    paddingData(childrenInfoResult);
                    getUserInfo();
                }
            }

            @Override
            public void responseFail() {

            }
        });

        requestQueue.add(request);
    }

    public void paddingData(ChildrenInfoResult childrenInfoResult) {
        // setCount does not call setChanged, so update() is not run here; this method sets the
        // visibility of the slots itself.
        viewObserver.setCount(childrenInfoResult.getList().size());
        cv_0.setVisibility(View.GONE);
        cv_1.setVisibility(View.GONE);
        cv_2.setVisibility(View.GONE);
        // For example, a list of 2 children fills and shows cv_0 and cv_1 and leaves cv_2 hidden.
        // Only an empty list hides the submit button; the other cases leave it as it was.
        switch (childrenInfoResult.getList().size()) {
            case 0:
                btn_submit.setVisibility(View.GONE);
                break;
            case 1:
                cv_0.paddingData(childrenInfoResult.getList().get(0));
                cv_0.setVisibility(View.VISIBLE);
                break;
            case 2:
                cv_0.paddingData(childrenInfoResult.getList().get(0));
                cv_0.setVisibility(View.VISIBLE);
                cv_1.paddingData(childrenInfoResult.getList().get(1));
                cv_1.setVisibility(View.VISIBLE);
                break;
            case 3:
                cv_0.paddingData(childrenInfoResult.getList().get(0));
                cv_0.setVisibility(View.VISIBLE);
                cv_1.paddingData(childrenInfoResult.getList().get(1));
                cv_1.setVisibility(View.VISIBLE);
                cv_2.paddingData(childrenInfoResult.getList().get(2));
                cv_2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        switch (viewObserver.getCount()) {
            case 0:
                cv_0.setVisibility(View.GONE);
                cv_1.setVisibility(View.GONE);
                cv_2.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                break;
            case 1:
                cv_0.setVisibility(View.VISIBLE);
                cv_0.setOperateType(ChildrenView.OperateType.Add);
                cv_1.setVisibility(View.GONE);
                cv_2.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                break;
            case 2:
                cv_0.setVisibility(View.VISIBLE);
                cv_1.setVisibility(View.VISIBLE);
                cv_1.setOperateType(ChildrenView.OperateType.Add);
                cv_2.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);
                break;
            case 3:
                cv_0.setVisibility(View.VISIBLE);
                cv_1.setVisibility(View.VISIBLE);
                cv_2.setVisibility(View.VISIBLE);
                cv_2.setOperateType(ChildrenView.OperateType.Add);
                btn_submit.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void deleteSuccess() {
        getChildrenInfo();
    }

    /**
     * A counter of visible slots limited to 3, which notifies its observers only when add()
     * changes it.
     */
    public class ViewObserver extends Observable {
        private int count = 0;

        public void add() {
            if (getCount() != 3) {
                setCount(getCount() + 1);
                setChanged();
                notifyObservers();

            }
        }

        public int getCount() {
            return count;
        }

        /**
         * Sets the value without marking a change or notifying observers; only add() triggers
         * update().
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
