/*
 * Shows a fixed sub-menu for the title passed in the starting Intent, and opens DetailListActivity
 * with the tapped entry's id and title. onCreate reads the title, sets up the layout, fills datas
 * from a hard-coded table and then builds the list, so the adapter is created over a list that is
 * already filled. The adapter and the click listener share datas, so a tapped position maps
 * straight to its map.
 */
package com.bribetor.gszwfw.siban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuActionBar;

public class SibanItemActivity extends GszwfwActivity {

	private ListView listView ;
	private String title ;
	/**
	 * Filled in place by getDatas and never replaced, so an adapter built over it keeps seeing the
	 * current rows.
	 */
	private List<Map<String, String>> datas = new ArrayList<Map<String,String>>();
	private ItemPageAdapter adapter ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.title = getIntent().getStringExtra("title");
		initBuBar(R.layout.activity_siban_item_activity, true) ;
		getDatas(title);
		initView();

	}


	/**
	 * Each known title yields three or five maps with "title" and "id" keys, in display order. Any
	 * other title leaves the list empty, and a null title throws NullPointerException at the first
	 * equals.
	 */
	private void getDatas(String title){
		datas.clear();
		if(title.equals("党中央国务院精神")){
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "会议精神");
			map.put("id", "408768");
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("title", "政策文件");
			map1.put("id", "408769");
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("title", "政策解读");
			map2.put("id", "408909");
			datas.add(map);
			datas.add(map1);
			datas.add(map2);
		}else if(title.equals("省委省政府安排部署")){
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "会议精神");
			map.put("id", "408770");
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("title", "政策文件");
			map1.put("id", "408771");
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("title", "政策解读");
			map2.put("id", "408910");
			datas.add(map);
			datas.add(map1);
			datas.add(map2);
		}else if(title.equals("四办改革动态")){
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", "四办改革简介");
			map.put("id", "408761");
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("title", "四办改革方案");
			map1.put("id", "408903");
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("title", "“最多跑一次”清单");
			map2.put("id", "408895");
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("title", "部门动态");
			map3.put("id", "408791");
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("title", "市县动态");
			map4.put("id", "408792");

			datas.add(map);
			datas.add(map1);
			datas.add(map2);
			datas.add(map3);
			datas.add(map4);
		}
	}
	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle(title) ;

	}
	public void initView( ){
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(SibanItemActivity.this, DetailListActivity.class);
				// The id passed here becomes the "id" request parameter in DetailListActivity.
				intent.putExtra("id", datas.get(i).get("id"));
				intent.putExtra("title", datas.get(i).get("title"));
				startActivity(intent);
			}
		});

		// The first call creates the adapter over datas. A repeat call only tells the existing
		// adapter that the data changed, so getDatas must run before initView for new rows to
		// show.
		if (adapter == null) {
			adapter = new ItemPageAdapter(SibanItemActivity.this, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

}
