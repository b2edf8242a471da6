/*
 * Shows one module's details and lets a logged-in user follow or unfollow it. onCreate titles the
 * bar with moduleName, registers as an observer of UserManager and loads the detail through
 * getPlateDetail. A verified response is stored in mPlateDetail, and paddingData sets the checkbox
 * from it. executeAttention posts the inverse of the stored attention state and reloads on
 * success. Any UserManager notification also triggers a silent reload until onDestroy unregisters
 * the observer. Three handlers open the module's questions, articles or products.
 */
package com.veldatia.bamahui.activity.plate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.product.ProductAllActivity;
import com.veldatia.bamahui.response.PlateDetailResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description = "版块详情",value = R.layout.activity_plate_detail)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class PlateDetailActivity extends UIAnnotationActivity implements Observer
{
	
	@GetIntentExtras(getDataType = DataType.STRING,keyName = "moduleID")
	private String moduleID;
	
	@GetIntentExtras(getDataType = DataType.STRING,keyName = "moduleName")
	private String moduleName;
	
	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;
	
	@FindViewById(R.id.tv_plate_name)
	private TextView tv_plate_name;
	
	@FindViewById(R.id.tv_attention_number)
	private TextView tv_attention_number;
	
	@FindViewById(R.id.iv_content)
	private ImageView iv_content;
	
	@FindViewById(R.id.tv_content)
	private TextView tv_content;
	
	@FindViewById(R.id.cb_content)
	private CheckBox cb_content;
	
	/**
	 * The last detail the server returned. It is null until the first verified load, and while it
	 * is null executeAttention sends nothing for a logged-in user.
	 */
	private PlateDetailResult.PlateDetail mPlateDetail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		
		tb_content.setTitle(moduleName);
		
		// This pairs with deleteObserver in onDestroy. Each notification calls update(), which
		// reloads the detail.
		UserManager.getInstance().addObserver(this);
		
		// Only this first load shows the progress dialog. Later reloads pass false.
		getPlateDetail(moduleID,true);
	}
	
	/**
	 * Each navigation handler takes a View so it can serve as a click handler. Each passes
	 * moduleID on as an extra.
	 */
	public void toAllQuestionActivity(View view)
	{
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PlateQuestionActivity.class).putString("moduleID", moduleID).build();
		startActivity(intent);
	}
	
	public void toAllArticleActivity(View view)
	{
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PlateArticleActivity.class).putString("moduleID", moduleID).build();
		startActivity(intent);
	}
	
	public void toAllShopActivity(View view)
	{
		// Only the product screen also receives moduleName.
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ProductAllActivity.class).putString("moduleID", moduleID).putString("moduleName", moduleName).build();
		startActivity(intent);
	}
	
	
	/**
	 * Sends userID and itemID as query parameters. Success and failure both dismiss the progress
	 * dialog. A response that fails verification or has no objData leaves mPlateDetail and the
	 * checkbox unchanged.
	 */
	public void getPlateDetail(String itemID,boolean showLoadingDailog)
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_MODULE_DETAIL, params, new NSVolleyResponseContent()
		{
			@Override
			public void responseSuccess(String result)
			{
				dismissUIProgressDialog();
				if(VerifyManager.verifyResponseCode(result))
				{
					PlateDetailResult plateDetailResult = NSGsonUtility.resultToBean(result, PlateDetailResult.class);
					if(plateDetailResult!=null&&plateDetailResult.getObjData()!=null)
					{
						mPlateDetail = plateDetailResult.getObjData();
						paddingData(mPlateDetail);
					}
				}
			}
			
			@Override
			public void responseFail()
			{
				dismissUIProgressDialog();
			}
		});
		
		executeVolleyRequest(request,showLoadingDailog);
	}
	
	@Override
	public <PlateDetail> void paddingData(PlateDetail t)
	{
		super.paddingData(t);
		
		// Attention state 1 means followed and checks the box. Any other value unchecks it.
		if (mPlateDetail.getAttentionState() == 1)
		{
			cb_content.setChecked(true);
		}
		else
		{
			cb_content.setChecked(false);
		}
	}
	
	public void executeAttention(View view)
	{
		// Without a login this opens LoginActivity and sends no request.
		if (!UserManager.getInstance().isLogin())
		{
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
		}
		else
		{
			if (mPlateDetail != null)
			{
				// The box keeps the current server state here. Only the reload after a verified
				// response sets it to the new state.
				cb_content.setChecked(mPlateDetail.getAttentionState() == 1);
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("itemID", moduleID);
				// type is the Plate code of ContentType sent as a string. state is the inverse of
				// the current one: 1 sends "0", anything else sends "1".
				params.put("type", ContentType.Plate.getCode() + "");
				if (mPlateDetail.getAttentionState() == 1)
				{
					params.put("state", "0");
				}
				else
				{
					params.put("state", "1");
				}
				NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ATTENTION, params, new NSVolleyResponseContent()
				{
					@Override
					public void responseSuccess(String result)
					{
						dismissUIProgressDialog();
						if (VerifyManager.verifyResponseCode(result))
						{
							// mPlateDetail still holds the state from before the request, so state
							// 1 here means the module has just been unfollowed. The reload that
							// follows passes false, so it refreshes the state and checkbox without
							// a second dialog.
							if (mPlateDetail.getAttentionState() == 1)
							{
								showToast("取消成功");
							}
							else
							{
								showToast("关注成功");
							}
							getPlateDetail(moduleID,false);
						}
					}

					@Override
					public void responseFail()
					{
						dismissUIProgressDialog();
					}
				});
				// This request goes straight onto requestQueue and the dialog is shown by hand,
				// while getPlateDetail goes through executeVolleyRequest.
				requestQueue.add(request);
				showUIProgressDialog();
			}
		}
	}
	
	@Override
	public void update(Observable observable, Object data)
	{
		// Reloads without the progress dialog.
		getPlateDetail(moduleID,false);
	}
	
	@Override
	protected void onDestroy()
	{
		// The observer is removed before super.onDestroy, so UserManager keeps no reference to
		// this finished activity.
		UserManager.getInstance().deleteObserver(this);
		super.onDestroy();
	}

}
