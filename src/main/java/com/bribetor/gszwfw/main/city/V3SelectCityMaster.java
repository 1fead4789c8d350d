/*
 * Groups the pieces of the city selection screen. SelectCityGo launches V3SelectCity, and
 * SelectCityLogic creates SelectCityViewHolder and calls its initUI. initUI finds the views,
 * builds containerData (four header rows, then cities sorted by comparator), records each
 * section's first position for the SideBar and hands the list to V3ContainerAdapter. Typing
 * filters containerData into resultData, which fills a second list, and show switches among the
 * full list, the results and the no-result text. Picking a city from either list notifies
 * CitiesHolder and finishes the Activity.
 */
package com.bribetor.gszwfw.main.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.DepartmentsHolder;
import com.bribetor.gszwfw.main.index.V2MainIndexFrgMaster;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.service.dept.CharacterParser;
import com.bribetor.gszwfw.util.FirstLetterUtil;
import com.bribetor.gszwfw.widget.SideBar;
import com.pinyin4android.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V3SelectCityMaster extends GszwfwFrgMaster,V2MainIndexFrgMaster {
	
	class SelectCityGo extends GszwfwMaster.GszwfwGo {

		public SelectCityGo( GszwfwActivity t ) {
			super( t, V3SelectCity.class );
		}

		@Override public void go() {
			super.go();
		}

		@Override public void go( Bundle bundle, int req ) {
			super.go(bundle, req);
		}

	}
	
	class SelectCityLogic extends GszwfwMaster.GszwfwLogic<SelectCityViewHolder> {

		public SelectCityLogic( GszwfwActivity t ) {
			super( t, new SelectCityViewHolder(t) );
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object ... os) {
			super.initUI(savedInstanceState, os);
			mViewHolder.initUI( this );
		}

	}

	class SelectCityViewHolder extends GszwfwMaster.GszwfwViewHolder {

		private ListView resultList;//选择结果列表
		private TextView tv_noresult;//无结果文本
		private EditText editText;//搜索文本框
		private TextView dialog;//中间文本提示
		private ListView country_lvcountry;//整个listview
		private SideBar sideBar;//右侧选择条
		private Context context;
		private ResultAdapter resultAdapter;
		private CharacterParser characterParser;
		private V3ContainerAdapter adapter;
		private SelectCityLogic mSelectCityLogic;
		private ArrayList<Item> cities;

		public SelectCityViewHolder(GszwfwActivity t) {
			super(t);
		}
		/**
		 * The same list backs V3ContainerAdapter and the search filter, so both see the same items
		 * and positions.
		 */
		private List<Item> containerData;
		/**存放存在的汉语拼音首字母和与之对应的列表位置 */
		private Map<String, Integer> letterPosition = new HashMap<String, Integer>();
		/**存放结果数据源*/
		private List<Item> resultData = new ArrayList<Item>();
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic passed in must be a SelectCityLogic, or the cast throws.
			this.mSelectCityLogic = (SelectCityLogic) logic;
			context = mSelectCityLogic.getActivity();
			resultList = (ListView) mSelectCityLogic.getActivity().findViewById(R.id.resultList);
			dialog = (TextView) mSelectCityLogic.getActivity().findViewById(R.id.tv_dialog);
			tv_noresult = (TextView) mSelectCityLogic.getActivity().findViewById(R.id.tv_noresult);
			editText = (EditText) mSelectCityLogic.getActivity().findViewById(R.id.edit_text);
			country_lvcountry = (ListView) mSelectCityLogic.getActivity().findViewById(R.id.country_lvcountry);
			sideBar = (SideBar) mSelectCityLogic.getActivity().findViewById(R.id.sidrbar);
			sideBar.setTextView(dialog);
            
			//显示定位，最近，部门，城市列表
            adapter = new V3ContainerAdapter(mSelectCityLogic.getActivity());
            country_lvcountry.setAdapter(adapter);
			// Row clicks on the main list go to the adapter's listener, which ignores the header
			// rows.
			country_lvcountry.setOnItemClickListener( adapter.listener );
			
			//初始化数据
            initData();
            
            //汉字解析
            characterParser = CharacterParser.getInstance();
           	//右侧选择字母条目选择
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

				@Override
				public void onTouchingLetterChanged(String s) {
					//城市列表集合中含有相应汉字首字母
					if(letterPosition.get(s) != null){
						// Letters that have no entry in letterPosition are ignored, so the list
						// does not move.
						country_lvcountry.setSelection(letterPosition.get(s));//列表项选择列表首字母相同的项
					}
				}
			});
			//EditText内容变化监听
            editText.addTextChangedListener(new TextWatcher() {
                Item item;
                String key;
				// An empty or all-space key restores the full list through show(0).
				public void onTextChanged(CharSequence s, int start, int before, int count) {
                    key = s.toString().trim();
					if (key.length() == 0) {
						show(0);
					} else {
						resultData.clear();
						// Scans all of containerData. The header rows have an empty or null jp, so
						// the jp check drops them, and department items are never searched because
						// they sit in a child list.
						for (int i = 0; i < containerData.size(); i++) {
							item = containerData.get(i);
                                // Matches when the name or pinyi contains the key, the key
                                // contains the name or pinyi, the name holds the uppercased key,
                                // the parsed full pinyin starts with the key ignoring case, or jp
                                // holds the key's first letters. For example, a pinyi of "beijing"
                                // matches the key "bei".
                                if (null != item.getJp() && item.getJp().length() > 0 && 
                                        (  
                                                item.getName().contains(key) || 
                                                item.getPinyi().contains(key) ||
                                                key.contains(item.getName()) || 
                                                key.contains(item.getPinyi()) ||
                                                item.getName().indexOf(key.toString().toUpperCase()) != -1 ||
                                                characterParser.getSelling(item.getName()).toUpperCase().startsWith(key.toUpperCase())||
                                                item.getJp().contains(FirstLetterUtil.getFirstLetter(key)))) {
								resultData.add(item);
 							}
                         }
						//如果结果数据源大小为0，则显示搜索无结果，反之显示列表
						if (resultData.size() == 0) {
							//显示搜索无结果
							show(2);
						} else {
							// The adapter is made once around the resultData object itself; later
							// searches clear and refill that same list, then invalidate.
							if (resultAdapter == null) {
								resultAdapter = new ResultAdapter(context, resultData, R.layout.v2_item_city_search);
								resultList.setAdapter(resultAdapter);
								resultList.setOnItemClickListener(new ResultListener());
							} else {
								resultAdapter.notifyDataSetInvalidated();
							}
							//显示搜索结果列表
							show(1);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
		
		
		
		/**
		 * 方法：判断s是否包含strs的某个子串
		 * @param strs 源字符串
		 * @param s 要比较的字符串
		 * @return boolean
		 */
		public boolean isHave(String strs, String s) { 
			// Tests each substring strs[i, j) with j below strs.length(), ignoring case, and
			// returns on the first hit. For "abc" it tries "a", "ab" and "b"; a string shorter
			// than 2 gives false.
			for (int i = 0; i < strs.length() - 1; i++) { 
				for (int j = i + 1; j < strs.length(); j++) { 
					if (s.toLowerCase().contains(strs.toLowerCase().substring(i, j))) { 
						return true;
					} 
				} 
			 
			} 
			return false;
		}
		
		/**
		 * Mode 0 shows the full list, 1 shows results and 2 shows the no-result text; any other
		 * value changes nothing.
		 */
		private void show(int i) {
			switch (i) {
				case 0:
					country_lvcountry.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
					tv_noresult.setVisibility(View.INVISIBLE);
					break;
				case 1:
					resultList.setVisibility(View.VISIBLE);
					country_lvcountry.setVisibility(View.INVISIBLE);
					tv_noresult.setVisibility(View.INVISIBLE);
					break;
				case 2:
					resultList.setVisibility(View.GONE);
					country_lvcountry.setVisibility(View.INVISIBLE);
					tv_noresult.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
		
		/**
		 * 初始化所有需要展示的列表数据：定位，最近，部门，城市
		 */
		private void initData(){
			// The header rows get pinyi "0" to "3", so getAlpha gives each one its own label and
			// letterPosition entry.
			containerData = new ArrayList<Item>();
			containerData.add( new Item("当前定位", "0", "0", "") );
    		containerData.add(new Item("最近访问", "1", "1", ""));
    		containerData.add(new Item("省直部门", "2", "2",getDepartments()));
    		containerData.add( new Item("全部城市", "3", "3", ""));
    		containerData.addAll(getCities());
			// Only the first index per label is stored. Since cities are sorted by first pinyi
			// char, each letter's rows are contiguous; if the first "B" city sits at index 4, "B"
			// maps to 4.
			for(int i = 0; i < containerData.size(); i++){
				String alpha = V3ContainerAdapter.getAlpha(containerData.get(i).getPinyi());
				// 存放某个拼音字母所对应列表中的第一个位置
                if(!letterPosition.containsKey(alpha)){
					letterPosition.put(alpha, i);
				}
			}
			adapter.addData(containerData);
			
		}
        private List getDepartments(){
        	// Each item has pinyi and id set to empty, and the department id is stored in jp,
        	// where GridAdapter reads it as the department code.
        	List<Map<String, Object>> depList = DepartmentsHolder.getInstance().getData( mSelectCityLogic.getActivity());
        	ArrayList<Item> departments = new ArrayList<Item>();
        	for(int i=0;i<depList.size();i++){
        		String name = depList.get(i).get("name").toString();
        		String code = depList.get(i).get("id").toString();
        		departments.add( new Item( name, "", "", code ) );
        	}
            return departments;
        }
        
        private List getCities(){
        	cities = new ArrayList<Item>();
        	List<Map<String, String>> cityData = CitiesHolder.getInstance().getData( mSelectCityLogic.getActivity() );
        	for(int i=0;i<cityData.size();i++){
        		// jp holds the name's first letters for search, and pinyi holds the trimmed output
        		// of PinyinUtil.toPinyin, which sets the sort order and section letters.
        		String jp = FirstLetterUtil.getFirstLetter(cityData.get(i).get("name").toString());
        		cities.add(new Item(cityData.get(i).get("name"),PinyinUtil.toPinyin( mSelectCityLogic.getActivity(), cityData.get(i).get("name") ).toString().trim(),cityData.get(i).get("id"),cityData.get(i).get("code"),cityData.get(i).get("webUrl"),jp));
        	}
        	Collections.sort(cities, comparator);
        	return cities;
        }
        
		/**
		 * 销毁view
		 */
		private void destroyView(){
			dialog.setVisibility(View.GONE);
		}		
		
		/**
		 * ListView Item设置
		 */

		class ResultAdapter extends CommonAdapter<Item> {
			public ResultAdapter(Context context, List<Item> mDatas, int itemLayoutId) {
				super(context, mDatas, itemLayoutId);
			}

			@Override
			public void convert(com.bribetor.gszwfw.misc.ViewHolder holder, Item city) {
				holder.setText(R.id.item_city_tv, city.getName());
				holder.getView(R.id.item_city_tv).setTag(city);
			}
		}

		/**
		 * 搜索结果列表项监听
		 */
		class ResultListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item city = (Item)view.findViewById(R.id.item_city_tv).getTag();
				// The id must be numeric, or parseInt throws before the city change is sent.
				CitiesHolder.getInstance().notifyCityChanged( context, Integer.parseInt(city.getId()), city.getCode(),city.getName(),city.getWebUrl() );
				((Activity)context).finish();
			}
		}
	}
	
	/**
	 * 根据拼音来排列城市列表
	 */
	@SuppressWarnings("rawtypes")
	public static Comparator comparator = new Comparator<Item>() {
		// Compares only the first char of each pinyi; Collections.sort is stable, so cities
		// sharing a first letter keep their source order. An empty pinyi makes substring throw.
		@Override
		public int compare(Item o1, Item o2) {
			String str1 = o1.getPinyi().substring(0, 1);
			String str2 = o2.getPinyi().substring(0, 1);
			int flag = str1.compareTo(str2);
			if (flag == 0) {
				flag = str1.compareTo(str2);
			}
			return flag;
		}
	};
	
}
