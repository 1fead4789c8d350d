/*
 * Shows a date-picker dialog and writes the chosen date into a BuLabelValueArrow field, accepting
 * only dates up to today. The field comes from the constructor or, after the framework recreates
 * the fragment, is looked up in the activity by the view id saved in the arguments. The OK handler
 * checks the picked date against the date captured when the instance was created, then writes it
 * and closes the dialog, or shows a toast and leaves the dialog open for another pick.
 */
package com.bribetor.gszwfw.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bribetor.gszwfw.R;

import org.bu.android.widget.BuLabelValueArrow;

/**
 * 日期选择器
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment {
  /**
   * Today's date, parsed from TimeHelper strings once when the instance is created; it is the
   * upper bound the OK handler accepts.
   */
  int currentyear = Integer.parseInt(TimeHelper.getCurrentYear());
  int currentmonth = Integer.parseInt(TimeHelper.getCurrentMonth());
  int currentday = Integer.parseInt(TimeHelper.getCurrentDay());
  
  OnSeceltMaster onSeceltMaster;
  int year1;
  int month1;
  int day1;
  private TextView tv_dialog_ok, tv_dialog_cancle;
  private DatePicker datepicker;
  BuLabelValueArrow tv;
  
  // 自定义接口
  public static interface OnSeceltMaster {
    void SeceltLogic(int year1, int month1, int day1);
  }
  
  /**
   * Used by the framework when it recreates the dialog; the field is then found again by the id
   * that the arguments carry.
   */
  public DatePickerFragment() {
  }
  
  @SuppressLint("ValidFragment")
  public DatePickerFragment(BuLabelValueArrow tv2) {
    tv = tv2;
    Bundle args = new Bundle();
    // The id survives recreation, unlike the tv reference, which is lost when the no-argument
    // constructor runs.
    args.putInt("tv", tv2.getId());
    setArguments(args);
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view =
        getActivity().getLayoutInflater().inflate(R.layout.datadialog, null);
    datepicker = (DatePicker) view.findViewById(R.id.datepicker);
    tv_dialog_ok = (TextView) view.findViewById(R.id.tv_dialog_ok);
    tv_dialog_cancle = (TextView) view.findViewById(R.id.tv_dialog_cancle);
    AlertDialog dialog =
        new AlertDialog.Builder(getActivity()).setView(view).create();
    // Only the OK and cancel texts close the dialog, so a rejected pick can be corrected in place.
    dialog.setCanceledOnTouchOutside(false);
    tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        // tv is null only on a recreated instance, so the field is found again through the saved
        // id.
        if (tv == null) {
          tv = (BuLabelValueArrow) getActivity().findViewById(getArguments().getInt("tv"));
        }
        year1 = datepicker.getYear();
        // DatePicker months run from 0, so adding 1 gives the calendar month written to the field.
        month1 = datepicker.getMonth() + 1;
        day1 = datepicker.getDayOfMonth();
        // 只允许选择不晚于今天的日期
        if (year1 < currentyear) {
          // Year, then month, then day are compared in turn; the result is shown as year, month
          // and day joined by "- ", and only an accepted pick dismisses.
          tv.setDis(year1 + "- " + month1 + "- " + day1);
          dismiss();
        } else if (year1 == currentyear) {
          if (month1 < currentmonth) {
            tv.setDis(year1 + "- " + month1 + "- " + day1);
            dismiss();
          }
          else if(month1 == currentmonth){
            if(day1<=currentday){
              tv.setDis(year1 + "- " + month1 + "- " + day1);
              dismiss();
            }else
              ToastUtil.show("您选择的出生月有误");
          }else
            ToastUtil.show("您选择的出生月有误");
        }else
          ToastUtil.show("您选择的出生年份有误");
      }
    });
    tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    return dialog;
    
  }
  
}
