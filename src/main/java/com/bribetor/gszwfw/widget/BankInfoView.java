/*
 * Compound view that inflates a bank-info layout and shows a bank's name, account number and
 * account holder in three label rows. The constructor looks up the rows once. builder then copies
 * the three fields from a BankInfo into them.
 */
package com.bribetor.gszwfw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.model.BankInfo;

import org.bu.android.widget.BuLabelValueArrow;

public class BankInfoView extends LinearLayout{

	BuLabelValueArrow my_BankName;
	BuLabelValueArrow my_AccountId;
	BuLabelValueArrow my_AccountName;
	
	public BankInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.ui_bank_info_view, this);
		
		my_BankName = (BuLabelValueArrow) findViewById(R.id.my_BankName);
		my_AccountId = (BuLabelValueArrow) findViewById(R.id.my_AccountId);
		my_AccountName = (BuLabelValueArrow) findViewById(R.id.my_AccountName);
	}

	public BankInfoView(Context context){
		this(context, null);
	}
	
	/**
	 * Returns this so the view can be created and filled in one expression.
	 */
	public BankInfoView builder(BankInfo bankInfo){
		my_BankName.setDis(bankInfo.getBankName());
		my_AccountId.setDis(bankInfo.getAccountSn());
		my_AccountName.setDis(bankInfo.getAccountName());
		
		return this;
	}
	
}
