/*
 * Keeps the plate list as the raw JSON of a server response in the "sp_plate" preferences file and
 * parses it again on every read. setPlateList notifies java.util.Observable observers so they can
 * reload. initContext must run before any read or write.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.response.PlateInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.Observable;

public class PlateManager extends Observable {
	private static final PlateManager instance = new PlateManager();
	private Context mContext;

	
	public void initContext(Context context){
		mContext = context;
	}
	
	private final String KEY_PLATE_LIST = "key_plate_list";
	

	private PlateManager(){}
	
	 public static PlateManager getInstance(){
	 	return instance;
	 }
	 
	 /**
	  * 读取板块列表
	  */
	 public List<PlateInfoResult.Plate> getPlateList(){
		 // Returns null, not an empty list, when the parsed result is null, its status code is not
		 // OK, or its list is missing or empty; callers must check for null.
		 SharedPreferences plate_list_share = mContext.getSharedPreferences(SharedPreferencesManager.PlateManager, Context.MODE_PRIVATE);
		 String json = plate_list_share.getString(KEY_PLATE_LIST, "");
		 PlateInfoResult plateInfoResult = NSGsonUtility.resultToBean(json, PlateInfoResult.class);
		if(plateInfoResult==null||plateInfoResult.getStatusCode()!=HttpResponseCode.OK.getCode()||plateInfoResult.getList()==null||plateInfoResult.getList().size()<=0){
			return null;
		}else{
			return plateInfoResult.getList();
		}
	 }

	/**
	 * 是否成功拉取过板块列表
	 * @return
	 */
	public boolean hasGetServerPlate(){
		SharedPreferences plate_list_share = mContext.getSharedPreferences(SharedPreferencesManager.PlateManager, Context.MODE_PRIVATE);
		String json = plate_list_share.getString(KEY_PLATE_LIST, "");
		// Skips parsing when nothing was ever saved; otherwise it applies getPlateList's test, so
		// it is true exactly when getPlateList returns a list.
		if(TextUtils.isEmpty(json)){
			return false;
		}else{
			PlateInfoResult plateInfoResult = NSGsonUtility.resultToBean(json, PlateInfoResult.class);
			if(plateInfoResult==null||plateInfoResult.getStatusCode()!=HttpResponseCode.OK.getCode()||plateInfoResult.getList()==null||plateInfoResult.getList().size()<=0){
				return false;
			}else{
				return true;
			}
		}

	}
	/*
	 * 设置板块列表
	 */
	public void setPlateList(String plateList){
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString(KEY_PLATE_LIST, plateList);
			// commit writes synchronously, so an observer that calls getPlateList during
			// notification sees the new JSON.
			editor.commit();
			// notifyObservers does nothing unless setChanged ran first, and observers receive a
			// null argument.
			this.setChanged();//把此观察者的状态标记为'已改变'
			this.notifyObservers();  //通知观察者作相应的改变
	}
	
	private SharedPreferences getSharedPreferences(){
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SharedPreferencesManager.PlateManager,Context.MODE_PRIVATE);
		return sharedPreferences;
	}
}
