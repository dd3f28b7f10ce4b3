/*
 * Drives the ad flow once and prints each stage instead of asserting anything. It builds
 * FreeWheelActivity with the launch intent resolved for com.valdano.rigby and asks for ads. It
 * then shows them and prints the content view's child count and readiness during and after
 * playback.
 */
package com.calmetia.freewheel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: launches the app's launcher activity, then calls what a game's scripts call. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // Sends android.util.Log output to standard out, so the FreeWheel log lines appear beside
        // the printed stages.
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.valdano.rigby");
        System.out.println("launching " + launch.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(FreeWheelActivity.class, launch).setup().get().findViewById(android.R.id.content);

        FreeWheel.instance.showAdsElseRequest();
        // The ad SDK events are posted to the paused main looper and run only when it is idled;
        // without this, the request would never complete before the readiness check.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ready: " + FreeWheel._isReadyToPlayAds());
        FreeWheel._showAds();
        System.out.println("views while the ads play: " + content.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("views after the ads: " + content.getChildCount() + ", ready: " + FreeWheel._isReadyToPlayAds());
    }
}
