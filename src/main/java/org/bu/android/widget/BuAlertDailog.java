package org.bu.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.bu.android.R;

/**
 * Alert dialog in the framework's look (layout bu_alert_dailog, style Bu_Dialog): title, message, an
 * optional sub message, cancel and confirm buttons, and an optional close button. The listener decides
 * the texts and what the buttons do.
 */
public class BuAlertDailog {

	/** Which of the two buttons to hide. */
	public enum HIND_BTN_TYPE {
		/** Both buttons are shown. */
		NONE,
		/** The cancel button is hidden. */
		CACEL
	}

	/**
	 * Callbacks and options of the dialog. Every method has a default, so callers override only what
	 * they need; the default confirm and cancel just dismiss the dialog.
	 */
	public static class BuAlertlListener {

		/** Confirm button text; empty means R.string.prompt_confirm. */
		public String getConfirmTxt() {
			return "";
		}

		/** Extra line below the message; empty means none. */
		public String getSubMessage() {
			return "";
		}

		public HIND_BTN_TYPE hindBtn() {
			return HIND_BTN_TYPE.NONE;
		}

		/** Whether the close button (top right) is shown; it acts like cancel. */
		public boolean isShowCloseBtn() {
			return false;
		}

		public void onConfirm(Context context, Dialog dialog) {
			dialog.dismiss();
		}

		public void onCancel(Dialog dialog) {
			dialog.dismiss();
		}
	}

	/** Builds the dialog; the caller shows it. An empty title hides the title line. */
	public static Dialog builder(final Context context, String title, String message, final BuAlertlListener listener) {
		final Dialog dialog = new Dialog(context, R.style.Bu_Dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.bu_alert_dailog, null);

		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		LinearLayout dialog_extends = (LinearLayout) view.findViewById(R.id.dialog_extends);
		View cancel_rl = view.findViewById(R.id.cancel_rl);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView confirm = (TextView) view.findViewById(R.id.confirm);
		View close = view.findViewWithTag("close");

		if (title == null || title.length() == 0) {
			dialog_title.setVisibility(View.GONE);
		} else {
			dialog_title.setText(title);
		}
		dialog_message.setText(message);

		String subMessage = listener.getSubMessage();
		if (subMessage != null && subMessage.length() > 0) {
			TextView alert_message = (TextView) LayoutInflater.from(context).inflate(R.layout.bu_alert_dailog_bar,
					dialog_extends, false);
			alert_message.setText(subMessage);
			dialog_extends.addView(alert_message);
		}

		String confirmTxt = listener.getConfirmTxt();
		if (confirmTxt != null && confirmTxt.length() > 0) {
			confirm.setText(confirmTxt);
		}
		if (listener.hindBtn() == HIND_BTN_TYPE.CACEL) {
			cancel_rl.setVisibility(View.GONE);
		}
		close.setVisibility(listener.isShowCloseBtn() ? View.VISIBLE : View.GONE);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onConfirm(context, dialog);
			}
		});
		View.OnClickListener onCancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel(dialog);
			}
		};
		cancel.setOnClickListener(onCancel);
		close.setOnClickListener(onCancel);

		dialog.setContentView(view);
		return dialog;
	}
}
