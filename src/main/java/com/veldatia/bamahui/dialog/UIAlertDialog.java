/*
 * Two-button confirmation dialog. The constructor inflates the layout and binds the title, content
 * and button views into public fields. It then wires each button to dismiss the dialog and notify
 * the optional ConformListener. The fields are public so a subclass can overwrite texts right
 * after super() returns.
 */
package com.veldatia.bamahui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.bamahui.R;

/**
 * 提示弹出框
 */
public class UIAlertDialog extends Dialog {
    /**
     * May be null; both click handlers check it before calling.
     */
    public ConformListener conformListener;
    public TextView tv_title;
    public TextView tv_content;
    public Button but_confirm;
    public Button btn_cancel;

    public UIAlertDialog(Context context, ConformListener mConformListener) {
        super(context, R.style.UIAlertDialog);
        setContentView(R.layout.dialog_alert);
        conformListener = mConformListener;
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        but_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel dismisses first and calls cancel() afterwards, the reverse of the confirm
                // order below.
                UIAlertDialog.this.dismiss();
                if (conformListener != null) {
                    conformListener.cancel();
                }
            }
        });
        but_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // confirm() runs while the dialog is still showing; dismissal follows it.
                if (conformListener != null) {
                    conformListener.confirm();
                }
                UIAlertDialog.this.dismiss();// 点击了确定键，则此对话框自动取消
            }
        });
    }

    /**
     * 设置Button文字
     *
     * @param text
     */
    public void setLeftButtonText(String text) {
        btn_cancel.setText(text);
    }

    /**
     * 设置Button文字
     *
     * @param text
     */
    public void setRightButtonText(String text) {
        but_confirm.setText(text);
    }

    /**
     * 设置标题文本
     *
     * @param title
     */
    public void setTitle(String title) {
        // A null or empty title falls back to "提示" rather than leaving the header blank.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("提示");
        } else {
            tv_title.setText(title);
        }
    }

    /**
     * 设置提示文本
     *
     * @param content
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            tv_content.setText("");
        }
        tv_content.setText(content);
    }


    /**
     * Receives the button choice: cancel() maps to the left button and confirm() to the right,
     * matching setLeftButtonText and setRightButtonText.
     */
    public interface ConformListener {

        void confirm();

        void cancel();

    }
}
