package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for Google Play services' GoogleApiAvailability: Play services are always present. */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error is ever reported, so none needs resolving by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
