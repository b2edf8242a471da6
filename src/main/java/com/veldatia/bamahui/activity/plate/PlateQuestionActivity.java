/*
 * Shows all questions of one module. It hosts PlateQuestionListFragment for moduleID, and its
 * title bar's right text opens a search limited to questions in that module.
 */
package com.veldatia.bamahui.activity.plate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.plate.PlateQuestionListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

@SetContentView(description = "全部问题",value = R.layout.activity_plate_question)
public class PlateQuestionActivity extends UIAnnotationActivity
{
	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	@GetIntentExtras(getDataType = DataType.STRING,keyName = "moduleID")
	private String moduleID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		
		// tb_content must already be bound when setContentView() returns, because it is
		// dereferenced here.
		tb_content.getRightTextView().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SearchKey searchKey = new SearchKey();
				// Unlike the article screen, the search type is the Question code of
				// HistorySearchDao.SearchType. The module ID is the same one this screen received.
				searchKey.setType(HistorySearchDao.SearchType.Question.getCode());
				searchKey.setModuleID(moduleID);
				Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class).putSerializableObject(searchKey).build();
				startActivity(intent);
			}
		});
		
		// The fragment reads moduleID from its argument bundle under the key "moduleID". A missing
		// intent extra arrives there as null.
		Bundle b = new Bundle();
		b.putString("moduleID", moduleID);
		initFragment(PlateQuestionListFragment.getInstance(b));
	}
	
	
}
