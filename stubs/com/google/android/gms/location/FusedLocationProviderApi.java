/*
 * Serves locations straight from LocationManager's GPS and network providers instead of a fused
 * source.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' FusedLocationProviderApi, backed by Android's
 * LocationManager: updates from the enabled GPS and network providers go to the gms listener on
 * the main looper; the last location is the newest last-known fix of those providers.
 */
public class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Map<LocationListener, List<android.location.LocationListener>> forwarders = new HashMap<>();

    public Location getLastLocation(GoogleApiClient client) {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location = manager(client).getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** A second request with the same listener replaces the first. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        LocationManager manager = manager(client);
        List<android.location.LocationListener> forwarding = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                android.location.LocationListener forwarder = listener::onLocationChanged;
                // Updates always arrive on the main looper here, while the real API uses the
                // calling thread's looper; only the interval is used, with no minimum distance.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, Looper.getMainLooper());
                forwarding.add(forwarder);
            }
        }
        forwarders.put(listener, forwarding);
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> forwarding = forwarders.remove(listener);
        if (forwarding != null) {
            for (android.location.LocationListener forwarder : forwarding) {
                manager(client).removeUpdates(forwarder);
            }
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
