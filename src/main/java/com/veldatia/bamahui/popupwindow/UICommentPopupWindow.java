/*
 * Shows a full-screen action menu for a comment with praise, reply, report and cancel choices. The
 * constructor inflates the layout and fills the annotated fields. For an Article it hides the
 * reply button and its divider, then routes every click to one handler. Praise, reply and report
 * each pass a CommentType to the Listener and then close the popup; any other clicked view only
 * closes it.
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
import com.veldatia.tools.annotation.FindViewById;

public class UICommentPopupWindow extends UIPopupWindow implements View.OnClickListener{

	@FindViewById(R.id.btn_praise)
	private Button btn_praise;
	@FindViewById(R.id.btn_reply)
	private Button btn_reply;
	@FindViewById(R.id.btn_report)
	private Button btn_report;
	@FindViewById(R.id.btn_cancel)
	private Button btn_cancel;
	@FindViewById(R.id.line_view)
	private View line_view;
	@FindViewById(R.id.ll_dismiss)
	private View ll_dismiss;
	private Listener listener;
	private View contentView;
	private Activity context;

	public UICommentPopupWindow(Activity context,CommentPopupWindowType commentPopupWindowType, Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_comment, null);
		setContentView(contentView);
        autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupAnimation);
		// Only Article hides reply; for Question all three actions stay visible. The reply button
		// keeps its listener even when hidden.
		if (commentPopupWindowType == CommentPopupWindowType.Article) {
			btn_reply.setVisibility(View.GONE);
			line_view.setVisibility(View.GONE);
		}
		ll_dismiss.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_praise.setOnClickListener(this);
		btn_reply.setOnClickListener(this);
		btn_report.setOnClickListener(this);
	}
	
	/**
	 * Changes only the praise button's label: the first text for a comment already praised, the
	 * second for one not yet praised. The CommentType sent on click is Praise either way, so the
	 * listener must use its own state to tell the two apart.
	 */
	public void initPraiseButton(boolean praised) {
		if(praised){
			btn_praise.setText("取消赞");
		}else{
			btn_praise.setText("赞评论");
		}
	}
	
	public enum CommentPopupWindowType {
		Question, Article;
	}

	public enum CommentType {
		Praise, Reply,Report;
	}

	public interface Listener {
		void selectCommentType(CommentType commentType);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_praise:
			if (listener != null) {
				listener.selectCommentType(CommentType.Praise);
			}
			this.dismiss();
			break;
		case R.id.btn_reply:
			if (listener != null) {
				listener.selectCommentType(CommentType.Reply);
			}
			this.dismiss();
			break;
		case R.id.btn_report:
			if (listener != null) {
				listener.selectCommentType(CommentType.Report);
			}
			this.dismiss();
			break;
		// Covers btn_cancel and ll_dismiss, which have no case of their own, so they close the
		// popup without telling the listener.
		default:
			this.dismiss();
			break;
		}
	}
}
