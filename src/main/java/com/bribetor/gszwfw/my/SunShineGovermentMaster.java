/*
 * Builds a menu of six fixed list entries and sends each tap to a different screen. Once the logic
 * hands itself to the view holder's initUI, the holder finds the ListView, attaches the click
 * listener, and calls asynOperate. asynOperate fills the logic's listData with six type/name maps,
 * then has the logic build a SunShineGovermentAdapter over that list. The adapter chooses each
 * row's icon from the "type" key. The click listener dispatches by row position, so the order of
 * entries in asynOperate must match its branches. SunShineGovermentGo opens a
 * SunShineGovermentFrg.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bmfw.V1MainBianMinFuWuFrgMaster;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.main.V1MainGSIntermediaryListFrgMaster;
import com.bribetor.gszwfw.main.V2MainFinanceStyleListFrgMaster;
import com.bribetor.gszwfw.main.V3MainIndexPovertyStyleFrgMaster;
import com.bribetor.gszwfw.main.qzqd.V1QzqdDepartMaster;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.siban.SiBanMainActivity;
import com.bribetor.gszwfw.util.CityIpUtil;
import com.bribetor.gszwfw.util.ToastUtil;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface SunShineGovermentMaster extends GszwfwFrgMaster {

	class SunShineGovermentAdapter extends CommonAdapter<Map<String, String>> {


		/**
		 * This field is reassigned on every convert call, so it holds only the image view of the
		 * row most recently bound.
		 */
		private ImageView sunshineImg;

		public SunShineGovermentAdapter(Context context, List<Map<String, String>> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, Map<String, String> item) {

			sunshineImg = (ImageView) holder.getConvertView().findViewById(R.id.sunshine_goverment_img);
			// The "type" key picks the icon, and every matched branch sets the title from "name".
			// A type outside the six listed sets neither the icon nor the title, and a map without
			// "type" throws a NullPointerException.
			if (item.get("type").equals("qz")) {
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.rl_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			} else if (item.get("type").equals("cz")) {
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.financial_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			}else if(item.get("type").equals("fp")){
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.poor_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			}else if(item.get("type").equals("zj")){
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.intermediary_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			}else if(item.get("type").equals("ml")){
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.catalog_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			}else if(item.get("type").equals("sb")){
				sunshineImg.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.siban_list_img));
				holder.setText(R.id.sunshine_goverment_item_title, item.get("name"));
			}
		}

	}

	class SunShineGovermentLogic extends GszwfwFrgLogic<SunShineGovermentViewHolder> {
		private SunShineGovermentAdapter adapter;
		/**
		 * The view holder fills this list in asynOperate, and the adapter reads the same list
		 * object.
		 */
		private List<Map<String, String>> listData;

		public SunShineGovermentLogic(GszwfwFragment t, View view) {
			super(t, new SunShineGovermentViewHolder(view), view);
			listData = new ArrayList<Map<String, String>>();
			mConvertView = view;
		}

		/**
		 * Uses mViewHolder.listView, so it must run after the view holder's initUI has assigned
		 * that field.
		 */
		public void setGovermentAdapter() {
			adapter = new SunShineGovermentAdapter(getContext(), listData, R.layout.item_sunshine_goverment);
			mViewHolder.listView.setAdapter(adapter);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			mViewHolder.initUI(this);

		}

	}

	class SunShineGovermentViewHolder extends GszwfwFrgViewHolder {
		private Context context;
		private ListView listView;
		private List<Map<String, String>> mData;
		private SunShineGovermentAdapter sunShineGovermentAdapter;
		private LoadDataAsync loadDataAsync;
		private SunShineGovermentLogic sunShineGovermentLogic;
		Map<String,String> latestMap = new HashMap<>();
		public SunShineGovermentViewHolder(View t) {
			super(t);
		}

		/**
		 * Runs on the calling thread. The list is cleared first, so calling it again still leaves
		 * exactly six entries in the same order as the click positions: qz 0, cz 1, fp 2, zj 3, ml
		 * 4, sb 5.
		 */
		private void asynOperate() {
			if(sunShineGovermentLogic.listData.size()>0){
				sunShineGovermentLogic.listData.clear();
			}
			Map<String, String> qzmap = new HashMap<String, String>();
			qzmap.put("type", "qz");
			qzmap.put("name", "工作部门行政权力清单和责任清单");
			sunShineGovermentLogic.listData.add(qzmap);

			Map<String, String> czmap = new HashMap<String, String>();
			czmap.put("type","cz");
			czmap.put("name","财政专项资金管理清单");
			sunShineGovermentLogic.listData.add(czmap);

			Map<String, String> fpmap = new HashMap<String, String>();
			fpmap.put("type","fp");
			fpmap.put("name","扶贫清单");
			sunShineGovermentLogic.listData.add(fpmap);

			Map<String, String> zjmap = new HashMap<String, String>();
			zjmap.put("type","zj");
			zjmap.put("name","行政审批中介清单");
			sunShineGovermentLogic.listData.add(zjmap);

			Map<String,String> mlmap = new HashMap<String, String>();
			mlmap.put("type","ml");
			mlmap.put("name","便民服务目录清单");
			sunShineGovermentLogic.listData.add(mlmap);

			Map<String,String> sbmap = new HashMap<>();
			sbmap.put("type","sb");
			sbmap.put("name","四办改革动态");
			sunShineGovermentLogic.listData.add(sbmap);
		// A new adapter is built on each call, and it reads listData only after all six entries
		// are in place.
		sunShineGovermentLogic.setGovermentAdapter();
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			sunShineGovermentLogic = (SunShineGovermentLogic) logic;
			listView = (ListView) mT.findViewById(R.id.sunshine_goverment_list);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
					// Positions match the entry order built in asynOperate; for example, a tap on
					// the third row (position 2) reaches the poverty-list branch.
					if(position == 0) {
						new V1QzqdDepartMaster.V1QzqdDepartGo(sunShineGovermentLogic.getContext()).go();
					}else if(position == 1)
					{
						new V2MainFinanceStyleListFrgMaster.V2MainFinanceStyleListFrgGo(sunShineGovermentLogic.getContext()).go();
					}else if(position == 2)
					{
						// Web ids 1, 15 and 5 use the native poverty list; other cities open it in the browser
						if(CitiesHolder.getInstance().getWebId(sunShineGovermentLogic.getContext())==1 || CitiesHolder.getInstance().getWebId(sunShineGovermentLogic.getContext())==15 || CitiesHolder.getInstance().getWebId(sunShineGovermentLogic.getContext())==5){
							new V3MainIndexPovertyStyleFrgMaster.V3MainIndexPovertyStyleFrgGo((sunShineGovermentLogic.getContext())).go();
						}else {
							// If decoding throws, u8 keeps its null value and the stack trace is
							// printed.
							String u8 = null;
							// The browser opens only when GlobalBean's fpqdList has entries; when
							// it is empty, a toast is shown instead.
							if (GlobalBean.getInstance().fpqdList.size() > 0) {
								try {
									u8 = URLDecoder.decode(CitiesHolder.getInstance().getWebName(sunShineGovermentLogic.getContext()), "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								// The URL is the poverty-list base followed by the decoded web
								// name, then currentwebId, currentareaCode and webUrl query
								// parameters, all taken from the current city.
								BuWebHolder.getInstance().toBrowser(sunShineGovermentLogic.getContext(), "扶贫清单", Constant.baseUrl_wx + Constant.poverty_list+u8+"&currentwebId=" +
										CitiesHolder.getInstance().getWebId(sunShineGovermentLogic.getContext())+"&currentareaCode="+
										CitiesHolder.getInstance().getCode(sunShineGovermentLogic.getContext())+"&webUrl="+
										CityIpUtil.getCityUrl(sunShineGovermentLogic.getContext()));

							} else {
								ToastUtil.show("暂无扶贫清单");
							}
						}
					}else if(position == 3)
					{
						new V1MainGSIntermediaryListFrgMaster.V1MainGSIntermediaryListFrgGo(sunShineGovermentLogic.getContext()).go();
					}else if(position == 4)
					{
						new V1MainBianMinFuWuFrgMaster.V1MainBianMinFuWuFryGo(sunShineGovermentLogic.getContext()).go();
					}else if(position == 5){
						// This entry starts SiBanMainActivity directly instead of going through a
						// Go class.
						Intent it = new Intent(sunShineGovermentLogic.getContext(),SiBanMainActivity.class);
						sunShineGovermentLogic.getContext().startActivity(it);
					}
				}
			});
			// Called last, because it needs the sunShineGovermentLogic field set above, and the
			// adapter step needs listView to be assigned.
			asynOperate();

		}

	}

	class SunShineGovermentGo extends GszwfwFrgGo {
		/**
		 * One fragment instance is created for each Go object and reused by every go() call.
		 */
		private SunShineGovermentFrg sunShineGovermentFrg = new SunShineGovermentFrg();

		public SunShineGovermentGo(GszwfwActivity t) {
			super(t);
		}

		@Override
		public void go() {

			super.go(sunShineGovermentFrg);
		}
	}

}
