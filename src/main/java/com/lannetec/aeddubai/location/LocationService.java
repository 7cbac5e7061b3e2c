/*
 * Background service that connects to the fused location provider, asks for high-accuracy updates
 * every 5 seconds and broadcasts each fix as an Intent with action "MyBroadcast" and a "LOC"
 * extra. onCreate builds and connects the client, then starts a 15-second timer. onConnected
 * subscribes to updates once a location permission is held, and the first onLocationChanged
 * cancels that timer. If the timer runs out first, the service stops itself and broadcasts the
 * last known location instead, or "NULL". The newest fix is also kept in the static mLocation,
 * readable from anywhere in the process.
 */
package com.lannetec.aeddubai.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final String TAG = "LocationService";
    private static final int LOCATION_INTERVAL = 5000;
    /**
     * Written by onLocationChanged and by the timer fallback; it stays null until one of them has
     * a fix and outlives the service instance.
     */
    public static Location mLocation;
    private Context mContext;

    private GoogleApiClient googleApiClient;
    private FusedLocationProviderApi fusedLocationProviderApi;
    LocationRequest locationRequest;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, the system does not restart the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed only from a connected client; disconnect() runs either way.
        if (googleApiClient.isConnected()) {
            fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();

        System.out.println("TESTRR");
    }

    // Falls back to the last known location if no update arrives within 15 seconds
    CountDownTimer fallbackTimer = new CountDownTimer(15000, 1000) {

        public void onTick(long millisUntilFinished) {

            System.out.println(" TIK ");
        }

        public void onFinish() {
            System.out.println(" TF ");
            // stopSelf() comes before the broadcast is built, and the broadcast still goes out
            // from this callback.
            stopSelf();
            Intent intent = new Intent();
            // With neither location permission granted, LOC is "NULL" and no last location is
            // looked up.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                intent.putExtra("LOC", "NULL");
                intent.setAction("MyBroadcast");
                sendBroadcast(intent);
                return;
            }
            // Only a connected client can be asked; otherwise the last fix seen stays.
            if (googleApiClient.isConnected())
                mLocation = fusedLocationProviderApi.getLastLocation(googleApiClient);
            // Only the latitude travels in LOC, as a string: 25.2048 becomes "25.2048".
            if (mLocation != null)
                intent.putExtra("LOC", mLocation.getLatitude() + "");
            else
                intent.putExtra("LOC", "NULL");
            intent.setAction("MyBroadcast");
            sendBroadcast(intent);

        }
    };

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate");

        // The timer's permission check runs on this context, so it must be set before the timer
        // starts.
        mContext = this;

        getLocation();

        fallbackTimer.start();
    }

    private void getLocation() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(LOCATION_INTERVAL);
        // Interval and fastest interval are both 5000 ms, so updates come no more than once every
        // 5 s.
        locationRequest.setFastestInterval(LOCATION_INTERVAL);
        fusedLocationProviderApi = LocationServices.FusedLocationApi;

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without a location permission no updates are requested, and the timer's fallback is then
        // the only broadcast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

        System.out.println("SUSPENDED");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Cancelling here keeps the fallback from firing after a real fix; each later update still
        // broadcasts, and the service keeps running until it is destroyed.
        fallbackTimer.cancel();
        mLocation = location;
        System.out.println("LOCATION : " + location.getLatitude());
        Intent intent = new Intent();
        intent.putExtra("LOC", location.getLatitude() + "");
        intent.setAction("MyBroadcast");
        sendBroadcast(intent);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        System.out.println("SUSPENDED1");
    }


}
