/*
 * Profile-editing fragment: onCreateView inflates the layout, sets the action bar title, then
 * builds MyDataEditLogic and runs its initUI. Check before saving with validate, which asks the
 * logic and returns false until onCreateView has created it.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwFragment;

import org.bu.android.widget.BuActionBar;

/**
 * 位置：首页-我的-编辑资料
 */
public class V2MyDataEdit extends GszwfwFragment implements V2MyDataEditMaster {

    private V2MyDataEditMaster.MyDataEditLogic logic;

    /**
     * 生命周期方法，fragment创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar must be set up from this view before the logic is built on the same view.
        View view = inflater.inflate(R.layout.v2_my_data_edit,container,false);
        initBuBar(savedInstanceState,view);
        logic = new MyDataEditLogic(this,view);
        logic.initUI(savedInstanceState);
        return view;
    }

    /**
     * 重写父类的方法，设置标题栏
     */
    @Override
    public void initBuBar(BuActionBar actionBar){
        super.initBuBar(actionBar);
        actionBar.setTitle("资料编辑");
    }

    /**
     * 保存前校验
     * @return true：能够进行保存；false：不能保存
     */
    public boolean validate(){
        // Returns false when onCreateView has not yet run and there is no logic to check.
        return logic != null? logic.validate(true):false;
    }

    public void save(){
        if (logic != null){
        }
    }

    @Override
    public void popBackStack() { super.popBackStack();}

    /**
     * 生命周期方法，fragment获得焦点显示时调用
     */
    @Override
    public void onResume(){
        super.onResume();
        if (logic != null){
        }
    }

}
