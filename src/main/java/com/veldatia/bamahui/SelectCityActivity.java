/*
 * Lets the user pick a city. All city names are read from the bundled province XML, sorted by
 * pinyin and shown in a list with a letter side bar and a live text filter. Up to four recent
 * cities from SelectCityDao appear in a grid. Choosing from either the list or the grid sets the
 * city in PositionManager, records it in history and closes the screen. The activity observes the
 * DAO: update() reloads the history and the clear button's visibility, and onDestroy unregisters.
 */
package com.veldatia.bamahui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mrwujay.cascade.model.CityModel;
import com.mrwujay.cascade.model.ProvinceModel;
import com.mrwujay.cascade.service.XmlParserHandler;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.dao.SelectCityDao;
import com.veldatia.bamahui.entity.SelectCityEntity;
import com.veldatia.bamahui.manager.PositionManager;
import com.veldatia.bamahui.selectcity.CharacterParser;
import com.veldatia.bamahui.selectcity.NSCityModel;
import com.veldatia.bamahui.selectcity.PinyinComparator;
import com.veldatia.bamahui.selectcity.SideBar;
import com.veldatia.bamahui.selectcity.UICityAdapter;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

@SetContentView(R.layout.activity_select_city)
public class SelectCityActivity extends UIAnnotationActivity implements Observer{

	/*-------------------annotation--------------------*/
	@FindViewById(R.id.et_content)
	private EditText mClearEditText;//搜索框
	@FindViewById(R.id.lv_content)
	private ListView lv_content;
	@FindViewById(R.id.sidebar_content)
	private SideBar sideBar;
	@FindViewById(R.id.tv_dialog)
	private TextView tv_dialog;
	@FindViewById(R.id.tv_clear_history)
	private TextView tv_clear_history;
	@FindViewById(R.id.gv_city)
	private GridView gv_city;
	@FindViewById(R.id.tv_current_city)
	private TextView tv_current_city;
	/*-------------------field--------------------*/
	private CharacterParser characterParser;//汉字转换成拼音实现类
	private PinyinComparator pinyinComparator;//根据拼音来排列ListView里面的数据类
	
	private UICityAdapter cityAdapter;//城市列表对象
	private ECFSimpleAdapter<SelectCityEntity> historyAdapter;//历史记录对象
	private SelectCityDao selectCityDao;
	/**
	 * The full sorted list; filterData always filters from this list, never from the last filtered
	 * result.
	 */
	private List<NSCityModel> list_all;//城市数据源
	
	/**
	 * The same list object backs historyAdapter, so it is changed in place and never replaced.
	 */
	private List<SelectCityEntity> list_history=new ArrayList<SelectCityEntity>();//历史记录数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		tv_current_city.setText(PositionManager.getInstance().getCityName());
		
		// Passing this as the Observer lets the DAO call update(); onDestroy removes it again.
		selectCityDao = new SelectCityDao(mActivity, this);
		list_history.addAll(selectCityDao.queryForAll());
		historyAdapter = new ECFSimpleAdapter<SelectCityEntity>(mActivity,
				list_history, R.layout.adapter_select_city_history,
				new int[] { R.id.tv_content }) {
			@Override
			public int getCount() {
				// Caps the grid at four entries: with 6 history rows it shows 4, with 3 rows it
				// shows 3.
				return super.getCount() <= 4 ? super.getCount() : 4;
			}
		};
		gv_city.setAdapter(historyAdapter);
		
