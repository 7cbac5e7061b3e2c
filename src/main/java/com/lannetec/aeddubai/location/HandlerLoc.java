/*
 * One static Handler slot for the whole process; it starts null.
 */
package com.lannetec.aeddubai.location;

import android.os.Handler;

public class HandlerLoc {

    public static Handler LocHandler;
}
