/*
 * Shows a full-screen popup where the user types a report reason and confirms it. The layout is
 * inflated, set as content and used to fill the annotated view fields, and only then is the title
 * bar set up. The confirm action passes the trimmed text to the Listener; the window itself is not
 * dismissed here.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.view.UITextViewTitleBar;
import com.veldatia.tools.annotation.FindViewById;

public class UIAddReportPopupWindow extends UIPopupWindow {

	private Activity context;
    @FindViewById(R.id.stb_content)
	private UITextViewTitleBar stb_content;
	@FindViewById(R.id.et_content)
	private EditText et_content;
	private Listener listener;
	private View contentView;

	public UIAddReportPopupWindow(Activity context, Listener listener){
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=inflater.inflate(R.layout.popup_window_add_report,
				null);				
		setContentView(contentView);
        // Fills the @FindViewById fields from contentView, so it must run before stb_content or
        // et_content is used below.
        autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		// On Android a PopupWindow with no background drawable may not close on an outside touch
		// or the back key, so one is always set.
		setBackgroundDrawable(dw);			
		setAnimationStyle(R.style.PopupAnimation);

		stb_content.initTitle("返回", "举报原因", "确定");
		// The right-hand title text works as the confirm button; the left and centre texts get no
		// listener here.
		stb_content.getRightTextView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Trimming means input of only spaces is reported as an empty string; an empty
					// reason is still passed on.
					String text = et_content.getText().toString().trim();
					listener.addReport(text);
				}
			}
		});
	}
	
	public interface Listener {
		void addReport(String reason);
	}

}
