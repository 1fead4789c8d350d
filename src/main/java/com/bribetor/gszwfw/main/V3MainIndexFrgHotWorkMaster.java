/*
 * Builds the "hot work" block of the index screen, a grid of work items shown first from cache and
 * then refreshed from "client/getHotWorkItems". HotWorkLogic creates a HotWorkViewHolder, which
 * fills the grid from cache and then starts a LoadDataAsync task with itself as the setting. That
 * task's requestList and onSuccess/onFail callbacks drive the block: it is hidden while there is
 * no data and shown when a non-empty list arrives. A city change calls loadData to hide the block
 * and request again. Tapping an item stores the effective login type in config and opens a query
 * page in the in-app browser.
 */
package com.bribetor.gszwfw.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.MyWorkBean;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.service.V2MainServiceWorkThemeLegalMaster;
import com.bribetor.gszwfw.service.V2MainServiceWorkThemeMaster;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollGridView;

public interface V3MainIndexFrgHotWorkMaster extends GszwfwFrgMaster {

	/**
	 * These values match the MyWorkBean field names HOTWORKNAME, WORKTYPE and WORKVALUE read
	 * below.
	 */
	public static final String WORK_NAME = "HOTWORKNAME";
	public static final String WORK_ICON = "workIcon";

	public static final String WORK_TYPE = "WORKTYPE";
	public static final String WORK_VALUE = "WORKVALUE";
	public static final String WORK_TAG = "workTag";

	/**
	 * Implements the LoadDataAsync setting interface, so the same holder builds the request and
	 * receives its result. container and the adapter exist only after initUI.
	 */
	public static class HotWorkViewHolder extends GszwfwFrgViewHolder implements LoadDataAsync.LoadDataSetting {


		private HotWorkLogic hotWorkLogic;
		private NoScrollGridView gridview;
		private FrameLayout common_gridview;
		private MyAdapter myAdapter;
		private UserInfoBean mUserInfoBean;
		private List<MyWorkBean> data;
		private Context context;
		private LinearLayout container;

		public HotWorkViewHolder (View view) {
			super(view);
			common_gridview = (FrameLayout) view;

		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> buLogic) {
			hotWorkLogic = (HotWorkLogic) buLogic;
			// Read here for the item click's login check and read again in requestList, so each
			// request uses the current login type.
			mUserInfoBean = CacheUtils.getUserInfo(hotWorkLogic.getContext());
			context = hotWorkLogic.getContext();
			container = (LinearLayout) LayoutInflater.from(hotWorkLogic.getContext()).inflate(R.layout.v3_main_index_frg_hot_work,null);
			((TextView)container.findViewById(R.id.tv_v3_hot_work)).setText("热门办事");
			gridview = (NoScrollGridView) container.findViewById(R.id.gv_v3_hot_work);
			common_gridview.addView(container);
			// Runs before the first request so cached items appear at once. It also creates the
			// adapter that onSuccess later fills.
			initView();
			gridview.setOnItemClickListener(new MyItemClick());

			// Sent every time initUI runs, even when the cache already had items.
			new LoadDataAsync(hotWorkLogic.getContext(),this,false,"").execute();
		}

		private void initView() {
			data = CacheUtils.getMyWorkBeandata(context);
			myAdapter = new MyAdapter(context);
			gridview.setAdapter(myAdapter);
			if (data != null && data.size() > 0 ) {
				myAdapter.addData(data);
			} else {
				// With no cached items the block stays hidden until onSuccess gets a non-empty
				// list.
				container.setVisibility(View.GONE);
			}
		}

		private void loadData() {
			// Hides the block before requesting, so items from the old city are not shown. It
			// reappears only if onSuccess receives items.
			container.setVisibility(View.GONE);
			new LoadDataAsync(hotWorkLogic.getContext(),this,false,"").execute();
		}

