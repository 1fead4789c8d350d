/*
 * Declares the navigation entry, logic, adapter and view holder behind the message list screen.
 * MyMessageGo opens a V2MyMessage. That fragment creates MyMessageLogic, whose initUI hands itself
 * to MyMessageViewHolder. The holder attaches an adapter over two message maps built in its
 * constructor, and a tap on any row opens the notification screen.
 */
package com.bribetor.gszwfw.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.CommonAdapter;
import com.bribetor.gszwfw.misc.ViewHolder;
import com.bribetor.gszwfw.notification.NoticeficationMaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2MyMessageMaster extends GszwfwFrgMaster {

	/********************************************定义*********************************************/
	static class MyMessageGo extends GszwfwFrgGo{
		/**
		 * The fragment is created once per Go object, so calling go twice on the same object
		 * passes the same fragment instance.
		 */
		private V2MyMessage obj = new V2MyMessage();
		public MyMessageGo(GszwfwActivity t) {
			super(t);}
		public void go() {
			super.go(obj);}
	}
	
	/********************************************实现*********************************************/
	static class MyMessageLogic extends GszwfwFrgLogic<MyMessageViewHolder>{
		public MyMessageLogic(GszwfwFragment t, View view) {
			super(t, new MyMessageViewHolder(view), view);
		}
		@Override
		public void onClick(View v) {
			// Adds nothing of its own; clicks are handled entirely by the base logic.
			super.onClick(v);
		}
		@Override
		public void initUI(Bundle savedInstanceState, Object... objects) {
			mViewHolder.initUI(this);
		}
	}
	
	/**
	 * Adapter over message maps keyed "date", "title" and "content", inflating itemLayoutId for
	 * each row.
	 */
	static class MyMessageAdapter extends CommonAdapter<Map<String, String>>{
		public MyMessageAdapter(Context context, List<Map<String, String>> mDatas,
				int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}
		@Override
		public void convert(ViewHolder helper, Map<String, String> item) {
		}		
	}
	/********************************************逻辑ViewHodler*********************************************/
	static class MyMessageViewHolder extends GszwfwFrgViewHolder{		
		/**
		 * Filled in the constructor, so the data is there before initUI hands it to the adapter.
		 */
		private List<Map<String, String>> mData = new ArrayList<Map<String,String>>();
		private ListView listView;
		private MyMessageLogic messageLogic;		
		
		public MyMessageViewHolder(View t) {			
			super(t);
			Map<String, String> map = new HashMap<String, String>();
			map.put("date", "2016-1-7");
			map.put("title", "甘肃省政务服务网申报告知单");
			map.put("content", "尊敬的张三用户：\n"
					+ "您好！您申报的“户口迁出”办件已经申报成功。办件申报号为【201601060001】"
					+ "查询密码为【123456】。您可以在甘肃政务服务网（www.gszwfw.gov.cn）查询办理的进度。");
			mData.add(map);
			 // A fresh map is needed here; reusing the first one would overwrite its values, since
			 // the list holds that same map.
			 map = new HashMap<String, String>();
			map.put("date", "2016-1-7");
			map.put("title", "甘肃省政务服务网申报告知单");
			map.put("content", "尊敬的张三用户：\n"
					+ "您好！您申报的“户口迁出”办件已经申报成功。办件申报号为【201601060002】"
					+ "查询密码为【123456】。您可以在甘肃政务服务网（www.gszwfw.gov.cn）查询办理的进度。");
			mData.add(map);
		}	
		@Override
		public void initUI(BuMaster.BuLogic<?, ?> logic) {
			// The logic passed in must be a MyMessageLogic, or this cast throws
			// ClassCastException.
			messageLogic = (MyMessageLogic)logic;
			listView = (ListView) mT.findViewById(R.id.list_view);
			MyMessageAdapter adapter = new MyMessageAdapter(messageLogic.getContext(), 
					mData, R.layout.v2_item_my_message);
			listView.setAdapter(adapter);
			// The row position is ignored; every row opens the same notification screen.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					new NoticeficationMaster.NoticeficationGo(messageLogic.getContext()).go();
				}
			});
		}
		
	}

}
