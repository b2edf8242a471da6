/*
 * Shows the about screen, whose layout comes from the class annotation. Tapping the logo opens a
 * server address dialog, but only when the address manager's displayAddressDialog() returns true.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.dialog.UIHttpAddressDialog;
import com.veldatia.bamahui.http.ServerAddressManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(value = R.layout.activity_about_us, description = "关于我们")
public class AboutUSActivity extends UIAnnotationActivity {
	@FindViewById(R.id.iv_logo)
	private ImageView iv_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		iv_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address manager decides whether the dialog appears; when it returns false,
				// the logo tap does nothing.
				if (ServerAddressManager.getInstance().displayAddressDialog()) {
					new UIHttpAddressDialog(mActivity).showAddress();
				}
			}
		});
	}

}
