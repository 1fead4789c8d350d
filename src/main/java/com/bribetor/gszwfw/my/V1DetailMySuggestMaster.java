/*
 * Supports the suggestion detail screen. The go object keeps the caller's map in a static field
 * and opens the fragment. The view holder fills the title, time, content and reply views from that
 * map, and the logic's first resume collapses long content to one ellipsized line. All text comes
 * from the map and no request is made, so a go object must be constructed before the fragment's
 * view is created. A link under the content then switches between one line and the full text.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.misc.FragmentHolder;
import com.bribetor.gszwfw.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V1DetailMySuggestMaster extends GszwfwFrgMaster {
    /**
     * Passes initUI to the view holder and adds the collapse check on resume.
     */
    public class V1DetailMySuggestLogic extends GszwfwFrgLogic<V1DetailMySuggestViewHolder> {
        /**
         * False until the first onResume and never reset for the life of this logic object.
         */
        private boolean mCollapseChecked = false;

        public V1DetailMySuggestLogic(GszwfwFragment t, View view) {
            super(t, new V1DetailMySuggestViewHolder(view), view);
        }
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }

        /**
         * This check runs on the first resume only, so returning to the screen keeps the collapsed
         * or expanded state the user left.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (mCollapseChecked) {
                return;
            }
            mCollapseChecked = true;
            // Collapse to a single line once the text has been laid out
            mViewHolder.suggest_cnt.post(new Runnable() {
                @Override
                public void run() {
                    // More than one laid-out line means the content does not fit on one line, so
                    // it is cut with an ellipsis and the link gets its label. Otherwise the link
                    // text is emptied and there is nothing to tap.
                    if (mViewHolder.suggest_cnt.getLineCount() > 1) {
                        mViewHolder.suggest_cnt.setSingleLine(true);
                        mViewHolder.suggest_cnt.setEllipsize(TextUtils.TruncateAt.END);
                        mViewHolder.more_item.setText("更多");
                    } else {
                        mViewHolder.more_item.setText("");
                    }
                }
            });
        }
    }

    /**
     * Binds the detail views, fills them from V1DetailMySuggestGo.paramMap and wires the expand
     * toggle; it starts no fetch.
     */
    public class V1DetailMySuggestViewHolder extends GszwfwFrgViewHolder {
        private V1DetailMySuggestLogic smcLogic;
        private TextView suggest_title;
        private TextView suggest_cnt;
        private TextView more_item;
        private TextView suggest_time;
        private TextView reply_cnt;
        private TextView reply_time;
        private ImageView replay_state;
        private Map<String,String> localParamMap = new HashMap<>();
        /**
         * True while the content is shown on one line; the toggle reads it and flips it.
         */
        boolean visibility_Flag=true;
        public V1DetailMySuggestViewHolder(View t) {
            super(t);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            this.smcLogic = (V1DetailMySuggestLogic) logic;
            suggest_title = (TextView) mT.findViewById(R.id.suggest_title);
            suggest_cnt = (TextView) mT.findViewById(R.id.suggest_cnt);
            more_item = (TextView) mT.findViewById(R.id.more_item);
            suggest_time = (TextView) mT.findViewById(R.id.suggest_time);
            reply_cnt = (TextView) mT.findViewById(R.id.reply_cnt);
            reply_time = (TextView) mT.findViewById(R.id.reply_time);
            suggest_title.setText(V1DetailMySuggestGo.paramMap.get("suggest_item"));
            suggest_time.setText(V1DetailMySuggestGo.paramMap.get("suggest_time"));
            suggest_cnt.setText(V1DetailMySuggestGo.paramMap.get("suggest_cnt"));
            // Looked up before the reply branch below, which sets its icon.
            replay_state = (ImageView) mT.findViewById(R.id.replay_state);
            // When StringUtil reports the reply content empty, the view shows the no-reply
            // placeholder, a blank time and the not-replied icon. Otherwise it shows the reply
            // text, its date and the replied icon.
            if(StringUtil.isEmptyString(V1DetailMySuggestGo.paramMap.get("capplycontent"))){
                reply_cnt.setText("暂无回复");
                reply_time.setText("");
                replay_state.setImageResource(R.drawable.not_reply);
            }else{
                reply_cnt.setText(V1DetailMySuggestGo.paramMap.get("capplycontent"));
                reply_time.setText(V1DetailMySuggestGo.paramMap.get("capplydate"));
                replay_state.setImageResource(R.drawable.replide);
            }
            more_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap expands to the full text and shows the collapse label; the
                    // next tap restores one line.
                    if(visibility_Flag){
                        suggest_cnt.setSingleLine(false);
                        more_item.setText("收起↑");
                        visibility_Flag = false;
                    }else{
                        suggest_cnt.setSingleLine(true);
                        more_item.setText("【更多】");
                        visibility_Flag=true;
                    }
                }
            });
        }
    }

    /**
     * Opens the suggestion detail: build it with the row's map, then call go or goSugguestDetail.
     */
    public class V1DetailMySuggestGo extends GszwfwFrgGo {
        private V1DetailMySuggest obj = null;

        /**
         * Because this field is static, a newer go object's map replaces this one for every view
         * holder that reads it later.
         */
        private static Map<String, String> paramMap;

        private FragmentManager parentFrgManager;

        public V1DetailMySuggestGo(GszwfwActivity t, Map map, FragmentManager parentFrgManager) {
            super(t);
            obj = new V1DetailMySuggest(parentFrgManager);
            this.parentFrgManager = parentFrgManager;
            paramMap = map;
        }

        @Override
        public void go() {
            super.go(obj);
        }


        public void goSugguestDetail() {
            // Shows the fragment through the parent manager, which is the same one
            // V1DetailMySuggest pops on back.
            FragmentHolder.go(parentFrgManager, obj);
        }
    }


}
