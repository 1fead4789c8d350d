/*
 * Assembles the full "my" page fragment from a top logic and a bottom logic that share one layout
 * view. The fragment logic builds both parts in its constructor, initialises its own holder and
 * then each part in initUI, and seeds the top part with an empty ProfileInfo. It passes onResume
 * and activity results on to the parts, with the bottom part only refreshing its exit button on
 * resume. V2MyIndexFrgGo opens the fragment through the framework's go.
 */
package com.bribetor.gszwfw.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;
import com.bribetor.gszwfw.model.ProfileInfo;

import org.bu.android.app.BuMaster;

/**
 * 我的主界面 	Fragment 
 */
public interface V2MyIndexFrgMaster extends GszwfwFrgMaster {

    /**
     * Implements both part interfaces so their nested logic types can be used here.
     */
    @SuppressLint("UseSparseArrays")
    public class V1MainMyIndexFrgLogic extends GszwfwFrgLogic<V1MainMyIndexFrgViewHolder>
            implements V2MyIndexFrgTopMaster, V2MyIndexFrgBtmMaster {

    	//----用户登录对象
    	private ProfileInfo profileInfo = new ProfileInfo();

        private V2MyIndexFrgTopMaster.MainMyIndexFrgTopLogic myIndexTopLogic;

        private V2MyIndexFrgBtmMaster.V2MyIndexFrgBtmLogic myIndexBtmLogic;

        public V1MainMyIndexFrgLogic(GszwfwFragment t, View view) {
            super(t, new V1MainMyIndexFrgViewHolder(view),view);
            this.mConvertView = view;
            // Both parts get the same fragment and view, so each one finds its own widgets in the
            // shared layout.
            myIndexTopLogic = new V2MyIndexFrgTopMaster.MainMyIndexFrgTopLogic(t,view);
            myIndexBtmLogic = new V2MyIndexFrgBtmMaster.V2MyIndexFrgBtmLogic(t,view);
        }

        @Override
        @SuppressLint("ValidFragment")
        public void initUI(Bundle savedInstanceState, Object... obj) {
            mViewHolder.initUI(this);
            myIndexTopLogic.initUI(savedInstanceState,obj);
            myIndexBtmLogic.initUI(savedInstanceState,obj);
            // Runs after both parts are initialised, and passes the freshly created, empty
            // ProfileInfo.
            myIndexTopLogic.restUIData(profileInfo);
        }

        @Override
        protected void onResume() {
            myIndexTopLogic.onResume();
            // On resume the bottom part only rechecks whether the exit button should be visible.
            myIndexBtmLogic.exit();

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            myIndexTopLogic.onActivityResult(requestCode,resultCode,data);
            myIndexBtmLogic.onActivityResult(requestCode,resultCode,data);
        }
    }

    class V1MainMyIndexFrgViewHolder extends GszwfwFrgViewHolder {
        private V1MainMyIndexFrgLogic mySwapLogic;
        
        public V1MainMyIndexFrgViewHolder(View t) {
            super(t);
        }

        public void initUI(BuMaster.BuLogic<?,?> logic){
            this.mySwapLogic = (V1MainMyIndexFrgLogic) logic;
        }
    }

    class V2MyIndexFrgGo extends GszwfwFrgGo {
        /**
         * The fragment is created once per Go object, so every go() call passes the same instance.
         */
        private V2MyIndexFrg obj = new V2MyIndexFrg();
        public V2MyIndexFrgGo(GszwfwActivity t) {
            super(t);
        }

        public void go() {
            super.go(obj);
        }
    }
}
