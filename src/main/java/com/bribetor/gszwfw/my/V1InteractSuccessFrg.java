/*
 * Shows the confirmation screen after a message is submitted, with the message number and query
 * password taken from the shared GlobalBean; the logic and its view holder wire the follow-up
 * button.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.search.GlobalBean;

public class V1InteractSuccessFrg extends GszwfwFragment implements V1InteractSuccessFrgMaster{

	private V1InteractSuccessFrgLogic interactSuccessFrgLogic;
	private TextView transactno;
	private TextView querycode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_interact_success_frg, container, false);
		// The logic is built and initialized before the text views are filled, so the button is
		// already wired when the view is returned.
		interactSuccessFrgLogic = new V1InteractSuccessFrgLogic(this, view);
		interactSuccessFrgLogic.initUI(savedInstanceState);
		
		transactno = (TextView)view.findViewById(R.id.transactno);
		transactno.setText("留言编号：  "+GlobalBean.getInstance().transactno);
		
		querycode = (TextView)view.findViewById(R.id.querycode);
		querycode.setText("查询密码： "+GlobalBean.getInstance().querycode);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume reaches the logic only after onCreateView has created it.
		if (interactSuccessFrgLogic != null) {
			interactSuccessFrgLogic.onResume();
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root view takes focus so its key listener receives the back key. On release, back
		// finishes the whole activity instead of returning to a previous fragment.
		getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	if (event.getAction() == KeyEvent.ACTION_UP
            			&& keyCode == KeyEvent.KEYCODE_BACK) {
            		getActivity().finish();
            		return true;
            	}
               return false;
            }
	    });
	}
	
}
