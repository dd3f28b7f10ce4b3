/*
 * Passes itself to FreeWheel.createInstance and ExitHelper.init on creation, and puts the ad video
 * container into the content view while ads show, removing it when they end.
 */
package com.calmetia.freewheel;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbevio.jb.ExitHelper;

public class FreeWheelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        FreeWheel.createInstance(this);
        ExitHelper.init(this);
    }

    // FreeWheel calls it for every slot, with the same container.
    public void showAds(FrameLayout videoContainer){
        // addView throws IllegalStateException for a view that already has a parent, so the check
        // keeps repeated calls for later slots from failing.
        if(videoContainer.getParent() == null)
            ((ViewGroup)findViewById(android.R.id.content)).addView(videoContainer);
    }

    public void handleAdsEnded(FrameLayout videoContainer){
        ((ViewGroup)videoContainer.getParent()).removeView(videoContainer);
    }
}
