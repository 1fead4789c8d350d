/*
 * Opens and fills the consultation detail screen. MyConsultDetailsGo hands its MyConsultDetails
 * fragment to the navigation base and records an optional title in the static name field.
 * MyConsultDetailsLogic creates the view holder and, through setTitle, replaces the action bar
 * title with that name when it is non-empty. MyConsultDetailsViewHolder binds six text views and
 * writes fixed sample text into them.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.util.StringUtil;

import org.bu.android.app.BuMaster;
import org.bu.android.widget.BuActionBar;

public interface MyConsultDetailsMaster extends GszwfwFrgMaster
{

    class MyConsultDetailsGo extends GszwfwFrgGo
    {
        private MyConsultDetails mcd = new MyConsultDetails();
        /**
         * Static, so one name is shared by every instance. The two-argument constructor overwrites
         * it, and the one-argument constructor clears it.
         */
        private static String name;

        public MyConsultDetailsGo(GszwfwActivity gszwfwActivity)
        {
            super(gszwfwActivity);
            MyConsultDetailsGo.name = null;
        }
        /**
         * The title is read later, when the fragment builds its action bar, so a Go constructed
         * after this one but before that point changes it.
         */
        public MyConsultDetailsGo(GszwfwActivity gszwfwActivity,String name)
        {
            super(gszwfwActivity);
            MyConsultDetailsGo.name=name;
        }

        @Override
        public void go()
        {
            super.go(mcd);
        }

    }

    class MyConsultDetailsLogic extends GszwfwFrgLogic<MyConsultDetailsViewHolder>
    {

        public MyConsultDetailsLogic(GszwfwFragment fragMyConsultDetails, View convertView)
        {
            super(fragMyConsultDetails, new MyConsultDetailsViewHolder(convertView), convertView);
        }

        @Override
        public void onClick(View v)
        {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... args)
        {
            mViewHolder.initUI(this);
        }
        /**
         * Called from MyConsultDetails.initBuBar after the default title is set; a null or empty
         * name keeps that default.
         */
        public void setTitle(BuActionBar actionbar)
        {
            if (!StringUtil.isEmptyString(MyConsultDetailsGo.name))
            {
                actionbar.setTitle(MyConsultDetailsGo.name);
            }
        }
    }

    class MyConsultDetailsViewHolder extends GszwfwFrgViewHolder
    {
        private MyConsultDetailsLogic myConsultDetailsLogic;
        private TextView content_details_item;
        private TextView title_details_item;
        private TextView submit_details_item;
        private TextView p_department_details_item;
        private TextView p_time_details_item;
        private TextView reply_details_item;

        public MyConsultDetailsViewHolder(View view)
        {
            super(view);
        }

        /**
         * The values are fixed sample content; none of them come from the logic or from the Go's
         * name.
         */
        @Override
        public void initUI(BuMaster.BuLogic<?, ?> buLogic)
        {
            myConsultDetailsLogic = (MyConsultDetailsLogic) buLogic;
            content_details_item = (TextView) mT.findViewById(R.id.content_details_item);
            title_details_item = (TextView) mT.findViewById(R.id.title_details_item);
            submit_details_item = (TextView) mT.findViewById(R.id.submit_details_item);
            p_department_details_item = (TextView) mT.findViewById(R.id.p_department_details_item);
            p_time_details_item = (TextView) mT.findViewById(R.id.p_time_details_item);
            reply_details_item = (TextView) mT.findViewById(R.id.reply_details_item);
            reply_details_item = (TextView) mT.findViewById(R.id.reply_details_item);
            //标题
            title_details_item.setText("关于房价的问题");
            //内容
            content_details_item.setText("	几年的调控下来，房价涨跌分化的局面初步形成。全国房价已不再像若干年前那样，动不动就呼啦一下整体暴涨，又呼啦一下集体暴跌。如果要问“2015年房价涨还是跌”，你必须说清，你关心的是哪座城市，甚至是一座城市里的哪个地段、哪家开发商、边上有没有好学校，等等。二三四线城市人口净流入不大，放开限购，可能房价还会降。北上广深的人口净流入压力仍大，若眼下放开限购，难免暴涨。同一城市里，之前忽悠得过高的区块可能还得降，而某些抢手的学区房难免再涨。 当房价越来越受这些具体因素影响而涨跌不一，恰恰说明房地产调控在深层次积累了成效——让房价更多地受多种市场因素影响，政府的身影无需靠前。");
            //日期
            submit_details_item.setText("2016-01-08 14:43:04");
            p_department_details_item.setText("省人社厅");
            p_time_details_item.setText("2016-01-12 15:53:44");
            reply_details_item.setText("	谢谢你的来信，我们会尽快给你回复的。");
        }
    }
}
