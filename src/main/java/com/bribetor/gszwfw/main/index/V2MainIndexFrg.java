/*
 * Home-page fragment that builds its view and a MainIndexFrgLogic in onCreateView, then forwards
 * resume, pause, destroy and back presses to that logic. On each resume it reloads cached user
 * info. When the user type differs from GlobalBean's login type, it stores the new type and clears
 * the shared hot-item list, then refreshes hot work. Analytics page tracking starts in onResume
 * and ends in onPause. onCreateView must run before the other callbacks, since several of them use
 * the logic without a null check.
 */
package com.bribetor.gszwfw.main.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.bean.UserInfoBean;
import com.bribetor.gszwfw.main.V1GszwfwMain;
import com.bribetor.gszwfw.main.matter.HotMatterBean;
import com.bribetor.gszwfw.search.GlobalBean;
import com.bribetor.gszwfw.util.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import org.bu.android.widget.BuActionBar;

public class V2MainIndexFrg extends GszwfwFragment implements V2MainIndexFrgMaster {

    private V2MainIndexFrgMaster.MainIndexFrgLogic mainIndexFrgLogic;
    private UserInfoBean mUserInfoBean;
    public static V2MainIndexFrg newInstence() {
        return new V2MainIndexFrg();
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        softInputAdjustResize();
        View convertView = inflater.inflate(R.layout.v1_main_index_frg, container, false);

        initBuBar(savedInstanceState, convertView);
        V1GszwfwMain v1GszwfwMain= (V1GszwfwMain) getActivity();
        mainIndexFrgLogic = new MainIndexFrgLogic(this, convertView);
        mainIndexFrgLogic.initUI(savedInstanceState);
        toggleSearch(0);
        return convertView;
    }

    @Override
    public void initBuBar(BuActionBar buActionTitle) {
        buActionTitle.setTitle("");
    }
    public void refreshHotWorkLogic() {
        if (mainIndexFrgLogic != null)
        {
            mainIndexFrgLogic.refreshHotWorkLogic();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserInfoBean = CacheUtils.getUserInfo(mainIndexFrgLogic.getContext());
        if (mainIndexFrgLogic != null) {
            mainIndexFrgLogic.onResume();
        }
        // Comparing against the global login type detects a change of user type; emptying
        // HotMatterBean.question makes V1HotMatterDetaiViewHolder fetch anew instead of showing
        // the list loaded for the previous type.
        if (!GlobalBean.getInstance().loginType.equals(mUserInfoBean.getmUserType())) {
            GlobalBean.getInstance().loginType = mUserInfoBean.getmUserType();
            HotMatterBean.getInstance().question.clear();
        }
        refreshHotWorkLogic();
        // The page name here must match the one passed to onPageEnd in onPause so the two calls
        // pair up.
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(mainIndexFrgLogic.getContext());

    }
    @Override
    public void onPause() {
        super.onPause();
        mainIndexFrgLogic.onPause();
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(mainIndexFrgLogic.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainIndexFrgLogic.onDestroy();
    }

    @Override
    public void popBackStack() {
        if (mainIndexFrgLogic != null) {
            mainIndexFrgLogic.onPressBack();
        }
        // The logic handles the back press before the fragment itself is popped.
        super.popBackStack();
    }

}
