/*
 * Fragment that hosts the suggestion form. It keeps the fragment it was opened from, and when its
 * view is created it inflates v1_my_suggest_detail and hands the view to a MySuggestDetailLogic.
 * That logic copies parentFrg in its constructor, so parentFrg must be set before onCreateView
 * runs.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

@SuppressLint("ValidFragment")
public class MySuggestDetail extends GszwfwFragment
	implements MySuggestDetailMaster
{
	protected GszwfwFragment parentFrg = null;
	private FragmentManager parentFrgManager;
	private MySuggestDetailLogic msdLogic;
	
	public MySuggestDetail()
	{
	}
	
	public MySuggestDetail(GszwfwFragment parentFrg)
	{
		this.parentFrg = parentFrg;
	}
	
	public static MySuggestDetail newInstence(GszwfwFragment parentFrg)
	{
		return new MySuggestDetail(parentFrg);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		softInputAdjustResize();
		View view = inflater.inflate(R.layout.v1_my_suggest_detail,container,false);
		
		msdLogic = new MySuggestDetailLogic(this, view);
		msdLogic.initUI(savedInstanceState);
		
		return view;
	}
	
}
