/*
 * Shows search results for the SearchKey passed in the intent and lets the user search again from
 * the box. onCreate puts the key's keyword in the box and builds the result fragment through
 * getSearchResultFragment, which subclasses override. It then gives that fragment the key. When
 * the keyboard's search action fires, the key gets the new text, the adapter's highlight keyword
 * is updated, the fragment reloads and the keyword is saved to history.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.search.SearchResultFragment;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(R.layout.activity_search_result)
public class SearchResultActivity extends UIInheritAnnotationActivity{
	
	public HistorySearchDao historySearchDao;
	@FindViewById(R.id.et_search)
	public EditText et_search;
	/**
	 * Required: onCreate reads from it straight away.
	 */
	@GetIntentExtras(keyName="SearchKey",getDataType=DataType.SerializableObject)
	public SearchKey searchKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		historySearchDao = new HistorySearchDao(mActivity, null);
		
		et_search.setText(searchKey.getUnencryptedKeyword());
		// Declared final because the editor listener below uses it. This is the point where
		// subclasses insert their own fragment.
		final SearchResultFragment fragment = getSearchResultFragment();
		fragment.setSearchKey(searchKey);
		initFragment(fragment);
		
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the search action is handled; any other action returns false and is left to
				// the default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String content = et_search.getText().toString();//获取搜索框内容
					// Empty input leaves the key and the results as they are.
					if(TextUtils.isEmpty(content))
						return false;//返回false结束事件
					searchKey.setKeyword(content);
					//更新AdapterView字段信息
					fragment.getAdapter().setKeyWord(searchKey.getUnencryptedKeyword());
					//重新加载数据
					fragment.loadData();
					//保存记录
					saveKeyWord(searchKey.getUnencryptedKeyword());
					// Returning true marks the search action as consumed.
					flag = true;
				}
				return flag;
			}
		});
	}
	
	/**
	 * 保存搜索记录
	 * @param text 搜索框内容
	 */
	public void saveKeyWord(String text){
		// Saves the text to history with type 1, the same type SelectAtPersonActivity uses.
		historySearchDao.add(text, 1);
	}
	
	public void cancel(View v){
		finish();
	}
	
	/**
	 * Hook for subclasses. SelectAtPersonResultActivity returns a fragment with its own click
	 * handling and parameters.
	 */
	public SearchResultFragment getSearchResultFragment(){
		SearchResultFragment fragment = new SearchResultFragment();
		return fragment;
	}

}
