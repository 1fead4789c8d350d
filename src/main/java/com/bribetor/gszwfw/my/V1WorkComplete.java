/*
 * Fragment for the completed-applications list: it inflates the list layout and passes that
 * layout, itself and the click listener to V1WorkCompleteLogic, which sets up the UI.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

/**
 * Android recreates fragments through the no-argument constructor; the constructor taking the
 * parent fragment needs the lint suppression.
 */
@SuppressLint("ValidFragment")
public class V1WorkComplete extends GszwfwFragment implements V1WorkCompleteMaster {
    /**
     * Set by the constructor, or from getParentFragment in onCreateView when the fragment was
     * recreated through the no-argument constructor.
     */
    protected GszwfwFragment parentFrg = null;// 父Frg
    private WorkCompleteClickListener mWorkCompleteClickListener;
    public V1WorkCompleteLogic workcompleteLogic;

    public V1WorkComplete() {
    }

    public V1WorkComplete(GszwfwFragment gszwfwV1MyFrg) {
        this.parentFrg = gszwfwV1MyFrg;
    }

    public static V1WorkComplete newInstence(GszwfwFragment gszwfwV1MyFrg) {
        return new V1WorkComplete(gszwfwV1MyFrg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.softInputAdjustResize(); // 控制软键盘弹不弹边距
        if (parentFrg == null) {
            parentFrg = (GszwfwFragment) getParentFragment();
        }
        View convertView = inflater.inflate(R.layout.v1_work_process, container, false);
        // The listener is handed over at this point, so a later setWorkCompleteClickListener call
        // does not reach this logic; it must be set before the view is created.
        workcompleteLogic = new V1WorkCompleteLogic(this, convertView,mWorkCompleteClickListener);
        workcompleteLogic.initUI(savedInstanceState);
        return convertView;
    }

    public void setWorkCompleteClickListener(WorkCompleteClickListener listener) {
        this.mWorkCompleteClickListener = listener;
    }

    public interface WorkCompleteClickListener {
        void onWorkCompleteBtnClick(int num, int workNum);
    }
}
