/*
 * Shows the products of one category, whose ID arrives in the intent extra "categoryID". onCreate
 * gives that ID to a ProductListFragment, makes the title bar's right text open the search screen
 * with the same ID, and then requests the category info. The fragment's list and the title request
 * run independently. When the request succeeds, the category title replaces the bar's title and is
 * kept in categoryName.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.shopping.ProductListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.CategotyInfoResult;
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

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description="分会场列表",value=R.layout.activity_product_list)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ProductListActivity extends UIAnnotationActivity{

	@FindViewById(R.id.tb_content)
	private UITitleBar	tb_content;
	/**
	 * Filled from the intent before onCreate uses it. It is passed unchanged to the fragment, to
	 * the search key and to the info request.
	 */
	@GetIntentExtras(keyName="categoryID",getDataType=DataType.STRING)
	private String categoryID;
	/**
	 * Set only by a successful, verified info response; it stays null until then.
	 */
	private String categoryName;
	
	private ProductListFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View s) {
				SearchKey searchKey = new SearchKey();
				// The search is typed as a goods search and carries this category's ID, so the
				// search screen knows which category it was opened from.
				searchKey.setType(HistorySearchDao.SearchType.Goods.getCode());
				searchKey.setCategoryID(categoryID);
				Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class).putSerializableObject(searchKey).build();
				startActivity(intent);
			}
		});
		fragment = new ProductListFragment();
		fragment.setCategoryID(categoryID);
		initFragment(fragment);
	
		// Runs after the fragment is attached, so the list starts loading while the title is still
		// being fetched.
		getCategoryInfo(categoryID);
	
	}
	
	
	/**
	 * 网络请求分会场信息
	 * 
	 * @param categotyID
	 *            分会场ID
	 */
	public void getCategoryInfo(String categotyID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("categoryID", categotyID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_CATEGORY_INFO, params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						// Responses that fail verification are ignored, so the bar keeps the title
						// it already has.
						if (VerifyManager.verifyResponseCode(result)) {
							CategotyInfoResult categotyInfoResult = NSGsonUtility.resultToBean(result,
									CategotyInfoResult.class);
							categoryName = categotyInfoResult.getObjData().getTitle();
							tb_content.setTitle(categotyInfoResult.getObjData().getTitle());
						}
					}

					@Override
					public void responseFail() {

					}

				});

		requestQueue.add(request);
	}

}
