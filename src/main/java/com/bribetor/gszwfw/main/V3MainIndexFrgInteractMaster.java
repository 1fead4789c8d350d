/*
 * Builds the "政民互动" section of the main index screen. The section is a titled grid of service
 * entries placed inside a given FrameLayout, and each tap opens a web page or another screen.
 * InteractLogic is created with the frame and, in initUI, hands itself to InteractViewHolder. The
 * holder inflates the section layout, fills a MyAdapter from IndexFrgComsInfo.getApps and attaches
 * the click listener. Grid positions are matched against the index values of the enum entries, so
 * the list order and those indices must stay aligned.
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

import com.bribetor.gszwfw.LoginMaster;
import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.db.CitiesHolder;
import com.bribetor.gszwfw.db.UseractionHolder;
import com.bribetor.gszwfw.misc.Constant;
import com.bribetor.gszwfw.my.V1MainMyWorkMaster;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.bribetor.gszwfw.web.BuWebHolder;

import java.util.ArrayList;
import java.util.List;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.NoScrollGridView;

public interface V3MainIndexFrgInteractMaster extends GszwfwFrgMaster {
	class InteractLogic extends GszwfwFrgMaster.GszwfwFrgLogic<InteractViewHolder> {
		private GszwfwFragment parentFrg;

		public InteractLogic( GszwfwFragment parentFragment, FrameLayout convertView) {
			super(parentFragment, new InteractViewHolder(convertView), convertView);
			this.mConvertView = convertView;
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
		@SuppressLint("ValidFragment")
		public void initUI( Bundle savedInstanceState,  Object... args) {
			InteractViewHolder danUnitViewHolder = mViewHolder;
			danUnitViewHolder.initUI(this);
		}

		@Override
		public void onClick( View v) {

		}

		@Override
		public boolean onTouch( View v,  MotionEvent event) {
			return false;
		}
	}

	class InteractViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder {
		private InteractLogic interactLogic;

		private FrameLayout common_gridview;
		private NoScrollGridView gridview;
		private MyAdapter myAdapter;
		private UserInfoBean mUserInfoBean;
		private List<IndexFrgComsInfo> apps;
		public InteractViewHolder(View convertView) {
			super(convertView);
			// The view passed in must be a FrameLayout, since the cast fails otherwise; the
			// section layout is later added into it.
			this.common_gridview = (FrameLayout) convertView;

		}

		@Override
		public void initUI( BuMaster.BuLogic<?, ?> logic) {
			this.interactLogic = ((InteractLogic) logic);
			// The same list is handed to the adapter, so a clicked position indexes both the grid
			// and apps alike.
			apps = IndexFrgComsInfo.getApps();
			// The layout is inflated with a null parent and then added to the frame, so each call
			// of initUI adds another copy of the section.
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(interactLogic.getContext()).inflate(
					R.layout.v3_main_index_frg_hot_interact, null);
			TextView title = (TextView) itemLayout.findViewById(R.id.tv_v3_hot_work);

			title.setText("政民互动");

			gridview = (NoScrollGridView) itemLayout.findViewById(R.id.gv_v1_frg_interact);


			common_gridview.addView(itemLayout);

			myAdapter = new MyAdapter(interactLogic.getContext());
			myAdapter.addData(apps);
			gridview.setAdapter(myAdapter);

			gridview.setOnItemClickListener(new MyItemClick());
		}

		/**
		 * Picks an action by comparing the tapped position with each entry's index. getApps adds
		 * entries in index order 0 to 4, so position n selects the entry whose index is n.
		 */
		private class MyItemClick implements AdapterView.OnItemClickListener{
			IndexFrgComsInfo info;
			@Override
			public void onItemClick( AdapterView<?> parent, View view,
										   int position, long id) {
				info = apps.get(position);
				// User info is read again on each tap, so a login made after the grid was built is
				// reflected here.
				mUserInfoBean= CacheUtils.getUserInfo(interactLogic.getContext());
				//我要投诉
				if (IndexFrgComsInfo.Complain.index == position) {
					// Complaint, suggestion and consultation share one pattern. Each takes a base
					// URL from Constant and joins areaCode and userType onto it with '&', adding
					// no '?' here, then reports the action name and a code to UseractionHolder.
					String com_maininteract = Constant.com_maininteract;
					String code = CitiesHolder.getInstance().getCode(interactLogic.getContext());
					String s = mUserInfoBean.getmUserType();
					BuWebHolder.getInstance().toBrowser(mT.getContext(),"我要投诉",com_maininteract + "&areaCode=" + code+"&userType="+s);
					UseractionHolder.getInstance().initData(mT.getContext(),"我要投诉","1.12_2");

				//我要建议
				} else if (IndexFrgComsInfo.Suggest.index == position) {
					String sug_maininteract = Constant.sug_maininteract;
					String code = CitiesHolder.getInstance().getCode(interactLogic.getContext());
					String s = mUserInfoBean.getmUserType();
					BuWebHolder.getInstance().toBrowser(mT.getContext(),"我要建议",sug_maininteract + "&areaCode=" + code+"&userType="+s);
					UseractionHolder.getInstance().initData(mT.getContext(),"我要建议","1.11_2");

				//我要咨询
				} else if (IndexFrgComsInfo.Consult.index == position) {
					String cus_maininteract = Constant.cus_maininteract;
					String code = CitiesHolder.getInstance().getCode(interactLogic.getContext());
					String s = mUserInfoBean.getmUserType();
					BuWebHolder.getInstance().toBrowser(mT.getContext(),"我要咨询",cus_maininteract + "&areaCode=" + code+"&userType="+s);
					UseractionHolder.getInstance().initData(mT.getContext(),"我要咨询","1.10_2");

				//智能问答
				}else if (IndexFrgComsInfo.Intelligent.index == position) {
					// Sends loginType 0 when GlobalBean.loadstate is false and the user is not
					// marked as loading. In every other case the cached user type is sent,
					// appended after a '?'.
					String userType="0";
					if (!GlobalBean.getInstance().loadstate && !mUserInfoBean.ismIsLoading()) {
						userType="0";
					} else {
						userType = mUserInfoBean.getmUserType();
					}
					String har_maininteract = Constant.INTELLIGENTQUESTIONANDANSWER;
					BuWebHolder.getInstance().toBrowser(interactLogic.getContext(),IndexFrgComsInfo.Intelligent.desc, har_maininteract + "?loginType=" + userType);
					UseractionHolder.getInstance().initData(mT.getContext(),"智能问答","1.14_2");

					//常见问题
				}else if (IndexFrgComsInfo.cjwt.index == position) {
					// The numeric web id is concatenated straight onto the base URL; for example,
					// web id 15 gives COMMONPROBLEM followed by 15.
					int code = CitiesHolder.getInstance().getWebId(interactLogic.getContext());
					BuWebHolder.getInstance().toBrowser(interactLogic.getContext(),"常见问题", Constant.COMMONPROBLEM+code);
				//留言回复
				}else if (IndexFrgComsInfo.liuyan.index == position) {
                    // The link comes from a string resource, and url + "" yields the same text.
                    String url =interactLogic.getContext().getString(R.string.message_replies_link);
					BuWebHolder.getInstance().toBrowser(interactLogic.getContext(),"留言回复", url+"");
					UseractionHolder.getInstance().initData(mT.getContext(),"留言回复","1.13_2");

				//办件进度
				} else if (IndexFrgComsInfo.banjianjindu.index == position){
					new V1MainWorkProgressMaster.V1MainWorkProgressGo(interactLogic.getContext()).go();
				}else if (IndexFrgComsInfo.Office.index == position){
					// Uses the same login test as the Q&A branch. Without a login state the login
					// screen opens with request code 101; otherwise the user's work list opens.
					if ( !GlobalBean.getInstance().loadstate&&!mUserInfoBean.ismIsLoading()){
						new LoginMaster.LoginGo(interactLogic.getContext()).go(new Bundle(), 101);
					}else{
						new V1MainMyWorkMaster.MyWorkGo(interactLogic.getContext()).go();
					}
				} else {
					// Any position that matches no entry opens the blank placeholder screen.
					new V2MainIndexBlankMaster.V2MainIndexBlankGo(interactLogic.getContext()).go();
				}

			}
		}
	}





	enum IndexFrgComsInfo {
		Consult(0, "我要咨询", R.drawable.ic_consult), Suggest(1, "我要建议", R.drawable.ic_suggest), Complain(2, "我要投诉", R.drawable.ic_complain), Intelligent(4, "智能问答", R.drawable.ic_intelligent)
		, liuyan(3, "留言回复",       R.drawable.liuyanhuifu),Office(5,"我的办件",R.drawable.yijianzj),banjianjindu(6,"办件进度",R.drawable.zaixiandiaocha)
		, cjwt(7,"常见问题",R.drawable.cjwt);
		/**
		 * index is the grid position the entry occupies, desc is its label and icon is its
		 * drawable. Intelligent is declared before liuyan but has the larger index.
		 */
		int index = 0;
		String desc = "";

		int icon;

		private IndexFrgComsInfo(int index, String desc, int icon) {
			this.index = index;
			this.desc = desc;
			this.icon = icon;
		}

		/**
		 * Returns a new list on each call, holding five of the eight entries in index order; the
		 * entries left out never reach the grid.
		 */
		public static List<IndexFrgComsInfo> getApps() {
			List<IndexFrgComsInfo> list = new ArrayList<IndexFrgComsInfo>();
			list.add(Consult);
			list.add(Suggest);
			list.add(Complain);
			list.add(liuyan);
			list.add(Intelligent );
			return list;
		}
	}



	class MyAdapter extends BaseAdapter {
		List<IndexFrgComsInfo> list;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
		}

		public void addData( List<IndexFrgComsInfo> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Yields 0 until addData has set a list, so the grid draws nothing before then.
			return list != null && list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry, so the click listener reads the
			// entry from apps instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position,  View convertView,  ViewGroup parent) {
			ViewHolder vh;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.v1_zmhd_grid_itm, null);
				vh.iv = (ImageView) convertView.findViewById(R.id.icon);
				vh.tv = (TextView) convertView.findViewById(R.id.desc);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			IndexFrgComsInfo item = list.get(position);
			vh.iv.setImageResource(item.icon);
			vh.tv.setText(item.desc);

			return convertView;
		}

		class ViewHolder {
			ImageView iv;
			TextView tv;
		}
	}
}
