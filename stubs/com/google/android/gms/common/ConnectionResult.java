package com.google.android.gms.common;

/** Stand-in for Google Play services' ConnectionResult: only the SUCCESS code the app compares against. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
