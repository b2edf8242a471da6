/*
 * Reuses the child-info editing screen from ChangeChildrenInfoActivity as a registration step.
 * getChildrenInfo seeds one blank child entry instead of loading existing ones. Three exits lead
 * to MainActivity opened on its Personal tab: the title bar's left view, the back key, and
 * changeFinish once a save returns.
 */
package com.veldatia.bamahui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.veldatia.bamahui.ChangeChildrenInfoActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.enumeration.MainActivityTab;
import com.veldatia.bamahui.response.ChildrenInfoResult;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

@UseNetWork(true)
@UseUIProgressDialog(true)
public class RegisterFourActivity extends ChangeChildrenInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tb_content.setTitle("完善信息");
        // The title bar's left view is rebound so leaving this step opens the main screen's
        // Personal tab.
        tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
                intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press of a held back key acts. Returning true
        // consumes the event, so super.onKeyDown never runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
            intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getChildrenInfo() {
        // The loop runs exactly once. It appends a single blank child with operType 1 to the
        // list_all and adapter inherited from the parent, then refreshes the list.
        for (int i = 0; i < 1; i++) {
            ChildrenInfoResult.ResponseChild responseChild = new ChildrenInfoResult.ResponseChild();
            responseChild.setOperType(1);
            list_all.add(responseChild);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeFinish(String result) {
        // The toast appears only when the response code verifies. The navigation after it happens
        // for any result string.
        if (VerifyManager.verifyResponseCode(result)) {
            showToast("添加成功");
        }
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
        intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
        startActivity(intent);
    }

}
