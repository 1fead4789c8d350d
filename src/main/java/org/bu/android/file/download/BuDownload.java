/*
 * Activity screen that takes the launching intent's extras, or an empty Bundle when there are
 * none, and hands them with any saved state to a BuDownloadLogic, which builds the view and starts
 * or skips the download.
 */
package org.bu.android.file.download;

import android.annotation.SuppressLint;
import android.os.Bundle;

import org.bu.android.R;
import org.bu.android.acty.BuActivity;
import org.bu.android.widget.BuActionBar;

@SuppressLint("HandlerLeak")
public class BuDownload extends BuActivity implements BuDownloadMaster{
	
	private BuDownloadLogic buDownloadLogic;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initBuBar(R.layout.bu_download);
		
		buDownloadLogic=new BuDownloadLogic(this);
		Bundle args=new Bundle();
		if((this.getIntent()!=null)&&(this.getIntent().getExtras()!=null)){
			args=this.getIntent().getExtras();
		}
		buDownloadLogic.initUI(savedInstanceState,args);
	}
	
	@Override
	public void initBuBar(BuActionBar bar) {
		// The superclass sets up the bar only when extras exist and "hasBack" is true or absent;
		// the title is set in every case.
		if((this.getIntent()!=null)&&(this.getIntent().getExtras()!=null)){
			if(this.getIntent().getBooleanExtra("hasBack",true)){
				super.initBuBar(bar);
			}
		}
		bar.setTitle(R.string.update_title);
	}
	
}
