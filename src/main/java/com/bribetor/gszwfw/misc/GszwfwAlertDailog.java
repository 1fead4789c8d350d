/*
 * Wraps BuAlertDailog.builder in two overloads: one passes the listener straight through, the
 * other adds an EditText. In the second, an inner BuAlertlListener forwards the confirm text and
 * both button events, with the input field, to the caller's OnRiskAlertEditDailogListener, whose
 * defaults only dismiss.
 */
package com.bribetor.gszwfw.misc;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.bu.android.R;
import org.bu.android.widget.BuAlertDailog;

/**
 * 应用的提示框：确认/取消提示框，以及带输入框的提示框
 */
public class GszwfwAlertDailog {

	/**
	 * 确认/取消提示框的回调
	 */
	public static class RiskAlertlListener extends BuAlertDailog.BuAlertlListener {
	}

	/**
	 * 带输入框的提示框的回调；默认的确认与取消都关闭提示框
	 */
	public abstract static class OnRiskAlertEditDailogListener {

		/**
		 * Visibility of the input field (View.VISIBLE, View.GONE ...).
		 */
		public int hindBtn() {
			return View.VISIBLE;
		}

		/**
		 * Confirm button text; empty keeps the default.
		 */
		public String getConfirmTxt() {
			return "";
		}

		public void onComfrim(EditText editText, Dialog dialog) {
			dialog.dismiss();
		}

		public void onCancel(EditText editText, Dialog dialog) {
			dialog.dismiss();
		}
	}

	public static Dialog builder(Context context, String title, String message, RiskAlertlListener listener) {
		return BuAlertDailog.builder(context, title, message, listener);
	}

	public static Dialog builder(Context context, String title, String message,
			final OnRiskAlertEditDailogListener listener) {
		// Created before the dialog so that the anonymous listener can capture it; it is added to
		// the dialog's view only afterwards.
		final EditText input = new EditText(context);
		Dialog dialog = BuAlertDailog.builder(context, title, message, new BuAlertDailog.BuAlertlListener() {
			@Override
			public String getConfirmTxt() {
				return listener.getConfirmTxt();
			}

			@Override
			public void onConfirm(Context context, Dialog dialog) {
				listener.onComfrim(input, dialog);
			}

			@Override
			public void onCancel(Dialog dialog) {
				listener.onCancel(input, dialog);
			}
		});
		// Runs after the dialog is built; the field goes into the dialog_extends container of the
		// library's dialog layout.
		input.setVisibility(listener.hindBtn());
		((ViewGroup) dialog.findViewById(R.id.dialog_extends)).addView(input);
		return dialog;
	}
}