		sideBar.setTextView(tv_dialog);// 设置右侧触摸监听
		// 右侧索引条的点击监听器
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 当点击了某个拼音列表位置，通过该位置所在的字母名找出在listview的位置，然后设置该位置为选中状态
				int position = cityAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_content.setSelection(position);
				}
			}
		});
		
		// Must run before cityAdapter is created, since the adapter is built from the sorted list.
		list_all = filledData();//城市数据源
		// 根据a-z进行排序源数据
		Collections.sort(list_all, pinyinComparator);
		cityAdapter = new UICityAdapter(mActivity, list_all);
		lv_content.setAdapter(cityAdapter);
		
		//搜索框的实时监听器--可实现边输入便搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//列表选项点击事件
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A choice sets the global city and adds it to history before the screen closes.
				PositionManager.getInstance().setCity(cityAdapter.getItem(position).getName());
				selectCityDao.add(cityAdapter.getItem(position).getName());
				finish();
			}
		});
		tv_clear_history.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the stored history is deleted here; list_history and the button's
				// visibility change in update().
				selectCityDao.deleteAll();
			}
		});
		// The clear button is shown only while there is history. update() repeats this check after
		// each change.
		if(list_history.size()>0){
			tv_clear_history.setVisibility(View.VISIBLE);
		}else{
			tv_clear_history.setVisibility(View.GONE);
		}
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PositionManager.getInstance().setCity(((SelectCityEntity) historyAdapter.getItem(position)).getName());
				selectCityDao.add(((SelectCityEntity) historyAdapter.getItem(position)).getName());
				finish();
			}
		});
	}

	/**
	 * 为ListView填充数据
	 */
	private List<NSCityModel> filledData() {
		List<NSCityModel> mSortList = new ArrayList<NSCityModel>();
		
		List<String> date = initAreaDatas();
		for(int i=0; i<date.size(); i++){
			NSCityModel cityModel = new NSCityModel();
			cityModel.setName(date.get(i));
			//汉字转换成拼音
			String sortString = characterParser.getSelling(date.get(i)).substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				cityModel.setSortLetters(sortString.toUpperCase());
			}else{
				cityModel.setSortLetters("#");
			}

			mSortList.add(cityModel);
		}
		return mSortList;

	}
	
	/**
	  * 解析省市区的XML数据
	  */
	protected List<String> initAreaDatas(){
		List<String> list_all = new ArrayList<String>();
		AssetManager asset=getAssets();  
        InputStream input;  
        try {
            // Any Throwable while reading or parsing is printed. The names collected so far are
            // still returned, which may be none.
            input = asset.open("province_data.xml");
            SAXParserFactory spf=SAXParserFactory.newInstance();  
            SAXParser parser=spf.newSAXParser();  
            XmlParserHandler handler=new XmlParserHandler();  
            parser.parse(input, handler);  
            input.close();
            //获取解析出来的数据
            List<ProvinceModel> provinceList= handler.getDataList();
            // Flattens provinces into their cities in file order. Only city names are kept.
            for (int i = 0; i < provinceList.size(); i++) {
            	List<CityModel> cityList = provinceList.get(i).getCityList();
            	for (int j = 0; j < cityList.size(); j++) {
            		list_all.add(cityList.get(j).getName());
				}
			}
        } catch (Throwable e) {
           e.printStackTrace();
       }
        
        return list_all;
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<NSCityModel> filterDateList = new ArrayList<NSCityModel>();
		
		// An empty filter shows list_all itself, so the sort below works on that list in place.
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = list_all;
		}else{
			filterDateList.clear();
			for(NSCityModel cityModel : list_all){
				String name = cityModel.getName();
				// A city matches if its name contains the text or if its pinyin from getSelling
				// starts with it.
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(cityModel);
				}
			}
		}
		
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		cityAdapter.updateListView(filterDateList);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Ignores both arguments and always reloads the whole history from the DAO.
		list_history.clear();
		list_history.addAll(selectCityDao.queryForAll());
		historyAdapter.notifyDataSetChanged();
		if(list_history.size()>0){
			tv_clear_history.setVisibility(View.VISIBLE);
		}else{
			tv_clear_history.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy() so the DAO no longer calls update() on a destroyed
		// activity.
		selectCityDao.deleteObserver(this);
		super.onDestroy();
	}
	
	
}
