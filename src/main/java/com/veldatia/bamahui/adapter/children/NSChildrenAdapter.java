/*
 * Builds a fresh child-editing row for each ResponseChild, wiring a touch tracker on the school
 * field, a close image and a delete callback that subclasses supply. The position of the last
 * tapped school field is kept in one field, so that when rows are rebuilt that field gets focus
 * back with its cursor at the end. paddingReady checks every item in the backing list.
 * getEditChildrenParams copies each item into a ChildrenInfo and serializes the whole list to
 * JSON.
 */
package com.veldatia.bamahui.adapter.children;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.beans.ChildrenInfo;
import com.veldatia.bamahui.response.ChildrenInfoResult.ResponseChild;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.view.NSChildrenView;

import java.util.ArrayList;
import java.util.List;

public abstract class NSChildrenAdapter extends UISimpleBaseAdapter<ResponseChild> {

	/**
	 * Position of the row whose school field was last tapped. It is used to give focus back to
	 * that row when the rows are rebuilt. It starts at -1, meaning no row has been tapped yet.
	 */
	private int index = -1;
	
	public NSChildrenAdapter(Context context, List<ResponseChild> list) {
		super(context, list);
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored, so no state from another
		// position is carried into this row.
		NSChildrenView childView = new NSChildrenView(mContext, null);
		
		childView.getSchoolEditText().setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release of a touch records the row; returning false lets the EditText
				// still handle the touch and take focus and the cursor as usual.
				if(event.getAction() == MotionEvent.ACTION_UP){
					index = position;
				}
				return false;
			}
		});
		
		// The first row never shows the close image, so the first child cannot be removed from its
		// row.
		if( position == 0){
			childView.getCloseImageView().setVisibility(View.GONE);
		}else{
			childView.getCloseImageView().setVisibility(View.VISIBLE);
		}
		
		childView.init(getItem(position));		
		childView.getSchoolEditText();
		// Focus is cleared on every row and requested again only on the remembered one; e.g. after
		// tapping row 1 and a rebuild, only row 1 asks for focus.
		childView.getSchoolEditText().clearFocus();
		if(index != -1 && index == position){
			childView.getSchoolEditText().requestFocus();
		}
		// One-based number used to pick the title; rows from the fourth on get no title from this
		// method.
		int positionDesc = 	position + 1;
		if(positionDesc == 1){
			childView.getTitleTextView().setText("孩子一");
		}else if(positionDesc == 2){
			childView.getTitleTextView().setText("孩子二");
		}else if(positionDesc ==3){
			childView.getTitleTextView().setText("孩子三");
		}
		// Puts the cursor after the last character of the bound school text.
		childView.getSchoolEditText().setSelection(childView.getSchoolEditText().getText().length());
		
		childView.setOperateListener(new NSChildrenView.OperateListener() {
			
			@Override
			public void delete(ResponseChild item) {
				// The position captured when this row was bound is passed on together with the
				// item.
				NSChildrenAdapter.this.delete(item,position);
				
				
			}
		});
		return childView;
	}
	
	public abstract void delete(ResponseChild item,int position);
	
	
	/**
	 * Returns true for an empty list and stops at the first item that is not ready.
	 */
	public boolean paddingReady(){
		for(int paramsIndex = 0; paramsIndex < list.size(); ++paramsIndex){
			if(!list.get(paramsIndex).paddingReady()){
				return false;
			}
		}	
		return true;
	}
	
	/**
	 * One ChildrenInfo is made per item, in list order, with age taken from the item's age
	 * property.
	 */
	public String getEditChildrenParams(){
		List<ChildrenInfo> list_params = new ArrayList<ChildrenInfo>();
		for(int paramsIndex = 0; paramsIndex < list.size(); ++paramsIndex){
			ChildrenInfo childrenInfo = new ChildrenInfo();
			childrenInfo.setAge(list.get(paramsIndex).getAgeProperty().getAgeParams());
			childrenInfo.setItemID(list.get(paramsIndex).getItemID());
			childrenInfo.setOperType(list.get(paramsIndex).getOperType());
			childrenInfo.setSchool(list.get(paramsIndex).getSchool());
			childrenInfo.setSex(list.get(paramsIndex).getSex());
			list_params.add(childrenInfo);
		}	
		return NSGsonUtility.beanToJson(list_params);
	}

	

	


}
