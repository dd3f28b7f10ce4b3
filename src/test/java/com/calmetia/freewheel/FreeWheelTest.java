/*
 * Tests FreeWheel through FreeWheelActivity against the stubbed ad SDK. Each test starts from a
 * freshly built activity and a cleared singleton, then drives requests or shows. It idles the main
 * looper so the stub's queued request, preload and slot-end events reach FreeWheel. Only then does
 * it check readiness, the content view's children or the log.
 */
package com.calmetia.freewheel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.valdano.rigby.Manifest;
import com.valdano.rigby.resources.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tv.freewheel.ad.AdManager;

@RunWith(RobolectricTestRunner.class)
public class FreeWheelTest {

    private FreeWheelActivity activity;
    private ViewGroup content;

    @Before
    public void setUp(){
        // Cleared before the activity is built, so any instance seen afterwards can only come from
        // this test's onCreate.
        FreeWheel.instance = null;
        // failRequests is static and would carry over from a test that set it; prerolls is not
        // reset here, so the test that changes it sets it back to 2 itself.
        AdManager.failRequests = false;
        activity = Robolectric.buildActivity(FreeWheelActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private void idle(){
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchIntentStartsFreeWheelActivity(){
        assertEquals(FreeWheelActivity.class.getName(),
                activity.getPackageManager().getLaunchIntentForPackage("com.valdano.rigby").getComponent().getClassName());
        assertNotNull(FreeWheel.instance);
    }

    @Test
    public void requestGuardHoldsWhileWaitingAndClearsOnFailureOrPreload(){
        AdManager.failRequests = true;
        FreeWheel._requestAds();
        FreeWheel._requestAds();
        idle();
        assertFalse(FreeWheel._isReadyToPlayAds());
        AdManager.failRequests = false;
        // A request that succeeds but yields no preroll slots; readiness is asserted only after
        // the next request, which yields two.
        AdManager.prerolls = 0;
        FreeWheel._requestAds();
        idle();
        AdManager.prerolls = 2;
        FreeWheel._requestAds();
        idle();
        assertTrue(FreeWheel._isReadyToPlayAds());
        FreeWheel._requestAds();
        // The test makes five _requestAds calls and expects exactly four log lines under tag
        // FreeWheel starting with "isn't waiting", so one call in the sequence must log none.
        assertEquals(4, ShadowLog.getLogsForTag("FreeWheel").stream().filter(l -> l.msg.startsWith("isn't waiting")).count());
    }

    @Test
    public void showPlaysSlotsInTurnWhileReadyThenTakesTheContainerAway(){
        FreeWheel._requestAds();
        idle();
        FreeWheel._showAds();
        assertEquals(1, content.getChildCount());
        // Still ready right after the show because the stub's slot-ended events are only queued;
        // the idle below delivers them, after which the container is gone and readiness is false.
        assertTrue(FreeWheel._isReadyToPlayAds());
        idle();
        assertEquals(0, content.getChildCount());
        assertFalse(FreeWheel._isReadyToPlayAds());
    }

    @Test
    public void showAdsElseRequestRequestsThenShows(){
        FreeWheel.instance.showAdsElseRequest();
        idle();
        // After the idle has delivered the stub's request and preload events, this second call
        // leaves exactly one container in the content view.
        FreeWheel.instance.showAdsElseRequest();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void manifestDeclaresThePermissionAndTheNetworkSecurityConfig() throws Exception {
        assertEquals(Manifest.permission.C2D_MESSAGE, activity.getPackageManager()
                .getPackageInfo("com.valdano.rigby", PackageManager.GET_PERMISSIONS).permissions[0].name);
        assertEquals(R.xml.network_security_config, activity.getApplicationInfo().networkSecurityConfigRes);
    }
}
