/*
 * Runs a form for adding or editing a delivery address, collecting name, mobile, area and detail
 * into the shared addressDetail object. The TextWatcher callbacks re-check the form after every
 * edit and enable submission only when all four fields are non-empty. The area popup writes
 * province, city and district into the same object. When an itemID extra is present, the stored
 * address is fetched and paddingData fills the form from it. Submitting posts the object as an
 * edit when its id is above zero and as an add otherwise, then sends broadcasts and closes the
 * screen.
 */
package com.veldatia.bamahui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIJsonAreaPopupWindow;
import com.veldatia.bamahui.response.AddAddressResult;
import com.veldatia.bamahui.response.AddressDetailResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_add_receive_goods_address,description = "新增收货地址")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class AddReceiveGoodsAddressActivity extends UIInheritAnnotationActivity implements TextWatcher,View.OnClickListener {



    @FindViewById(R.id.tb_content)
	public UITitleBar tb_content;
	
	@FindViewById(R.id.et_name)
	public EditText et_name;

	
	@FindViewById(R.id.et_mobile)
	public EditText et_mobile;

	
	@FindViewById(R.id.tv_area)
	public TextView tv_area;
	
	@FindViewById(R.id.et_detail_address)
	public EditText et_detail_address;
	
	
	@FindViewById(R.id.cb_content)
    public CheckBox cb_content;
	
	@FindViewById(R.id.btn_submit)
	public Button btn_submit;
	
	
	public UIJsonAreaPopupWindow window;
	
	//修改的地址iD
	@GetIntentExtras(getDataType = DataType.STRING, keyName="itemID")
	public String itemID;
	
	/**
	 * Starts as an empty object so the popup callback and updateState have something to write into
	 * before any address is loaded. paddingData replaces it with the server's copy, so later edits
	 * land on that instance, and its item id decides between add and edit.
	 */
	public AddressDetailResult.AddressDetail addressDetail=new AddressDetailResult.AddressDetail();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		// All four views share this watcher, including the TextView tv_area, so text set by the
		// popup or by paddingData also re-runs updateState.
		et_name.addTextChangedListener(this);
		
		et_mobile.addTextChangedListener(this);
		
		tv_area.addTextChangedListener(this);
		
		et_detail_address.addTextChangedListener(this);
		
		//修改地址的时候初始化数据
		getAddressDetail(itemID);
		// The popup callback only stores the three area parts and shows their joined display name.
		// Setting tv_area's text then fires afterTextChanged, which re-evaluates the submit
		// button.
		window = new UIJsonAreaPopupWindow(mActivity, new UIJsonAreaPopupWindow.Listener(){

			@Override
			public void selectCity(String proviceName, String cityName,
					String districtName) {
				if(addressDetail!=null){
					addressDetail.setProvince(proviceName);
					addressDetail.setCity(cityName);
					addressDetail.setArea(districtName);
					tv_area.setText(NSStringUtility.getDisplayAddressName(proviceName, cityName, districtName));
				}
				
				
			}});
	}
	
	
	 public void toContact(View view){
		    // Opens the system contact picker, and the chosen contact comes back to
		    // onActivityResult under RequestCode.OK.
		    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		    startActivityForResult(i,RequestCode.OK.getCode());
		}
	 
	 
	 
	 public void selectArea(View view){
		    // Hides the soft keyboard first so it does not cover the area popup.
		    closeInputMethod();
		    window.show();
		 }
	 

		 
		

		 @Override
		    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
				 // Only a confirmed pick is handled, so a cancelled picker leaves the form
				 // untouched.
				 if(requestCode==RequestCode.OK.getCode()&&resultCode==RESULT_OK){
				         String username="";
				         String usernumber="";
				        ContentResolver contentResolver = getContentResolver();
				        Uri contactData = data.getData();
				        //查询联系人
				        @SuppressWarnings("deprecation")
						Cursor cursor = contentResolver.query(contactData, null, null, null, null);
				        // An empty or null cursor ends handling without changing the form, and an
				        // existing cursor is closed before returning.
				        if(cursor==null||cursor.getCount()==0){
				        	if(cursor!=null){
				        		cursor.close();
				        	}
				        	return;
				        }else{
				        	cursor.moveToFirst();
				        }
				              cursor.moveToFirst();
				              //获得用户名
				              username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				           	  // The contact id is read before closing the cursor because it is the
				           	  // key for the later phone-number query.
				           	  String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				           	  cursor.close();
				            //使用ContentResolver查找联系人的电话号码
				            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
				            // Each phone row overwrites the previous one, so with several numbers
				            // the last row wins. Spaces are stripped, so "138 0000 0000" becomes
				            // "13800000000". The name is filled only if the contact has at least
				            // one number.
				            while(phone.moveToNext()){
				                //获得电话号码
				                 usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				                 usernumber = usernumber.replace(" ", "");
				                 et_mobile.setText(usernumber);
				                 et_name.setText(username);
				            }
				            phone.close();
				}
		   }


		


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}


		@Override
		public void afterTextChanged(Editable s) {
			updateState();
		}
		
		 /**
		  * Trims every field before checking it, and copies only name, mobile and detail into
		  * addressDetail, because the area parts come from the popup or the loaded address. While
		  * any field is empty the click listener is removed, so onClick cannot run.
		  */
		 public void updateState(){
			 	String name=et_name.getText().toString().trim();
			 	String mobile=et_mobile.getText().toString().trim();
			 	String area=tv_area.getText().toString().trim();
			 	String detailAddress=et_detail_address.getText().toString().trim();
			 	if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(mobile)&&!TextUtils.isEmpty(area)&&!TextUtils.isEmpty(detailAddress)){
			 		addressDetail.setUserName(name);
			 		addressDetail.setMobile(mobile);
			 		addressDetail.setDetail(detailAddress);
			 		btn_submit.setSelected(true);
			 		btn_submit.setOnClickListener(this);
			 	}else{
			 		btn_submit.setOnClickListener(null);
			 		btn_submit.setSelected(false);
			 	}
			 
		 }




		/**
		 * The mobile number checked here is the trimmed value last copied by updateState, and a
		 * failed check sends nothing. updateState runs again before submitting so the copied
		 * fields match the current inputs.
		 */
		@Override
		public void onClick(View v) {
			//校验手机号码
			if(VerifyManager.verifyMobile(addressDetail.getMobile())){
				updateState();
				addSubmitAddress();
			}
			
		}
		
		
		
		
		public void addSubmitAddress(){
			// ConcurrentHashMap throws NullPointerException on a null value, so each field put
			// below must already be non-null when this runs.
			ConcurrentHashMap<String, String> params=new ConcurrentHashMap<String, String>();
			// The item id is sent in both modes as whatever number the object currently holds.
			params.put("itemID",""+addressDetail.getItemID());
			//已有地址为修改,否则为新增
			if(addressDetail.getItemID()>0){
				// operType 2 marks an edit of an existing address, and 1 marks a new one.
				params.put("operType","2");
			}else{
				params.put("operType","1");
			}
			params.put("userID", UserManager.getInstance().getUserID());
			
			params.put("username",addressDetail.getUserName());
			
			params.put("mobile",addressDetail.getMobile());
			
			params.put("province",addressDetail.getProvince());
			
			params.put("city",addressDetail.getCity());
			
			params.put("area",addressDetail.getArea());
			
			params.put("detail",addressDetail.getDetail());
			
			// The checkbox maps to defaultState "1" when checked and "0" otherwise.
			if(cb_content.isChecked()){
				params.put("defaultState","1");
			}else{
				params.put("defaultState","0");
			}
			 NSVolleyPostRequest submitRequest=new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_ADDRESS, params, new NSVolleyResponseContent() {
				@Override
				public void responseSuccess(String jsonString) {
					dismissUIProgressDialog();
					if(VerifyManager.verifyResponseCode(jsonString)){
						// On an edit, a select-address broadcast carries the existing id. On an
						// add, the new id is parsed from the response and sent in a select-address
						// broadcast after the add broadcast.
						if(addressDetail.getItemID()>0){
							showToast("修改成功");
							//修改收货地址后发送选择地址广播
							Intent intent_address_refresh=new Intent("com.veldatia.damon.service.selectaddress");
							intent_address_refresh.putExtra("addressID", addressDetail.getItemID()+"");
							sendBroadcast(intent_address_refresh);
						}else{
							AddAddressResult addAddressResult=NSGsonUtility.resultToBean(jsonString, AddAddressResult.class);
							showToast("添加成功");
							//发送新增收货地址广播
							Intent intent=new Intent("com.veldatia.damon.service.addreceiveaddress");
							sendBroadcast(intent);
							//发送选择地址广播
							Intent intent_result=new Intent("com.veldatia.damon.service.selectaddress");
							intent_result.putExtra("addressID", addAddressResult.getItemID()+"");
							sendBroadcast(intent_result);
						}
						// The screen closes only when the response code passes verification, so a
						// rejected submit keeps the form open.
						finish();
					}
				}

				@Override
				public void responseFail() {
					dismissUIProgressDialog();
				}
			});
			executeVolleyRequest(submitRequest, true);
		}
		
		//获取收货地址详情
		public void getAddressDetail(String itemID){
			// A null or empty itemID means add mode, so nothing is requested and the form stays
			// blank.
			if(!TextUtils.isEmpty(itemID)){
				ConcurrentHashMap<String, String> params=new ConcurrentHashMap<String, String>();
				params.put("userID", UserManager.getInstance().getUserID());
				params.put("itemID", itemID);
				NSVolleyGetRequest request=new NSVolleyGetRequest(HttpAddress.URL_GET_ADDRESS_DETAIL, params, new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String jsonString) {
						dismissUIProgressDialog();
						if(VerifyManager.verifyResponseCode(jsonString)){
							AddressDetailResult addressDetailResult=NSGsonUtility.resultToBean(jsonString, AddressDetailResult.class);
							paddingData(addressDetailResult);
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});
				executeVolleyRequest(request, true);
			}
		}
		
		//后台返回数据填充表单
		public void paddingData(AddressDetailResult addressDetailResult){
			if(addressDetailResult!=null&&addressDetailResult.getObjData()!=null){
				// The loaded object replaces addressDetail, so its item id, which is above zero
				// for a stored address, switches submission to edit mode.
				addressDetail=addressDetailResult.getObjData();
				et_name.setText(addressDetail.getUserName());
				et_mobile.setText(addressDetail.getMobile());
				// The area text is a plain concatenation with no separator, unlike the popup's
				// display name.
				tv_area.setText(addressDetail.getProvince()+addressDetail.getCity()+addressDetail.getArea());
				et_detail_address.setText(addressDetail.getDetail());
				if(addressDetailResult.getObjData().getDefaultState()==1){
					cb_content.setChecked(true);
				}else{
					cb_content.setChecked(false);
				}
				// The popup is preset to the stored area only when a province is present.
				if(!TextUtils.isEmpty(addressDetail.getProvince())){
					window.initAreaPopupWindow(addressDetail.getProvince(), addressDetail.getCity(), addressDetail.getArea());
				}
			}
		}
		
		

}
