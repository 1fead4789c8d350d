/*
 * Feeds the main list of the city selection screen. Positions 0 to 3 are fixed header rows, each
 * with its own view type: current location, recent, a department grid and an all-cities label.
 * Every later position is a city row that shows a letter header when its first letter differs from
 * the row above. When no location name is cached, a click on the location row fetches the network
 * location and runs LoadDataAsync with locationService, which writes the returned city name into
 * GlobalBean and lng_city. listener handles city row clicks and gridListener handles department
 * clicks; data must arrive through addData before rows render.
 */
package com.bribetor.gszwfw.main.city;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.NetworkUtil;
import com.bribetor.gszwfw.util.StringUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class V3ContainerAdapter extends  BaseAdapter {
	
	/**
	 * Types 0 to 3 are the four header rows, and type 4 is shared by every city row.
	 */
	private static final int VIEW_TYPE_COUNT = 5;
	private List<Item> containerData;
	private LayoutInflater inflater;
	
	private String curPinyin;
	private String prePinyin;
	/**
	 * Kept as a field so locationService.onSuccess can set the text once the request returns; it
	 * points at the most recently inflated location row.
	 */
	private TextView lng_city;
	
	
	private ViewHolder holder;
	private UserInfoBean mUserInfoBean ;
	
	private Context context;
	
	public V3ContainerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mUserInfoBean = CacheUtils.getUserInfo(context);
	}
	
	public void addData(List<Item> containerData){
		this.containerData = containerData;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list both give 0, so the list is blank until addData supplies data.
		return ( null != containerData && containerData.size() > 0 ) ? containerData.size() : 0 ;
	}

	@Override
	public Item getItem(int i) {
		return containerData.get( i );
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, position 2 gives type 2 and position 10 gives type 4, so only city rows
		// share a recyclable type.
		int viewType = ( position >= 4 ? 4 : position );
		return viewType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		int viewType = getItemViewType( position ); 
		if(viewType == 0){
			// Header rows inflate a fresh view on each call and ignore convertView.
			convertView = inflater.inflate(R.layout.city_frist_list_item, null);
			lng_city = (TextView) convertView.findViewById(R.id.lng_city);
			if(GlobalBean.getInstance().locationtname != null && !"".equals(GlobalBean.getInstance().locationtname)){
				lng_city.setText(GlobalBean.getInstance().locationtname);
			}else{
				// The click handler is attached only while no location name is known; once one
				// exists the row just shows it.
				lng_city.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The location request runs only if the permission check passes and
						// getNetworkLocation returns non-null; otherwise nothing is sent, or a
						// toast asks for location permission.
						Boolean packageManager = new NetworkUtil().isgetPackageManager(context);
						if(packageManager){
							netlocation = new NetworkUtil().getNetworkLocation(context);
						if(netlocation!=null){
							LoadDataAsync loadDataAsync = new LoadDataAsync(context,locationService,true,null);
							loadDataAsync.execute();
							}
						}else{
							ToastUtil.show("定位失败，请先开启定位权限");
						}
					}
				});
			}
		}else if( 1 == viewType ){
			convertView = inflater.inflate(R.layout.city_recent_city, null);
			GridView view = (GridView)convertView.findViewById(R.id.recent_city);
			TextView recentHint = (TextView)convertView.findViewById(R.id.recentHint);
			recentHint.setText(CitiesHolder.getInstance().getWebName(context));
			
		}else if( 2 == viewType){
			convertView = inflater.inflate(R.layout.city_recent_city, null);
			GridView departView = (GridView)convertView.findViewById(R.id.recent_city);
			departView.setVisibility(View.VISIBLE);
			((TextView)convertView.findViewById(R.id.recentHint)).setText("省直部门");
			// Built once from the child list of the item at this position and reused by later
			// getView calls.
			if(departAdapter == null){
				departAdapter = new GridAdapter(context,getItem(position).getList());
			}
			
			departView.setAdapter(departAdapter);
			departView.setOnItemClickListener(gridListener);
		}else if( 3 ==  viewType ){
			 convertView = inflater.inflate(R.layout.city_total_item, null);
		}else{
			// City rows keep their ViewHolder as the view tag; listener reads that tag to learn
			// the clicked city.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.city_list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView)convertView.findViewById(R.id.alpha);
				holder.nameTv = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag( holder );
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// The id must be numeric, or parseInt throws NumberFormatException.
			holder.webId = Integer.parseInt(containerData.get(position).getId());
			holder.name = containerData.get(position).getName();
			holder.code = containerData.get(position).getCode();
			holder.webUrl = containerData.get(position).getWebUrl();
			
			holder.nameTv.setText(holder.name);
			// Since position is at least 4 here, position - 1 is valid. For the first city the
			// previous row is the all-cities header, whose pinyi "3" maps to a label, so the first
			// city always shows its letter.
			prePinyin = getAlpha(containerData.get(position - 1).getPinyi());
			curPinyin = getAlpha(containerData.get(position).getPinyi());

			if (!curPinyin.equals(prePinyin)){
				holder.alpha.setText(curPinyin);
				holder.alpha.setVisibility(View.VISIBLE);
				// isCity is false on rows that open a new letter section and true on rows that
				// continue one.
				holder.isCity = false;
			}else{
				holder.alpha.setVisibility(View.GONE);
				holder.isCity = true;
			}
		}
		return convertView;
	}
	
	/**
	 * Scans from the top and compares the uppercased first char of each pinyi with section as a
	 * char code, returning the first match or -1. An empty pinyi makes charAt(0) throw.
	 */
	public int getPositionForSection(int section) {
	    for (int i = 0; i < getCount(); i++) {
	        String sortStr = containerData.get(i).getPinyi();
	        char firstChar = sortStr.toUpperCase().charAt(0);
	        if (firstChar == section) {
	            return i;
	        }
	    }

	    return -1;
	}

	/**
	 * Examples: "beijing" gives "B", "1" gives the recent label, and null, blank or "9" give "#".
	 * Only the first char is tested for a letter, but the header checks compare the whole string,
	 * so "12" gives "#".
	 */
	public static String getAlpha(String str) {
		String sortStr;
		if (str == null) {
			sortStr = "#";
		} else if (str.trim().length() == 0) {
			sortStr = "#";
		} else {
			char c = str.trim().substring(0, 1).charAt(0);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");// 正则表达式
			if (pattern.matcher(c + "").matches()) {
				sortStr = (c + "").toUpperCase();
			} else if (str.equals("0")) {
				sortStr = "定位";
			} else if (str.equals("1")) {
				sortStr = "最近";
			} else if (str.equals("2")) {
				sortStr = "部门";
			} else if (str.equals("3")) {
				sortStr = "全部";
			} else {
				sortStr = "#";
			}
		}
		return sortStr;
	}
		
	private class ViewHolder{
		TextView nameTv;
		TextView alpha;
		boolean isCity;
		String name;
		int webId;
		String code;
		String webUrl;
		String deptcode;
	}
	
	/**
	 * Positions 0 to 3 are headers and do nothing here. A city row passes its tagged id, code,
	 * name and webUrl to CitiesHolder, then finishes context, which must be an Activity.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		private ViewHolder h;

		@Override
		public void onItemClick(AdapterView< ? > parent, View view, int position, long id){
			int viewType = getItemViewType( position );
			if( viewType == 0 || 1 == viewType || 2 == viewType || 3==viewType ){
				
			}else{
				h = (ViewHolder)view.getTag();
				CitiesHolder.getInstance().notifyCityChanged( context, h.webId, h.code, h.name,h.webUrl );
				((Activity)context).finish();
			}
		}
	};
	
	GridAdapter departAdapter;
	/**
	 * Builds the department page URL from the current city code, the tapped item's deptcode and
	 * its escaped name, and opens it in the app browser.
	 */
	AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		
		private  ViewHolder holder;

		@Override
		public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
			// The login type stays "0" unless GlobalBean or the user info cached in the
			// constructor reports a signed-in state.
			String loginType = "0";//登录方式
			if(GlobalBean.getInstance().loadstate||mUserInfoBean.ismIsLoading()){//如果已登录，则修改为登录方式
				loginType = mUserInfoBean.getmUserType();
			}
			int viewType = getItemViewType( position );
			holder = (ViewHolder)view.getTag();
			// The name has the characters that would end or alter a query value escaped.
			String name = StringUtil.queryValue(holder.name);
			String url = Constant.BYDEPARTMENT+CitiesHolder.getInstance().getCode(context)+"&departCode="+holder.deptcode+"&deptName="+name+"&titleName="+name+"&loginType="+loginType;
			BuWebHolder.getInstance().toBrowser(context,holder.name, url ) ;
		}
	};
	
	/**
	 * Renders department items in the grid and stores each one's jp as deptcode for gridListener.
	 */
	class GridAdapter extends BaseAdapter {
		
		  ViewHolder holder;
		  List<Item> data;
		  Context context;

		GridAdapter(Context context,
				List<Item> data) {
			this.data = data;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return null != data ? data.size() : 0 ;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_item_city, null);
				holder = new ViewHolder();
				holder.nameTv = (TextView) convertView.findViewById(R.id.city);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			holder.name = data.get(position).getName();
			holder.code = data.get(position).getCode();
			holder.deptcode = data.get(position).getJp(); 
			
			holder.nameTv.setText(holder.name);
			
			return convertView;
		}
	}
	
	/**
	 * requestList uses netlocation, which the location row click sets just before the task runs.
	 */
	public LoadDataAsync.LoadDataSetting locationService = new LoadDataAsync.LoadDataSetting() {
		@Override
		public ResponseObject requestList() throws Exception {
			
			Map<String, String> param = new HashMap<String, String>();
			param.put("lat", String.valueOf(netlocation.getLatitude()));
			param.put("lng", String.valueOf(netlocation.getLongitude()));
			return BaseClient.getLocation(param);
		}
		@Override
		public void onSuccess(Map<String, Object> data, String msg) {
			if( null != data ){
				// Expects the response map to nest the city name under "data" as "currentCity".
				Map<String,Object> reData = (Map<String,Object>)data.get("data");
				GlobalBean.getInstance().locationtname = (String)reData.get("currentCity");
				lng_city.setText(GlobalBean.getInstance().locationtname);
			}
		}
		@Override
		public void onFail(String msg, String resCode) {
		}
	};
	private Location netlocation;
}
