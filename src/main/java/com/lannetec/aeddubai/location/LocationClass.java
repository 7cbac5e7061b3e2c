/*
 * Gets location from Google Play services. initializeGoogleApi builds and connects the client.
 * Once a location permission is held, onConnected asks for high-accuracy fixes about once a
 * second. onLocationChanged tags each fix before handing it to the listener. statusCheck works on
 * its own and only looks at the system providers, prompting the user when both are off.
 * callOnPause removes the request and disconnects, and a later initializeGoogleApi call reconnects
 * the same client.
 */
package com.lannetec.aeddubai.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.lannetec.aeddubai.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Location from the fused provider through a GoogleApiClient. Each fix goes to the
 * onLocationGetListener with a "mockLocation" boolean in its extras, until callOnPause.
 */
public class LocationClass implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Null until the first initializeGoogleApi call, then kept for the life of this object.
     */
    public GoogleApiClient mGoogleApiClient;
    private Activity mActivity;
    private onLocationGetListener mListener;

    public interface onLocationGetListener {
        void onLocationGetChanged(Location location);
    }

    public LocationClass(Activity activity, onLocationGetListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Builds the client on the first call and connects it; updates are requested in onConnected.
     */
    public void initializeGoogleApi() {
        // Building only once means the callbacks are added once, so reconnecting after callOnPause
        // does not register this object twice.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // connect is asynchronous: the result arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * @return true when the GPS or the network location provider is enabled; otherwise asks the
     * user to turn location on and returns false
     */
    public boolean statusCheck() {
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough. For example, GPS off with network on returns true and shows
        // no dialog.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        // The dialog does not block: false is returned while it is still showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(R.string.enable_gps);
        builder.setPositiveButton(R.string.change_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings screen. The dialog has only this button, so
                // otherwise it is closed by back or an outside touch.
                mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.show();
        return false;
    }

    /**
     * Stops the updates and disconnects the client.
     */
    public void callOnPause() {
        // Skipped when the client was never built or is not connected, so a repeated call or one
        // made before connecting does nothing.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without location permission no updates are requested.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns only when neither fine nor coarse permission is granted; either one lets
            // updates start. The client stays connected in this case.
            return;
        }
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy with a 1000 ms interval asks for about one fix per second. The fastest
        // interval also limits fixes shared from other requests to that rate.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        // This object is registered as the listener, which lets callOnPause remove the request
        // with the same reference.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Callers read getExtras().getBoolean("mockLocation").
        if (location.getExtras() == null) {
            Bundle extras = new Bundle();
            // isFromMockProvider exists only from API 18, so on older devices the flag is always
            // false.
            extras.putBoolean("mockLocation", Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider());
            location.setExtras(extras);
        }
        // A fix that already carries extras is passed on with those extras as they are.
        mListener.onLocationGetChanged(location);
    }
}
