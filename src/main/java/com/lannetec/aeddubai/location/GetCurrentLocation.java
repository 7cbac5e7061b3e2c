/*
 * Registers itself with the system LocationManager for each provider that is on at call time, then
 * relays each fix to one caller-supplied listener. startGettingLocation must run before any fix
 * arrives. stopGettingLocation unregisters every provider at once.
 */
package com.lannetec.aeddubai.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Location from the platform LocationManager (GPS and network providers, where enabled). Every fix
 * goes to the getLocation callback until stopGettingLocation. Throws SecurityException without
 * location permission.
 */
public class GetCurrentLocation implements LocationListener {

    private LocationManager mLocationManager;
    private getLocation mListener;

    public interface getLocation {
        void onLocationChanged(Location location);
    }

    public GetCurrentLocation(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startGettingLocation(getLocation listener) {
        // Replaces any earlier listener. Calling start twice without stop registers again, and
        // only the latest listener receives fixes.
        mListener = listener;
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A minimum time and distance of zero ask for every fix the provider produces.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        // Checked separately, so with both providers on, fixes from either are relayed. With
        // neither on, nothing is registered and the listener is never called.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }
    }

    public void stopGettingLocation() {
        // One call covers both providers because the same listener object was registered for each.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mListener.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
