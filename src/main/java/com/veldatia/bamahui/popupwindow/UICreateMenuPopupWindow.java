/*
 * Shows a full-screen create menu with article and question choices. The layout is inflated and
 * the annotated fields filled before the click listeners are attached. Choosing an item calls the
 * matching Listener method and then dismisses; a tap on the dismiss area only dismisses. Every
 * dismissal goes through the overridden dismiss(), which also notifies the listener.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.tools.annotation.FindViewById;

public class UICreateMenuPopupWindow extends UIPopupWindow implements View.OnClickListener{

	@FindViewById(R.id.tv_article)
	private TextView tv_article;
	@FindViewById(R.id.tv_question)
	private TextView tv_question;
	@FindViewById(R.id.ll_dismiss)
	private View ll_dismiss;
	private Listener listener;
	private View contentView;
	private Activity context;

	public UICreateMenuPopupWindow(Activity context,Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_create_menu, null);
		setContentView(contentView);
        autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// This popup uses the app's transparent colour resource for its backdrop instead of the
		// shade the other popups use; the drawable is still needed for outside-touch dismissal.
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupAnimation);
		ll_dismiss.setOnClickListener(this);
		tv_article.setOnClickListener(this);
		tv_question.setOnClickListener(this);
	}

	public interface Listener {
		void createArticle();
		void createQuestion();
		void dismiss();
	}
	
	/**
	 * For the two choices the listener gets createArticle or createQuestion first and, through
	 * dismiss(), its own dismiss callback after that.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_article:
			if (listener != null) {
				listener.createArticle();
			}
			this.dismiss();
			break;
		case R.id.tv_question:
			if (listener != null) {
				listener.createQuestion();
			}
			this.dismiss();
			break;
		default:
			this.dismiss();
			break;
		}
	}

	/**
	 * The parent closes the window first, then the listener is told, so the listener sees the
	 * window already closed. Any call to dismiss() on this object, from these handlers or
	 * elsewhere, triggers the callback.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.dismiss();
		}
	}
}
