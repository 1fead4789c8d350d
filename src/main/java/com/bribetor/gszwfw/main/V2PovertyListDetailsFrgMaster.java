/*
 * Opens and fills the record detail fragment. The Go class stores the given string map in a static
 * field, puts a HashMap copy into the new fragment's arguments, then shows the fragment. The logic
 * class hands itself to the view holder, which reads the map back from the arguments when there
 * are any and sets eight text views from fixed keys. Go's constructor must run before the view is
 * built, since the view holder reads either those arguments or the static map it set.
 */
package com.bribetor.gszwfw.main;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import java.util.HashMap;
import java.util.Map;

import org.bu.android.app.BuMaster;

public interface V2PovertyListDetailsFrgMaster extends GszwfwFrgMaster {

    class V2PovertyListDetailsFrgGo extends GszwfwFrgGo{

        /**
         * One fragment is created per Go object, so each navigation gets a fresh fragment carrying
         * its own arguments.
         */
        private V2PovertyListDetailsFrg obj = new V2PovertyListDetailsFrg();
        /**
         * This is static, so each detail fragment first copies its own map into it from its
         * arguments when it builds its view, and reads it from here while doing so.
         */
        private static Map<String,String> detailMap;
        private static final String ARG_DETAIL_MAP = "detailMap";

        public V2PovertyListDetailsFrgGo(GszwfwActivity activity,Map<String,String> map) {
            super(activity);
            detailMap=map;
            // With a null map no arguments are set, and the view holder falls back to the static
            // map assigned just above.
            if (map != null) {
                Bundle args = new Bundle();
                // Bundle needs a Serializable value, so the map is copied into a HashMap; later
                // changes to the caller's map do not reach the copy.
                args.putSerializable(ARG_DETAIL_MAP, new HashMap<String,String>(map));
                obj.setArguments(args);
            }
        }


        @Override
        public void go() {
            super.go(obj);
        }
    }

    class V2PovertyListDetailsFrgLogic extends GszwfwFrgLogic<V2PovertyListDetailsFrgViewHolder>{
        private final GszwfwFragment mFrg;
        public V2PovertyListDetailsFrgLogic(GszwfwFragment frg, View view) {
            super(frg, new V2PovertyListDetailsFrgViewHolder(view), view);
            mFrg = frg;
        }

        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
    }

    class V2PovertyListDetailsFrgViewHolder extends GszwfwFrgViewHolder{

        TextView vc_name,field_2429,field_2432,field_2433,field_2427,field_2428,field_2430,field_2431;

        private V2PovertyListDetailsFrgLogic mLogic;
        public V2PovertyListDetailsFrgViewHolder(View view) {
            super(view);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic){

            mLogic = (V2PovertyListDetailsFrgLogic) logic;
            // Arguments take priority over the static map: they belong to this fragment instance
            // and Android keeps them when it rebuilds the fragment, while the static field holds
            // whatever map was passed last.
            if (mLogic.mFrg.getArguments() != null) {
                @SuppressWarnings("unchecked")
                Map<String,String> restored = (Map<String,String>) mLogic.mFrg.getArguments()
                        .getSerializable(V2PovertyListDetailsFrgGo.ARG_DETAIL_MAP);
                V2PovertyListDetailsFrgGo.detailMap = restored;
            }
            vc_name=(TextView)mT.findViewById(R.id.vc_name);
            vc_name.setText(V2PovertyListDetailsFrgGo.detailMap.get("vc_name").toString());

            field_2429=(TextView)mT.findViewById(R.id.field_2429);
            field_2429.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2429").toString());
            field_2432=(TextView)mT.findViewById(R.id.field_2432);
            field_2432.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2432").toString());
            field_2433=(TextView)mT.findViewById(R.id.field_2433);
            field_2433.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2433").toString());
            field_2427=(TextView)mT.findViewById(R.id.field_2427);
            field_2427.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2427").toString());
            field_2428=(TextView)mT.findViewById(R.id.field_2428);
            field_2428.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2428").toString());
            field_2430=(TextView)mT.findViewById(R.id.field_2430);

            // field_2430 is parsed as HTML and turned back into a string, so tags are dropped and
            // only the text shows.
            field_2430.setText(Html.fromHtml(V2PovertyListDetailsFrgGo.detailMap.get("field_2430")).toString());

            field_2431=(TextView)mT.findViewById(R.id.field_2431);
            field_2431.setText(V2PovertyListDetailsFrgGo.detailMap.get("field_2431").toString());

        }
    }
}
