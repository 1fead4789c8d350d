/*
 * Pieces of the blank page fragment: a view holder whose initUI does nothing, a logic that only
 * forwards initUI to that holder and ignores onResume, and a Go helper that opens a
 * V2MainIndexBlank through the base class's go.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.time.BuTimeSelectorMaster;

/**
 * 首页-网厅出网厅后空白页面
 * 
 *
 */
public interface V2MainIndexBlankMaster extends GszwfwFrgMaster {

  public static class V2MainIndexBlankViewHoler extends GszwfwFrgViewHolder {
	    private V2MainIndexBlankLogic mifmoreLogic;

	    public V2MainIndexBlankViewHoler(View view) {
	      super(view);
	    }

	    @Override
	    public void initUI(BuMaster.BuLogic<?, ?> logic) {
	    }
  }

  public static class V2MainIndexBlankLogic extends GszwfwFrgLogic<V2MainIndexBlankViewHoler> implements
	BuTimeSelectorMaster {


	  public V2MainIndexBlankLogic(GszwfwFragment fragment, View convertView) {
	    super(fragment, new V2MainIndexBlankViewHoler(convertView), convertView);
	    mConvertView = convertView;
	  }


	  /**
	   * The body is empty and does not call super, so the base class's resume work is skipped for
	   * this page.
	   */
	  @Override
	  protected void onResume() {
	  
	  }

	  @Override
	  public void initUI(Bundle savedInstanceState, Object... params) {   
		 mViewHolder.initUI(this);

	  }

	
  
  }


  public static class V2MainIndexBlankGo extends GszwfwFrgGo {
    /**
     * Each Go object builds its own fragment instance when it is constructed.
     */
    private V2MainIndexBlank obj = new V2MainIndexBlank();

    public V2MainIndexBlankGo(GszwfwActivity activity) {
      super(activity);
    }

    public void go() {
      super.go(obj);
    }
  }
}
