/*
 * Shows a list fetched from the server for the "id" passed in the starting Intent, and opens
 * DetailActivity with a row's "content" when the row is tapped. onCreate reads the "id" and
 * "title" extras, sets up the layout and bar, then calls getDatas. getDatas starts a LoadDataAsync
 * whose requestList sends putMap through BaseClient.getList. On success the "item" list is handed
 * to initListView; on failure the error text is shown as a toast.
 */
package com.bribetor.gszwfw.siban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.http.BaseClient;
import com.bribetor.gszwfw.http.LoadDataAsync;
import com.bribetor.gszwfw.http.ResponseObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bu.android.widget.BuActionBar;

public class DetailListActivity extends GszwfwActivity {

	private ListView listView ;
	private String title ;
	private String id ;
	/**
	 * Request parameters read by requestList; getDatas puts only the "id" key in it.
	 */
	private Map<String, String> putMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.id = getIntent().getStringExtra("id");
		this.title = getIntent().getStringExtra("title");
		initBuBar(R.layout.siban_list_fragment_layout, true) ;
		getDatas(id);



	}
	@Override
	public void initBuBar(BuActionBar bar) {
		super.initBuBar(bar);
		bar.setTitle(title) ;

	}
	/**
	 * The list view is built only in onSuccess, so after a failure the screen has no adapter and
	 * shows just the toast.
	 */
	private void getDatas(String id){
		putMap.put("id", id);

		LoadDataAsync.LoadDataSetting detaillist = new LoadDataAsync.LoadDataSetting() {

			@Override
			public void onSuccess(Map<String, Object> data, String time) {
				// The cast is unchecked, so an "item" value that is not a List fails here with
				// ClassCastException.
				collectListResult= (List<Map<String, String>>) data.get("item");
				initListView(collectListResult);
			}
			@Override
			public ResponseObject requestList() throws Exception {
				return BaseClient.getList(putMap);
			}
			@Override
			public void onFail(String error, String error_code) {
				Toast.makeText(DetailListActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		};

		new LoadDataAsync(this,detaillist,true,null).execute();
	}
	private List<Map<String, String>> collectListResult ;
	/**
	 * datas is final so the click listener indexes the same list the adapter shows: position i
	 * maps to datas.get(i).
	 */
	public void initListView(final List<Map<String, String>> datas){
		listView = (ListView) findViewById(R.id.list_view);
		final ListAdapter listAdapter = new ListAdapter(this, datas);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				Intent intent = new Intent(DetailListActivity.this, DetailActivity.class);
				// Only the row's "content" value is passed on; DetailActivity gets no title extra.
				intent.putExtra("content", datas.get(i).get("content"));
				startActivity(intent);
			}
		});

	}


}
