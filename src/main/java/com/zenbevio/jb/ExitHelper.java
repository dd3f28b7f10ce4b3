package com.zenbevio.jb;

import android.content.Context;

public class ExitHelper
{
    /**
     * Does nothing; the context argument is accepted but ignored.
     */
    public static void init( Context ctx )
    {
    }
}
