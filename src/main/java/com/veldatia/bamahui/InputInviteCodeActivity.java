/*
 * Lets the signed-in user redeem an invite code typed into et_code. getCode trims the input and
 * stops with a toast when it is empty. Otherwise it posts the user ID and the code to the
 * recommended-code address. On a reply it closes the progress dialog and checks the response code
 * against three known errors. On success it reloads the user info and closes the screen.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.verify.VerifyManager.VerifyContent;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_input_invite_code, description = "输入优惠码")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class InputInviteCodeActivity extends UIAnnotationActivity
{

	@FindViewById(R.id.et_code)
	private EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView();

	}

	public void getCode(View view)
	{
		String inviteCode = et_code.getText().toString().trim();
		// A code made only of spaces is trimmed to empty and rejected here, with no request sent.
		if (TextUtils.isEmpty(inviteCode))
		{
			showToast("请输入邀请码");
		} else
		{
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
			params.put("userID", UserManager.getInstance().getUserID());
			params.put("Code", inviteCode);

			NSVolleyPostRequest request = new NSVolleyPostRequest(
					HttpAddress.URL_USE_RECOMMENDED_CODE, params,
					new NSVolleyResponseContent()
					{
						@Override
						public void responseSuccess(String result)
						{
							dismissUIProgressDialog();

							// Each VerifyContent pairs a server result code with the message shown
							// for it: missing code, the user's own code, or a code already used.
							VerifyContent verifyContent1 = new VerifyContent(
									-10134, "邀请码不存在");
							VerifyContent verifyContent2 = new VerifyContent(
									-1116, "不能使用自己的邀请码");
							VerifyContent verifyContent3 = new VerifyContent(
									-1117, "邀请码已经使用");

							// The success branch runs only when verifyResponseCode returns true;
							// for the three codes above it is expected to report the paired
							// message instead.
							if (VerifyManager.verifyResponseCode(result,
									verifyContent1, verifyContent2,
									verifyContent3))
							{
								showToast("领取成功");

								// The user info is refreshed before finish so that later screens
								// see the redeemed benefit.
								getUserInfo();
								finish();
							}

						}

						@Override
						public void responseFail()
						{
							// On a failed request the dialog is closed and the screen stays open,
							// so the user can try again.
							dismissUIProgressDialog();
						}
					});

			executeVolleyRequest(request, true);
		}
	}
}
