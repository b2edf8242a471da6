/*
 * Process-wide singleton that pairs two resource arrays, age descriptions and age params, by
 * index. initContext must run before any getter, because each getter reads resources through the
 * stored context.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.beans.AgeProperty;

public class AgeManager {
	private static final AgeManager instance = new AgeManager();
	private Context mContext;
	
	private AgeManager(){
		
	}
	
	public static AgeManager getInstance(){
		return instance;
	}
	
	public void initContext(Context context){
		mContext = context;
	}
	
	public String[] getAgeDescription(){
		return mContext.getResources().getStringArray(R.array.age_description);
	}
	
	public int[] getAgeParams(){
		return mContext.getResources().getIntArray(R.array.age_params);
	}
	
	/**
	 * Both arrays are reloaded on every call, and position must be in range for both or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public AgeProperty getAgeProperty(int position){
		AgeProperty ageProperty = new AgeProperty();
		ageProperty.setAgeDescription(getAgeDescription()[position]);
		ageProperty.setAgeParams(getAgeParams()[position]);
		return ageProperty;
	}
	
}
