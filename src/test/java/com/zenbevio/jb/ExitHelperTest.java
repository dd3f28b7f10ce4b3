/*
 * Checks that destroying FreeWheelActivity queues an ExitRunnable on the main looper only when the
 * activity was finishing. It builds the activity, optionally finishes it and destroys it. It then
 * scans the main looper's pending messages for such a callback.
 */
package com.zenbevio.jb;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.Message;

import com.calmetia.freewheel.FreeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExitHelperTest
{
    private static boolean exitQueuedAfterDestroy( boolean finishing )
    {
        var controller = Robolectric.buildActivity( FreeWheelActivity.class ).setup();
        if ( finishing )
            controller.get().finish();
        controller.destroy();
        // MessageQueue has no public way to list pending messages, so this walks its private
        // linked list through the mMessages and next fields.
        for ( Message m = ReflectionHelpers.getField( Looper.getMainLooper().getQueue(), "mMessages" ); m != null; m = ReflectionHelpers.getField( m, "next" ) )
            if ( m.getCallback() instanceof ExitRunnable )
                return true;
        return false;
    }

    @Test
    public void onlyAFinishingActivityEndsTheProcess()
    {
        assertFalse( exitQueuedAfterDestroy( false ) );
        assertTrue( exitQueuedAfterDestroy( true ) );
    }
}
