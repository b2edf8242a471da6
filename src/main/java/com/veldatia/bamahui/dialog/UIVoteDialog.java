/*
 * Agree/disagree vote dialog. Views are bound through the annotated fields, and both buttons route
 * to onClick. initState highlights the current choice by comparing an int against VoteState codes.
 */
package com.veldatia.bamahui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.enumeration.VoteState;
import com.veldatia.tools.annotation.FindViewById;

/**
 * 投票弹出框
 */
public class UIVoteDialog extends UIDialog implements View.OnClickListener {
	private Listener listener;

	public UIVoteDialog(Context context, Listener listener) {
		super(context, R.style.UIAlertDialog);
		this.listener = listener;
		setContentView(R.layout.dialog_vote);
		// Fills the annotated button fields; it must run after setContentView and before the
		// buttons are used just below.
		autoInjectAllField();

		btn_confirm.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	public void initState(int voteState) {
		// Agree (1) selects the confirm button and Disagree (2) the cancel one; Normal (0) or any
		// other value leaves both selections as they were.
		if (voteState == VoteState.Agree.getCode()) {
			btn_confirm.setSelected(true);
			btn_cancel.setSelected(false);
		} else if (voteState == VoteState.Disagree.getCode()) {
			btn_confirm.setSelected(false);
			btn_cancel.setSelected(true);
		}
	}

	/**
	 * 对话框点击事件监听
	 */
	public interface Listener {

		public void agree();

		public void disagree();
	}

	@FindViewById(R.id.btn_confirm)
	private Button btn_confirm;
	@FindViewById(R.id.btn_cancel)
	private Button btn_cancel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm: {
				// The listener is optional; either button dismisses the dialog even when none is
				// set.
				if (listener != null) {
					listener.agree();
				}
				dismiss();
			}
			break;
			case R.id.btn_cancel: {
				if (listener != null) {
					listener.disagree();
				}
				dismiss();
			}
			break;
			default:
				break;
		}
	}
}
