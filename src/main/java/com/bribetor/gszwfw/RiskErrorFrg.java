/*
 * Fragment showing an error tip and a single button whose texts and click action come from a
 * RiskErrorFrgListener. getInstanse keeps one shared instance in a static field until that
 * instance is destroyed. The listener must be set before the view is created for its texts to
 * appear. resetMsg changes the texts later and does nothing before the view exists.
 */
package com.bribetor.gszwfw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.gszwfw.app.GszwfwFragment;

public class RiskErrorFrg extends GszwfwFragment {
	//fragment实例对象
	private static RiskErrorFrg indexFrg = null;
	private View rootView;
	private RiskErrorFrgListener riskErrorFrgListener;
	
	//获取Fragment实例方法
	public static RiskErrorFrg getInstanse() {
		// Creates the fragment when none is alive. Later calls return the same fragment, with
		// whatever listener was last set, until that fragment is destroyed.
		if (indexFrg == null) {
			indexFrg = new RiskErrorFrg();
		}
		return indexFrg;
	}
	
	public void setRiskErrorFrgListener(RiskErrorFrgListener riskErrorFrgListener) {
		this.riskErrorFrgListener = riskErrorFrgListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared slot is cleared only while it still points to this fragment, so a newer
		// instance stored there is kept.
		if (indexFrg == this) {
			indexFrg = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		softInputAdjustResize();
		rootView = inflater.inflate(R.layout.risk_error, container, false);
		final TextView _tip = (TextView) rootView.findViewById(R.id._tip);
		final Button _exit = (Button) rootView.findViewById(R.id._exit);
		// Without a listener the layout's own texts remain and the button does nothing when
		// clicked.
		if (riskErrorFrgListener != null) {
			_tip.setText(riskErrorFrgListener.getTipTxt());
			_exit.setText(riskErrorFrgListener.getBtnTxt());
		}
		_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (riskErrorFrgListener != null) {
					riskErrorFrgListener.onBtnClick();
				}
			}
		});
		return rootView;
	}
	
	public void resetMsg (String tip, String btnTxt) {
		if (rootView != null) {
			final TextView _tip = (TextView) rootView.findViewById(R.id._tip);
			final Button _exit = (Button) rootView.findViewById(R.id._exit);
			_tip.setText(tip);
			_exit.setText(btnTxt);
		}
	}
	
	/**
	 * Base listener with a default network-error tip, a close label and an empty click action;
	 * subclasses override only what differs.
	 */
	public static class RiskErrorFrgListener {
		public String getTipTxt() {
			return "抱歉：\n由于网络原因，暂时无法使用，请稍后尝试（或与管理员联系）。谢谢！";
		}
		public String getBtnTxt() {
			return "关闭";
		}
		public void onBtnClick() {
    		
    	}
	}
	
}
