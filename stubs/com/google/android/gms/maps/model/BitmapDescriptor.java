package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' BitmapDescriptor: here only a default marker of a given hue. */
public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
