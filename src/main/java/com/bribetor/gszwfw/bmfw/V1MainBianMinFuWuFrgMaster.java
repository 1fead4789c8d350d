/*
 * Groups the parts of the convenience-services screen: a navigator that shows the fragment, a
 * logic object that holds the category list and its network loader, and a view holder that binds
 * the grid. The view holder first fills the grid with static names and icons, then starts the
 * loader. On success, the server list replaces the static one, and each entry gets the icon whose
 * name matches it exactly. A grid tap records its position in BmfwGlobalBean. It then either
 * reloads, for an id of 0, or opens the second-level screen and logs the action.
 */
package com.bribetor.gszwfw.bmfw;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.adapter.V1MainFuWuAdatper;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.TypeBmfwListResult;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1MainBianMinFuWuFrgMaster extends GszwfwFrgMaster {

	class V1MainBianMinFuWuFryGo extends GszwfwFrgGo {

		/**
		 * Created once per navigator, so repeated go() calls show the same fragment object.
		 */
		private V1MainBianMinFuWuFrg v1MainBianMinFuWuFrg = new V1MainBianMinFuWuFrg();

		public V1MainBianMinFuWuFryGo(GszwfwActivity activity) {
			super(activity);
		}

		@Override
		public void go() {
			super.go(v1MainBianMinFuWuFrg);
		}

	}

	class V1MainBianMinFuWuLogic extends
			GszwfwFrgLogic<V1MainBianMinFuWuViewHolder> {
		// 初始返回后台数据
		public ArrayList<TypeBmfwListResult.BmfwBeanOne> data = new ArrayList<TypeBmfwListResult.BmfwBeanOne>();
		// 不为 0 时，加载成功后刷新列表
		private double i_id = 101;

		public V1MainBianMinFuWuLogic(GszwfwFragment frg, View convertView) {
			super(frg, new V1MainBianMinFuWuViewHolder(convertView), convertView);
		}

		@Override
		public void initUI(Bundle savedInstanceState, Object... params) {
			super.initUI(savedInstanceState, params);
			mViewHolder.initUI(this);
		}

		private LoadDataAsync.LoadDataSetting getTypeBmfwList = new LoadDataAsync.LoadDataSetting() {

			@Override
			public ResponseObject requestList() throws Exception {
				Map<String, String> map = new HashMap<String, String>();
				// The city comes from the cached webId config, defaulting to 1; i_parentid is sent
				// empty.
				map.put("webId",String.valueOf(CacheUtils.getIntConfig(getContext(), "webId",1)));
				map.put("i_parentid", "");
				return BaseClient.getTypeBmfwList(map);
			}

			@Override
			public void onSuccess(Map<String, Object> jsonObject, String resCode) {
				// Replaces the whole list, so the static placeholders from initData are dropped
				// here.
				data = new TypeBmfwListResult().new BmfwBeanOne()
						.getData(jsonObject);
				if (i_id != 0) {
					for (int i = 0; i < data.size(); i++) {
						// descname and desc are parallel arrays of 25 entries: name j gets icon j,
						// and the last five names share bianmin21. E.g. "求职就业" matches at index 1
						// and gets bianmin2. A name with no match gets no icon set here.
						for (int j = 0; j < mViewHolder.descname.length; j++) {
							if(data.get(i).getVc_cataname() .equals(mViewHolder.descname[j])){
								data.get(i).imageSrc = mViewHolder.desc[j];
								break;
							}
						}
					}
					mViewHolder.mV1MainFuWuAdatper.addData(data);
				} 
			}

			@Override
			public void onFail(String Msg, String resCode) {
				ToastUtil.showMessage("服务器异常，请稍后再试", getContext());
			}
		};

		public void onCityChange() {
			// Empties the first-level names held in BmfwGlobalBean, if any, before reloading the
			// list for the new city.
			if(BmfwGlobalBean.getInstance().bmfwBeanTwoResult.firstName!=null){
				BmfwGlobalBean.getInstance().bmfwBeanTwoResult.firstName.clear();
				
			}
			new LoadDataAsync(getContext(), getTypeBmfwList, false, "").execute();
		}
	}

	class V1MainBianMinFuWuViewHolder extends GszwfwFrgViewHolder {
		private V1MainBianMinFuWuLogic mV1MainFuWubmLogic;
		private V1MainFuWuAdatper mV1MainFuWuAdatper;
		// 标题
		public String[] descname = { "教育培训", "求职就业", "婚育收养", "就医保健", "社会保险",
				"福利救助", "房屋租售", "交通旅游", "证件办理", "场馆设施", "公共安全", "司法公正",
				"纳税缴费", "环境气象", "三农服务", "科学技术", "全民健身", "统计服务", "民族政策",
				"热线服务", "其他服务", "信访工作", "工业园区工作", "金融服务", "其他" }; 
	
		// 图标
		public int desc[] = {R.drawable.bianmin1,R.drawable.bianmin2,R.drawable.bianmin3,R.drawable.bianmin4,
							 R.drawable.bianmin5,R.drawable.bianmin6,R.drawable.bianmin7,R.drawable.bianmin8,
							 R.drawable.bianmin9,R.drawable.bianmin10,R.drawable.bianmin11,R.drawable.bianmin12, 
							 R.drawable.bianmin13,R.drawable.bianmin14,R.drawable.bianmin15,R.drawable.bianmin16,
							 R.drawable.bianmin17,R.drawable.bianmin18,R.drawable.bianmin19,R.drawable.bianmin20,
							 R.drawable.bianmin21,R.drawable.bianmin21,R.drawable.bianmin21,R.drawable.bianmin21,R.drawable.bianmin21
		};
		
		private GridView view_gv;

		public V1MainBianMinFuWuViewHolder(View convertView) {
			super(convertView);
		}

		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			super.initUI(logic);
			mV1MainFuWubmLogic = (V1MainBianMinFuWuLogic) logic;
			view_gv = (GridView) mT.findViewById(R.id.view_gv);
			mV1MainFuWuAdatper = new V1MainFuWuAdatper(
					mV1MainFuWubmLogic.getContext());
			view_gv.setAdapter(mV1MainFuWuAdatper);
			// Static data is shown first so the grid has entries before the network reply arrives;
			// the loader started below then replaces it.
			initData();
			view_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is recorded before any checks, so it is stored even when the
					// tap only shows a message.
					BmfwGlobalBean.getInstance().clickTag = position;
					// i_id 为 0 的项点击后重新加载数据
					if (null != mV1MainFuWubmLogic.data && mV1MainFuWubmLogic.data.size() > 0) {
						//防止数组下标越界
						if(position < mV1MainFuWubmLogic.data.size()){
							// An entry with id 0 starts a fresh load of the list instead of
							// opening a detail screen.
							if (mV1MainFuWubmLogic.data.get(position).getI_id() == 0) {
								new LoadDataAsync(mV1MainFuWubmLogic.getContext(),
										mV1MainFuWubmLogic.getTypeBmfwList, false, "").execute();
							} else {
								// Builds the action key as "4.2" + the id's text form + "_2".
								StringBuilder stringBuilder = new StringBuilder();
								stringBuilder.append("4.2")
										.append(mV1MainFuWubmLogic.data
												.get(position).getI_id())
										.append("_2");
								// Opens the second-level screen with the tapped entry's name and
								// id, then records the user action under the key built above.
								new V1MainBmfwTwoFrgMaster.BmfwDetailGo(mV1MainFuWubmLogic.getContext(),
										mV1MainFuWubmLogic.data.get(position)
												.getVc_cataname(),
										mV1MainFuWubmLogic.data.get(position)
												.getI_id()).go();
								UseractionHolder.getInstance().initData(mV1MainFuWubmLogic.getContext(),
										mV1MainFuWubmLogic.data.get(position)
										.getVc_cataname(), stringBuilder.toString());

							}
						}else{
							// Taps past the end of the list get a wait message; the icons are
							// matched again and the list is pushed back into the adapter.
							ToastUtil.show("数据更新中，请稍后。。。");
							for (int i = 0; i < mV1MainFuWubmLogic.data.size(); i++) {
								for (int j = 0; j < descname.length; j++) {
									if(mV1MainFuWubmLogic.data.get(i).getVc_cataname() .equals(descname[j])){
										mV1MainFuWubmLogic.data.get(i).imageSrc = desc[j];
										break;
									}
								}
							}
							mV1MainFuWuAdatper.addData(mV1MainFuWubmLogic.data);
						}
					}else{
						ToastUtil.show("数据加载中，请稍后。。。");
					}
				}
			});
			//手动联网
			new LoadDataAsync(mV1MainFuWubmLogic.getContext(),
					mV1MainFuWubmLogic.getTypeBmfwList, false, "").execute();
		}

		/**
		 * 加载静态数据只为显示
		 */
		public void initData() {
			// Appends to the existing list rather than replacing it, so it relies on data being
			// empty when initUI runs.
			for (int i = 0; i < descname.length; i++) {
				TypeBmfwListResult.BmfwBeanOne bmfwBeanOne = new TypeBmfwListResult().new BmfwBeanOne();
				bmfwBeanOne.imageSrc = desc[i];
				bmfwBeanOne.setVc_cataname(descname[i]);
				mV1MainFuWubmLogic.data.add(bmfwBeanOne);
			}
			mV1MainFuWuAdatper.addData(mV1MainFuWubmLogic.data);
		}
	}
}
