/*
 * Builds and shows an invitation dialog for a contact who is not registered, and on confirmation
 * hands a referral text message to the SMS utility. toInvitUser assembles the prompt and the
 * dialog. The dialog's confirm handler calls doInvite, which fills one of three randomly chosen
 * templates with the contact's name and the logged-in user's UID as the invitation code. It then
 * notifies the optional InvitUserListener. InvitUserViewHolder only forwards the activity to its
 * base holder.
 */
package com.bribetor.gszwfw;

import android.app.Dialog;
import android.content.Context;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.db.ProfileInfoHolder;
import com.bribetor.gszwfw.misc.GszwfwAlertDailog;
import com.bribetor.gszwfw.model.ProfileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bu.android.misc.BuSmsUtils;
import org.bu.android.misc.BuStringUtils;
import org.bu.android.widget.BuAlertDailog;

public interface InvitUserMaster extends GszwfwMaster {

	static class InvitUserLogic extends GszwfwLogic<InvitUserViewHolder> {
		private static final String MSG_BODY_FMT = "%s快下载《惠分享》安卓版注册就送100元,填邀请码有惊喜。下载地址：http://risk.app.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_1 = "%s我在惠分享，你在哪？快来下载惠分享互助平台APP，用你的分享加速财务自由！注册就送10元，邀请好友有惊喜！下载地址:http://risk.app.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_2 = "%s帮个忙，下载一下惠分享互助平台APP，赚个惊喜就走谢谢了！下载地址:http://risk.app.example/d 邀请码：%s";
		private static final String MSG_BODY_FMT_3 = "%s我分享了一个创业项目，快来惠分享支持一下，支持有惊喜！下载地址:http://risk.app.example/d 邀请码：%s";
		/**
		 * Filled by the static block below with three templates; getRandomShareBody indexes it
		 * with 0 to 2, so those entries must stay in place.
		 */
		public static final List<String> MSG_BODY_FMTS = new ArrayList<String>();
		private static final String MSG_SUB_TITLE = "邀请成功对方可获得2元奖励";
		static {
			MSG_BODY_FMTS.add(MSG_BODY_FMT_1);
			MSG_BODY_FMTS.add(MSG_BODY_FMT_2);
			MSG_BODY_FMTS.add(MSG_BODY_FMT_3);
		}

		public static String getRandomShareBody() {
			Random rd = new Random();
			// nextInt(3) yields 0, 1 or 2, matching the three templates added above; for example 1
			// selects the second template.
			int index = rd.nextInt(3);
			return MSG_BODY_FMTS.get(index);
		}

		/**
		 * Stays null when the single-argument constructor is used, which is why both dialog
		 * callbacks check it before calling.
		 */
		private InvitUserListener invitUserListener;

		public InvitUserLogic(GszwfwActivity gszwfwActivity,
				InvitUserListener invitUserListener) {
			super(gszwfwActivity, new InvitUserViewHolder(gszwfwActivity));
			this.invitUserListener = invitUserListener;
		}

		public InvitUserLogic(GszwfwActivity gszwfwActivity) {
			super(gszwfwActivity, new InvitUserViewHolder(gszwfwActivity));

		}

		public void doInvite(String username, String destaddress) {
			ProfileInfoHolder info = ProfileInfoHolder.getInstance();
			ProfileInfo profileInfo = info.query(mActivity.cuid); //获取本地登录信息
			// Stays empty when no local profile exists for mActivity.cuid, so the message is still
			// sent but its invitation code is blank.
			String uid = "";
			if (profileInfo != null) {
				uid = profileInfo.getUid(); //获取邀请码--UID
			}
			// The first placeholder takes the contact name and the second the UID, so name "Li"
			// and UID "1024" give a text starting with "Li" and ending with the code 1024.
			String msgbody = String.format(getRandomShareBody(), username, uid);
			BuSmsUtils.sendtoMessage(mActivity, destaddress, msgbody);
		}

		// 邀请好友Dialog
		public void toInvitUser(final String username, final String destaddress,
				String... unRegister) {
			StringBuilder message = new StringBuilder("");
			// The varargs array is null only when a caller passes null explicitly; then only the
			// fixed prompt is shown.
			if (unRegister != null) {
				for (String string : unRegister) {
					// Fragments the utility does not report as empty are joined with no separator,
					// directly before the fixed prompt.
					if (!BuStringUtils.isEmpety(string))
						message.append(string);
				}
			}
			message.append("由于对方未注册,无法提供相应服务,是否通过短信方式邀请对方加入？");
			GszwfwAlertDailog.RiskAlertlListener alertListener = new GszwfwAlertDailog.RiskAlertlListener() {
				@Override
				public String getConfirmTxt() {
					return "邀请";
				};

				@Override
				public String getSubMessage() {
					return MSG_SUB_TITLE;
				}

				@Override
				public BuAlertDailog.HIND_BTN_TYPE hindBtn() {
					// Hides the CACEL-type button, leaving the invite button plus the close button
					// enabled below.
					return BuAlertDailog.HIND_BTN_TYPE.CACEL;
				}

				@Override
				public boolean isShowCloseBtn() {
					return true;
				}

				@Override
				public void onConfirm(Context context,
						Dialog dialog) {
					// Base handling runs first, then the SMS is prepared, and only afterwards is
					// the listener told, so a listener sees the confirmation after the message
					// hand-off.
					super.onConfirm(context, dialog);
					InvitUserLogic.this.doInvite(username, destaddress);
					if (InvitUserLogic.this.invitUserListener != null) {
						InvitUserLogic.this.invitUserListener.onConfirm(InvitUserLogic.this.mActivity);
					}
				};

				@Override
				public void onCancel(Dialog dialog) {
					super.onCancel(dialog);
					if (InvitUserLogic.this.invitUserListener != null) {
						InvitUserLogic.this.invitUserListener.onCancel(InvitUserLogic.this.mActivity);
					}
				};

			};
			GszwfwAlertDailog.builder(mActivity, "", message.toString(),
					alertListener).show();
		}

	}

	static interface InvitUserListener {
		public void onConfirm(GszwfwActivity gszwfwActivity);

		public void onCancel(GszwfwActivity gszwfwActivity);
	}

	public class InvitUserViewHolder extends GszwfwViewHolder {

		public InvitUserViewHolder(GszwfwActivity mActivity) {
			super(mActivity);
		}
	}
}
