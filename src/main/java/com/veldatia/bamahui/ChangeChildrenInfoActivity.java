/*
 * Edits the signed-in user's list of children. The list is loaded from the server into list_all,
 * which backs an NSChildrenAdapter. The title bar adds blank rows, up to three. Unsaved rows are
 * deleted locally, saved rows through a server call. Submit posts the adapter's edited rows and
 * closes the screen on success. The submit button's selected state follows adapter.paddingReady,
 * and it is recomputed on every adapter change, on load and on a broadcast.
 */
package com.veldatia.bamahui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.adapter.children.NSChildrenAdapter;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.ChildrenInfoResult;
import com.veldatia.bamahui.response.ChildrenInfoResult.ResponseChild;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.NSChildrenView;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@UseUIProgressDialog(true)
@SetContentView(value = R.layout.activity_change_children_info, description = "修改孩子信息")
@UseNetWork(true)
public class ChangeChildrenInfoActivity extends UIInheritAnnotationActivity {

    /**
     * title
     */
    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;

    /**
     * content
     */
    @FindViewById(R.id.lv_content)
    public ListView lv_content;

    /**
     * submit
     */
    @FindViewById(R.id.btn_submit)
    public Button btn_submit;

    /**
     * Passed to the adapter at creation and changed in place here, with notifyDataSetChanged
     * called after each load, add or delete.
     */
    public List<ResponseChild> list_all = new ArrayList<ChildrenInfoResult.ResponseChild>();

    /**
     * 适配器
     */
    public NSChildrenAdapter adapter;

    /**
     * 广播
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered, so the else branch handles the
            // children-info-changed broadcast.
            if (TextUtils.equals(intent.getAction(), "com.veldatia.damon.service.closeinputmethod")) {
                closeInputMethod();
            } else {
                // 更改按钮样式
                changeButtonState();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Registered before the adapter exists, so the receiver can run while adapter is still
        // null; changeButtonState guards against this.
        registerBroadcastReceiver();
        adapter = new NSChildrenAdapter(mActivity, list_all) {
            // Asks for confirmation first. Rows whose operType is the Add code have never been
            // saved and are dropped at once; any other row needs a server delete, and it leaves
            // the list only when that delete succeeds.
            public void delete(final ResponseChild responseChild, final int position) {
                UIAlertDialog dialog = new UIAlertDialog(ChangeChildrenInfoActivity.this.mActivity, new UIAlertDialog.ConformListener() {

                    @Override
                    public void confirm() {
                        if (responseChild.getOperType() == NSChildrenView.OperateType.Add.getCode()) {
                            ChangeChildrenInfoActivity.this.list_all.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            deleteChildren(responseChild, position);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.setContent("是否确定删除?");
                dialog.show();
            }
        };
        // getChildrenInfo runs after the adapter is attached, so its notifyDataSetChanged reaches
        // the list view.
        lv_content.setAdapter(adapter);

        // 获取数据
        getChildrenInfo();

        // Every notifyDataSetChanged or invalidation also recomputes the submit button's selected
        // state, so add, delete and load all keep it current.
        adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                changeButtonState();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                changeButtonState();
            }
        });

        tb_content.getRightTextView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count includes both loaded and newly added rows. For example, two loaded
                // children plus one blank row makes 3, and the next click only shows the toast.
                if (list_all.size() >= 3) {
                    showToast("最多只能添加三个孩子");
                } else {
                    ResponseChild child = new ResponseChild();
                    // Blank rows always get operType 1, both here and when the server returns no
                    // children.
                    child.setOperType(1);
                    list_all.add(child);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // A selected row lets its children take focus and moves focus into its school field. With
        // nothing selected, the ListView takes focus before its rows.
        lv_content.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lv_content.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                // The cast requires every row layout to contain an EditText with id et_school.
                EditText et_content = (EditText) view.findViewById(R.id.et_school);
                et_content.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                lv_content.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        });

        btn_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is the same check that selects the button, so a click on an unselected
                // button sends nothing.
                if (adapter.paddingReady()) {
                    changeChildrenInfo();
                }
            }
        });
    }

    /**
     * 修改孩子信息
     */
    public void changeChildrenInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        // The adapter turns its rows into the single "List" value; the server receives it together
        // with userID.
        params.put("List", adapter.getEditChildrenParams());
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_CHILD_INFO, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                // The progress dialog is dismissed on success and on failure. Only success goes on
                // to changeFinish.
                dismissUIProgressDialog();
                changeFinish(result);
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * 获取孩子的信息
     */
    public void getChildrenInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_CHILD_INFO, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {

                // If the response code does not verify, list_all is left as it was, but the button
                // state is still refreshed below.
                if (VerifyManager.verifyResponseCode(result)) {
                    // 清空数据
                    list_all.clear();

                    ChildrenInfoResult childrenInfoResult = NSGsonUtility.resultToBean(result, ChildrenInfoResult.class);
                    list_all.addAll(childrenInfoResult.getList());

                    // An empty result still leaves one blank row, so the form always has at least
                    // one entry to fill in.
                    if (list_all.size() == 0) {
                        ResponseChild child = new ResponseChild();
                        child.setOperType(1);
                        list_all.add(child);
                    }

                    // 刷新数据
                    adapter.notifyDataSetChanged();
                }
                changeButtonState();
            }

            @Override
            public void responseFail() {

            }
        });
        // A failed request is ignored, which leaves list_all empty and the button unselected.
        requestQueue.add(request);
    }

    /**
     * 删除已存在的孩子
     */
    public void deleteChildren(final ResponseChild responseChild, final int position) {
        // A null child makes no request.
        if (responseChild != null) {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("userID", UserManager.getInstance().getUserID());
            // Deletion uses the same update URL as saving; the payload from getDeleteParams is
            // what marks it as a delete.
            params.put("List", responseChild.getDeleteParams());
            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_CHILD_INFO, params, new NSVolleyResponseContent() {

                @Override
                public void responseSuccess(String result) {
                    if (VerifyManager.verifyResponseCode(result)) {
                        showToast("删除成功");
                        // The row is removed by the position captured when the dialog opened, and
                        // only after the server's code verifies.
                        list_all.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void responseFail() {

                }
            });
            requestQueue.add(request);
        }
    }

    /**
     * 改变按钮状态
     */
    public void changeButtonState() {
        // The adapter null check covers the broadcast and observer paths that can run before
        // onCreate assigns the adapter.
        if (adapter != null && adapter.paddingReady()) {
            btn_submit.setSelected(true);
        } else {
            btn_submit.setSelected(false);
        }
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.veldatia.damon.service.childreninfochanged");
        myIntentFilter.addAction("com.veldatia.damon.service.closeinputmethod");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 撤销广播
     */
    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerBroadcastReceiver in onCreate, so the receiver
        // does not outlive the activity.
        unRegisterBroadcastReceiver();
    }

    /**
     * On a verified response it refreshes the user info through the inherited getUserInfo and
     * closes the screen; otherwise it shows a failure toast and keeps the form open for another
     * try.
     */
    public void changeFinish(String result) {
        if (VerifyManager.verifyResponseCode(result)) {
            showToast("修改成功");
            getUserInfo();
            finish();
        } else {
            showToast("修改失败");
        }
    }
}
