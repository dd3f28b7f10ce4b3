/*
 * Kills the whole process after a finishing activity is destroyed. It does this by registering
 * application-wide lifecycle callbacks and posting ExitRunnable to the main thread.
 */
package com.zenbevio.jb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ExitHelper
{
    /**
     * Ends the process once an activity of the context's application finishes (not on a configuration change).
     */
    public static void init( Context ctx )
    {
        ( ( Application ) ctx.getApplicationContext() ).registerActivityLifecycleCallbacks( new Application.ActivityLifecycleCallbacks()
        {
            // Every other lifecycle event is ignored.
            public void onActivityCreated( Activity activity, Bundle savedInstanceState ) { }
            public void onActivityStarted( Activity activity ) { }
            public void onActivityResumed( Activity activity ) { }
            public void onActivityPaused( Activity activity ) { }
            public void onActivityStopped( Activity activity ) { }
            public void onActivitySaveInstanceState( Activity activity, Bundle outState ) { }

            public void onActivityDestroyed( Activity activity )
            {
                // Posting instead of exiting inline lets this callback and any work already queued
                // on the main looper finish first.
                if ( activity.isFinishing() )
                    new Handler( Looper.getMainLooper() ).post( new ExitRunnable() );
            }
        } );
    }
}
