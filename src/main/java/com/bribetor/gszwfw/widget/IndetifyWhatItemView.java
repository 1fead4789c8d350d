/*
 * List item that shows a person's name, icon and a multi-line description from an IWPPersonInfo.
 * builder formats the fields, then wires one click handler to both the icon and the whole row, and
 * that handler passes the person and friends info to a listener. Calling out reveals an overlay
 * view, and after that clicks are no longer forwarded.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.model.IWPFriendsInfo;
import com.bribetor.gszwfw.model.IWPPersonInfo;

public class IndetifyWhatItemView extends LinearLayout{
	
	private TextView name;
	private TextView desc;
	private ImageView icon;
	private View outView;
	
	/**
	 * The six %s slots are filled in order by work, capital, relation, interest, purpose and
	 * other. The first line is fixed text.
	 */
	private static final String FRMT = "金额：100\n职业：%s\n资产：%s\n关系：%s\n利息：%s\n用途：%s\n其他：%s\n";
	
	public IndetifyWhatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.v2_game_iwp_itm, this);
		
		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		desc = (TextView) findViewById(R.id.desc);
		outView = findViewById(R.id.out);
		userToolsOut(false);
	}
	
	private void userToolsOut(boolean isOut){
		if(isOut){
			outView.setVisibility(View.VISIBLE);
		}else{
			outView.setVisibility(View.GONE);
		}
	}
	
	public void out(){
		userToolsOut(true);
	}
	
	public IndetifyWhatItemView(Context context){
		this(context,null);
	}
	
	public IndetifyWhatItemView builder(final IWPPersonInfo info  , final IWPFriendsInfo friendsInfo , final IndetifyWhatItemViewListener listener){
		name.setText(info.getName());
		// A literal percent sign is appended to interest, so an interest of 12 shows as 12%.
		desc.setText(String.format(FRMT, info.getWork(), info.getCapital(), info.getRelation(), info.getInterest()+"%",info.getPurpose(),info.getOther()));

		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener is used only here, so a null listener fails on the first click rather
				// than in builder.
				if(outView.getVisibility() != View.VISIBLE){
					listener.onItemClick(info , friendsInfo);
				}
			}
		};
		
		icon.setImageResource(info.getIcon());
		icon.setOnClickListener(onClickListener);
		setOnClickListener(onClickListener);
		return this;
	}
	
	public static interface  IndetifyWhatItemViewListener{
		public void onItemClick (IWPPersonInfo info  , IWPFriendsInfo friendsInfo);
	}
}
