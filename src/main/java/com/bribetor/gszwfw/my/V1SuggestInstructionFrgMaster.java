/*
 * Groups the view holder, Go and logic for the suggestion notice screen. The logic's initUI passes
 * itself to the view holder, which fills the body from a string resource, sets the title and wires
 * the start button. Each press of that button builds a V1MainHotSuggestFrgGo and opens the hot
 * suggestion screen. The Go creates the notice fragment when it is constructed and hands it to the
 * base Go class.
 */
package com.bribetor.gszwfw.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bribetor.gszwfw.R;
import com.bribetor.gszwfw.app.GszwfwActivity;
import com.bribetor.gszwfw.app.GszwfwFragment;
import com.bribetor.gszwfw.app.GszwfwFrgMaster;

import org.bu.android.app.BuMaster;

public interface V1SuggestInstructionFrgMaster extends GszwfwFrgMaster{
    
    public class V1SuggestInstructionFrgViewHolder extends GszwfwFrgMaster.GszwfwFrgViewHolder{
        
        private V1SuggestInstructionFrgLogic suggestInstructionFrgLogic;
        
        private TextView instruction_cnt;
        
        private TextView  instruction_title;
        
        private Button start_consult_btn;

        public V1SuggestInstructionFrgViewHolder(View view) {
            super(view);
        }

        @Override
        public void initUI(BuMaster.BuLogic<?, ?> logic) {
            // The logic supplies the context used to open the next screen when the button is
            // pressed.
            suggestInstructionFrgLogic = (V1SuggestInstructionFrgLogic)logic;
            instruction_cnt = (TextView) mT.findViewById(R.id.instruction_cnt);
            instruction_title =  (TextView) mT.findViewById(R.id.instruction_title);
            instruction_cnt.setText(R.string.suggest_instruction_cnt);
            instruction_title.setText("建议须知");
            start_consult_btn = (Button) mT.findViewById(R.id.start_consult_btn);
            // A new Go is built on every click, so each press opens a new hot suggestion screen.
            start_consult_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo hotSuggestFrgGo = 
							new V1MainHotSuggestFrgMaster.V1MainHotSuggestFrgGo(suggestInstructionFrgLogic.getContext());
				    hotSuggestFrgGo.go();
				}
			});
            
        }
        
    }
    
    public class V1SuggestInstructionFrgGo extends GszwfwFrgMaster.GszwfwFrgGo {
        
        /**
         * Created together with the Go, so each Go shows its own fragment instance.
         */
        private V1SuggestInstructionFrg obj =new V1SuggestInstructionFrg();
        
        public V1SuggestInstructionFrgGo(GszwfwActivity activity) {
            super(activity);
        }

        @Override
        public void go(){
           super.go(obj);
        }
        
    }
    
    public class V1SuggestInstructionFrgLogic extends GszwfwFrgLogic<V1SuggestInstructionFrgViewHolder> {

        public V1SuggestInstructionFrgLogic(GszwfwFragment fragment,View view) {
            // The view holder wraps the same view the fragment inflated, which is where initUI
            // looks up the text views and button.
            super(fragment, new V1SuggestInstructionFrgViewHolder(view), view);
            mConvertView = view;
        }


        @Override
        protected void onResume() {
            super.onResume();
        }


        @Override
        public void initUI(Bundle savedInstanceState, Object... params) {
            mViewHolder.initUI(this);
        }
        
    }

}
