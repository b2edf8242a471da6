/*
 * Stores the chosen city name in the "sp_position" preferences file, shortens it for display and
 * notifies Observable observers on each change. Choosing a city also sets an in-memory flag and
 * broadcasts an intent asking positioning to stop. initContext must run first; it seeds 杭州市 when
 * no name is stored.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Observable;

public class PositionManager extends Observable {
	private static final PositionManager instance = new PositionManager();
	private Context mContext;
	
	private final String KEY_CITY_NAME = "key_city_name";
	
	/**
	 * Lives only in memory, so it returns to false when the process restarts while the stored city
	 * persists.
	 */
	private boolean showed = false;

	private PositionManager(){}
	
	 public static PositionManager getInstance(){
	 	return instance;
	 }
	 
	 public void initContext(Context context){
			mContext = context;
			if(TextUtils.isEmpty(getDisplayCityName())){
				this.setDefaultCity("杭州市");
			}
	}
	 
	 /**
	  * 设置城市
	  */
	 public void setCity(String position) {
		 SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_Position_Manager, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sp.edit();
		 editor.putString(KEY_CITY_NAME,  position);
		 editor.commit();
		 // Sets the flag and sends the stop broadcast before observers are told; setDefaultCity
		 // does neither.
		 this.setDialogShowed();
		 this.setChanged();//把此观察者的状态标记为'已改变'
		this.notifyObservers();  //通知观察者作相应的改变
	 }
	 
	 public void setDefaultCity(String cityName){
		 SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_Position_Manager, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sp.edit();
		 editor.putString(KEY_CITY_NAME,  cityName);
		 editor.commit();
			this.setChanged();//把此观察者的状态标记为'已改变'
			this.notifyObservers();  //通知观察者作相应的改变
	 }
	 
	 public String getDisplayCityName(){
		 SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_Position_Manager, Context.MODE_PRIVATE);
		String cityName = sp.getString(KEY_CITY_NAME, "");
		if(!TextUtils.isEmpty(cityName)){
			// Names longer than two characters are cut. A three-character name ending in 市 drops
			// that suffix, so 杭州市 gives 杭州. Any other longer name keeps two characters plus "...".
			// Empty, one-character and two-character names pass through unchanged.
			if(cityName.length()>2){
				if(cityName.endsWith("市")&&cityName.length()==3){
					cityName = cityName.substring(0, 2);
				}else{
					cityName = cityName.substring(0, 2)+"...";
				}
			}
		}
		return cityName;
	 }
	 
	 /*
	  * 获取SP中设置的城市名
	 */
	 public String getCityName(){
		 SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_Position_Manager, Context.MODE_PRIVATE);
		 String cityName = sp.getString(KEY_CITY_NAME, "");
		 return cityName;
		
	 }
	 
	 public boolean isDialogShowed(){
		 return showed;
	 }
	 
	 public void setDialogShowed(){
		 this.showed = true;
		 // 通知定位服务停止定位
		 Intent intent = new Intent("com.veldatia.damon.service.stoppositioning");
			mContext.sendBroadcast(intent);
	 }
}
