/*
 * Shows the current server address in a title and offers test servers from a resource array. The
 * chosen list position goes to ServerAddressManager, which holds the address state.
 */
package com.veldatia.bamahui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.http.ServerAddressManager;

public class UIHttpAddressDialog extends AlertDialog {
    private Context mContext;

    public UIHttpAddressDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void showAddress() {
        String title = "当前服务器地址\n"+ServerAddressManager.getInstance().getServerAddress();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(title);
        // 单选列表，选中后切换测试服务器地址
        builder.setSingleChoiceItems(R.array.test_server, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based position of the tapped entry in
                        // R.array.test_server.
                        ServerAddressManager.getInstance().setTestServerAddress(which);
                        dialog.dismiss();
                    }
                });

        AlertDialog dioalog = builder.create();
        dioalog.show();
    }
}
