/*
 * Base fragment that captures the current user's info, token and id when constructed and sets up a
 * title bar. The back action on that bar pops the host's fragment back stack instead of closing
 * the activity. After initBuBar it also finds an optional logo and search-area views, which
 * toggerLogo and toggleSearch show, hide or recentre.
 */
package com.bribetor.gszwfw.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.boot.GszwfwApplication;
import com.bribetor.gszwfw.model.UserInfo;

import org.bu.android.acty.BuActivityHolder;
import org.bu.android.app.BuFragment;
import org.bu.android.widget.BuActionBar;

public abstract class GszwfwFragment extends BuFragment {
	private ImageView logo_iv;
	public String accessToken = "";//当前用户登陆接口参数
	public String cuid = "";//当前用户的ID 建议使用
    public UserInfo currentUserInfo;//当前用户信息
    public LinearLayout ll_mark;
	public LinearLayout ll_main_title;
    
	/**
	 * The user is read when the fragment object is created, not when it is attached. After a login
	 * change, resetCurrentUser must be called again to update accessToken and cuid. getCurrentUser
	 * must be non-null at this point.
	 */
	public GszwfwFragment() {
		super();
		resetCurrentUser();
	}

    /**
     * 重置用户登陆信息
     */
    public void resetCurrentUser(){
        currentUserInfo = GszwfwApplication.getCurrentUser();
        // Unlike the activity, this also copies the token from the user.
        accessToken = currentUserInfo.getAccessToken();
		cuid = currentUserInfo.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Casts the host; this throws ClassCastException if the fragment sits in an activity that is
     * not a GszwfwActivity.
     */
    public GszwfwActivity getMZJActivity(){
        return (GszwfwActivity)super.getBuActivity();
    }

    public BuActionBar getBuActionBar() {
        return wmActionBar;
    }
    
    public void popBackStack(){
        // Pops the top entry of the host's support fragment back stack. The pop is carried out
        // asynchronously by the FragmentManager.
        getBuActivity().getSupportFragmentManager().popBackStack();
    }
    
    @Override
    public void initBuBar(Bundle savedInstanceState, View rootView,
            boolean requestCodesDirect) {
        super.initBuBar(savedInstanceState, rootView, requestCodesDirect);
        // These lookups may return null when the layout has no such view; toggerLogo and
        // toggleSearch check for null before use.
        logo_iv = (ImageView) rootView.findViewById(R.id.logo_iv);
        ll_mark = (LinearLayout) rootView.findViewById(R.id.ll_mark);
        ll_main_title = (LinearLayout) rootView.findViewById(R.id.ll_main_title);
        if (wmActionBar != null && wmActionBar.getTitleView() != null) {
        	// getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
        	// avoid scaling the value a second time.
        	wmActionBar.getTitleView().setTextSize(
					TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
							.getDimension(R.dimen.LargeTextSize));
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }

    /**
     * 改变首页图标显示隐藏
     */
    protected void toggerLogo(int visibility) {
    	if(null != logo_iv){
    		logo_iv.setVisibility(visibility);
    		// Posted so the heights are read after the next layout pass, when they reflect the new
    		// visibility.
    		logo_iv.post(new Runnable() {
                @Override
                public void run() {
                	RelativeLayout parent = (RelativeLayout)logo_iv.getParent();
                	int parentH = parent.getHeight();
                	int h = logo_iv.getHeight();
                	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) logo_iv.getLayoutParams();
        			// Centres the logo vertically in its parent, which must be a RelativeLayout.
        			// For example, parentH 100 and h 41 give (59)/2 = 29 by integer division, then
        			// 29.5f, which is cast to 29.
        			lp.topMargin = (int) ((parentH - h)/2+0.5f);
        			logo_iv.setLayoutParams(lp);
                }
            });
    	}
	}
    /**
     * 改变搜索框显示隐藏
     */
    protected void toggleSearch(int visibility) {
    	// The search mark and the main title share one visibility value, so they are always shown
    	// or hidden together.
    	if(null != ll_mark){
    		ll_mark.setVisibility(visibility);
    	}
    	if(null != ll_main_title){
    		ll_main_title.setVisibility(visibility);
    	}
	}
    
    @Override
	public void initBuBar(BuActionBar actionBar) {
		setActionBarHomeAction(actionBar, new BuActivityHolder.OnOptionListener() {
			@Override
			public void callback(Activity mActivity) {
				// The back arrow pops the fragment back stack rather than finishing the activity,
				// unlike the activity version of initBuBar.
				popBackStack();
			}

			@Override
			public int getResId() {
				return R.drawable.v1_back_btn;
			}
		});
	}
}
