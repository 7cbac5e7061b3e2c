package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' BitmapDescriptorFactory: default markers by hue (values as documented). */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_ORANGE = 30.0f;
    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_VIOLET = 270.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
