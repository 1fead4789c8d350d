/*
 * Slider description animation that keeps each slide's description layout invisible, both when the
 * current slide is about to leave and when the next slide appears.
 */
package com.bribetor.gszwfw.main.index;

import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.bribetor.gszwfw.R;

public class DescriptGONE extends DescriptionAnimation {
    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        View descrip = current.findViewById(R.id.description_layout);
        descrip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNextItemAppear(View next) {
        View descrip = next.findViewById(R.id.description_layout);
        descrip.setVisibility(View.INVISIBLE);
    }
}
