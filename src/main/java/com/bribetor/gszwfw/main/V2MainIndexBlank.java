/*
 * Fragment for the blank page: it inflates its layout, builds a V2MainIndexBlankLogic on the root
 * view, sets up the action bar with a fixed title, initialises the logic, and forwards onResume to
 * the logic.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

public class V2MainIndexBlank extends GszwfwFragment implements
		   V2MainIndexBlankMaster {

	  private V2MainIndexBlankMaster.V2MainIndexBlankLogic fragmentLogic;

	  
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	softInputAdjustResize();	    	
			View rootView = inflater.inflate(R.layout.v2_main_index_blank, container, false);		
			fragmentLogic = new V2MainIndexBlankMaster.V2MainIndexBlankLogic(this, rootView);				
			initBuBar(savedInstanceState, rootView);			
			fragmentLogic.initUI(savedInstanceState);
			return rootView;
	  }
	

	  
	@Override
   public void initBuBar(  BuActionBar bab) {
   	super.initBuBar(bab);
   	bab.setTitle("甘肃政务服务网");
   	
   }
   
   
	   @Override
	    public void onResume() {
	        super.onResume();
	        // The logic exists only once onCreateView has run, so an earlier resume is skipped.
	        if(fragmentLogic != null){
	        	fragmentLogic.onResume();
	        }
	    }
}
