/*
 * Builds the notice screen: NoticeficationGo opens Noticefication, and NoticeficationLogic fills
 * the view holder's two text views. One gets a fixed message whose application number is built
 * from TimeHelper's date string; the other gets the current time. The view holder only keeps
 * references, and no input or click handling is wired here.
 */
package com.bribetor.gszwfw.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwMaster;
import com.bribetor.gszwfw.util.TimeHelper;

import org.bu.android.app.BuMaster;

public interface NoticeficationMaster extends GszwfwMaster {

    public class NoticeficationGo extends GszwfwGo {

        public NoticeficationGo(GszwfwActivity t) {
            super(t, Noticefication.class);
        }
    }

    public class NoticeficationLogic extends GszwfwLogic<NoticeficationViewHolder> {


        public NoticeficationLogic(GszwfwActivity t) {
            super(t, new NoticeficationViewHolder(t));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            // The view holder's initUI only records the logic and activity; the two text views are
            // then looked up here and stored in its private fields.
            mViewHolder.initUI(this);

            mViewHolder.notice_content = (TextView) mActivity.findViewById(R.id.notice_content);
            mViewHolder.notice_time = (TextView) mActivity.findViewById(R.id.notice_time);
            // Application number is TimeHelper's date string followed by the fixed suffix 00011.
            String no = TimeHelper.getYYYYMMDD()+"00011";
            String contentText = "尊敬的张三用户：\n" +
                    "        您好！您申报的“户口迁出”办件已经申报成功。办件申报号为【"+no+"】查询密码为【123456】。您可以在甘肃政务服务网（www.gszwfw.gov.cn）查询办理的进度。";
            mViewHolder.notice_content.setText(contentText);
            // The shown time is taken when the screen is built, not from any pushed message.
            String time_text = TimeHelper.getCurrentDate1();
            mViewHolder.notice_time.setText(time_text);

        }


    }

    public class NoticeficationViewHolder extends GszwfwViewHolder {

        private NoticeficationLogic messageLogic;
        private Context context;

        private TextView notice_time;
        private TextView notice_content;


        public NoticeficationViewHolder(GszwfwActivity t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            messageLogic = (NoticeficationLogic) logic;
            context = messageLogic.getActivity();

        }
    }

}
