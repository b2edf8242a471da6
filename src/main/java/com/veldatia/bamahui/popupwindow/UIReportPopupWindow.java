/*
 * Shows a full-screen report menu whose five reason buttons each map to one ReportType, which is
 * handed to a Listener before the window closes. The layout is inflated, its views are injected
 * into the FindViewById fields, and the popup is made focusable, dimmed and animated. This object
 * then handles every click, and taps on the dismiss area or cancel fall through to the default
 * branch and only close the window.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.enumeration.ReportType;
import com.veldatia.tools.annotation.FindViewById;

public class UIReportPopupWindow extends UIPopupWindow implements View.OnClickListener
{
    @FindViewById(R.id.ll_dismiss)
    private  View ll_dismiss;

    @FindViewById(R.id.btn_spam)
    private Button btn_spam;
    @FindViewById(R.id.btn_unkind_info)
    private Button btn_unkind_info;
    @FindViewById(R.id.btn_illegal)
    private Button btn_illegal;
    @FindViewById(R.id.btn_political_content)
    private Button btn_political_content;
    @FindViewById(R.id.btn_others)
    private Button btn_others;
    @FindViewById(R.id.btn_cancel)
    private Button btn_cancel;

    private Activity context;
    private Listener listener;
    private View contentView;

    public UIReportPopupWindow(Activity context, Listener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_window_report, null);
        setContentView(contentView);
        autoInjectAllField(contentView);

        // 设置弹出窗体的宽高
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupAnimation);


        // Every clickable view, the close area and cancel included, routes to onClick below.
        ll_dismiss.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_spam.setOnClickListener(this);
        btn_unkind_info.setOnClickListener(this);
        btn_illegal.setOnClickListener(this);
        btn_political_content.setOnClickListener(this);
        btn_others.setOnClickListener(this);
    }

    /**
     * Receives the chosen reason; it is called only for the five reason buttons, never for cancel
     * or the dismiss area.
     */
    public static interface Listener
    {

        public void selectReportType(ReportType reportType);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Button to type mapping: btn_spam to Spam, btn_unkind_info to UnkindInfo, btn_illegal
            // to Illegal, btn_political_content to PoliticalContent and btn_others to Others; each
            // case dismisses whether or not a listener is set.
            case R.id.btn_spam:
                if (listener != null)
                {
                    listener.selectReportType(ReportType.Spam);
                }
                dismiss();
                break;
            case R.id.btn_unkind_info:
                if (listener != null)
                {
                    listener.selectReportType(ReportType.UnkindInfo);
                }
                dismiss();
                break;
            case R.id.btn_illegal:
                if (listener != null)
                {
                    listener.selectReportType(ReportType.Illegal);
                }
                dismiss();
                break;
            case R.id.btn_political_content:
                if (listener != null)
                {
                    listener.selectReportType(ReportType.PoliticalContent);
                }
                dismiss();
                break;
            case R.id.btn_others:
                if (listener != null)
                {
                    listener.selectReportType(ReportType.Others);
                }
                dismiss();
                break;
            // Reached by ll_dismiss and btn_cancel, which close the popup without reporting.
            default:
                dismiss();
                break;
        }
    }
}