		@Override
		public ResponseObject requestList() throws Exception {
			Map<String, String> params = new HashMap<String, String>();
			mUserInfoBean = CacheUtils.getUserInfo(hotWorkLogic.getContext());
			params.put("loginType", mUserInfoBean.getmUserType());
			params.put("webId", CitiesHolder.getInstance().getWebId(context) + "");
			params.put("areaCode", CitiesHolder.getInstance().getCode(hotWorkLogic.getContext()));
			return BaseClient.doPostRequest("client/getHotWorkItems",params);
		}
		@Override
		public void onSuccess(Map<String, Object> result, String msg) {
			// The "data" entry is cast to a list of string maps and turned into MyWorkBean
			// objects. data is replaced before the emptiness check.
			List<Map<String,String>> datas = (List<Map<String, String>>) result.get("data");
			data = new MyWorkBean().getData(datas);
 			if (datas != null && datas.size() > 0 ) {
				container.setVisibility(View.VISIBLE);
				myAdapter.addData(data);
				// Cached so the next initView can show these items without waiting for the
				// network.
				CacheUtils.putMyWorkBeandata(context,data);
			} else {
				container.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFail(String msg, String resCode) {

		}



		private class MyItemClick implements AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				MyWorkBean info = data.get(i);
				String usetypeString;
				// If either flag marks the user as logged in, their user type is used; otherwise
				// "0". The value is saved under "key_uset_type" and also sent as loginType.
				if(GlobalBean.getInstance().loadstate || mUserInfoBean.ismIsLoading())
					usetypeString = mUserInfoBean.getmUserType();
				else usetypeString = "0";
				CacheUtils.setStringConfig(hotWorkLogic.getContext(), "key_uset_type", usetypeString);

				String theme = info.WORKVALUE;
				String userType = info.WORKTYPE;
				StringBuilder url = new StringBuilder();
				// For example, areaCode 620100 with WORKTYPE "1" and WORKVALUE "t" yields
				// ...areaCode=620100&userType=1&theme=t&pageNo=1&pageSize=20&isOnline=1&titleName=<name>&loginType=<type>.
				url.append(Constant.ADMINISTRATIVEAPPROVAL + "areaCode=" + CitiesHolder.getInstance().getCode(hotWorkLogic.getContext()));
				url.append("&userType=" + userType);
				url.append("&theme=" + theme);
				url.append("&pageNo=" + 1);
				url.append("&pageSize=" + 20);
				url.append("&isOnline=");
				// isOnline follows the global online flag: "1" when set, otherwise "0".
				if(GlobalBean.getInstance().mIsOnLine)
					url.append("1");
				else url.append("0");
				url.append("&titleName=" + info.HOTWORKNAME);
				url.append("&loginType=" + usetypeString);

				BuWebHolder.getInstance().toBrowser(mT.getContext(),
						info.HOTWORKNAME, url.toString());
			}
		}

	}

	/**
	 * Opts into city changes, and each change reloads the list through the view holder.
	 */
	public static class HotWorkLogic extends GszwfwFrgLogic<HotWorkViewHolder> {
		public HotWorkLogic(GszwfwFragment frg,View view) {
			super(frg,new HotWorkViewHolder(view),view);
			mConvertView = view;
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}

		@Override
		@SuppressLint("ValidFragment")
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);
		}

		@Override
		public boolean enableCityChange() {
			return true;
		}

		/**
		 * Public entry point for other code to force a refresh; it behaves the same as a city
		 * change.
		 */
		public void getLoadData() {
			mViewHolder.loadData();
		}


		@Override
		public void onCityChanged(int id, String code, String name, String url) {
			// The base handling runs first, then loadData requests items for the new area code.
			super.onCityChanged(id, code, name, url);
			mViewHolder.loadData();
		}
	}

	/**
	 * Same pattern as the hot-service adapter, but over MyWorkBean. Each icon is chosen from the
	 * item's name and WORKTYPE.
	 */
	public static class MyAdapter extends BaseAdapter {
		List<MyWorkBean> list ;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public void addData(List<MyWorkBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows, so getView is never called on a null list.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// New cells are inflated and get a ViewHolder in their tag. Recycled cells reuse it,
			// which is why every branch below sets the image.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.v3_main_index_frg_grid_itm, null);
				viewHolder.iv = (ImageView) view.findViewById(R.id.icon);
				viewHolder.tv = (TextView) view.findViewById(R.id.desc);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			MyWorkBean app = list.get(position);
			String worktype = app.WORKTYPE;
			// The icon depends on WORKTYPE: "1" uses the WorkThemeInfo table and "2" the FarenBean
			// table. Any other value clears the image, so a reused cell shows no icon.
			if("1".equals(worktype)){
				viewHolder.iv.setImageResource(V2MainServiceWorkThemeMaster.WorkThemeInfo.getIconByName(app.HOTWORKNAME));
			}else if("2".equals(worktype)){
				viewHolder.iv.setImageResource(V2MainServiceWorkThemeLegalMaster.FarenBean.getIconByName(app.HOTWORKNAME));
			}else{
				viewHolder.iv.setImageDrawable(null);
			}

			// The label always comes from HOTWORKNAME, whichever icon branch ran.
			viewHolder.tv.setText(app.HOTWORKNAME);
			return view;
		}

		class ViewHolder {
			ImageView iv;
			TextView tv;
		}
	}
}
