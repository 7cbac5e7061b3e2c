/*
 * Asks Google Play services whether the device's location settings meet a high-accuracy request
 * and, if they don't, shows the system dialog that lets the user change them. A GoogleApiClient is
 * built and connected for this one call, the settings check is queued against it, and the
 * asynchronous callback disconnects it and branches on the status code. The user's answer to the
 * dialog comes back to the calling Activity's onActivityResult under the request code passed in.
 */
package com.lannetec.aeddubai.location;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class GpsConnectivity {

    public static void displayLocationSettingsRequest(final Context context,
                                                      final int REQUEST_CHECK_SETTINGS) {
        // A null context does nothing: no client, no check, no callback.
        if (context != null) {

            final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API).build();
            // The settings check below is queued right after connect() without waiting for
            // onConnected.
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            // High accuracy, every 10 s, no faster than every 5 s; these values only describe the
            // request being checked, and no updates are requested here.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                    builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    // The client was only needed for this check.
                    googleApiClient.disconnect();
                    final Status status = result.getStatus();
                    // Only these three codes are handled; any other status is dropped after the
                    // disconnect above.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            Log.e("check", "All location settings are satisfied.");
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            Log.e("check", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                            // The cast requires the context to be an Activity; that Activity
                            // receives REQUEST_CHECK_SETTINGS back in onActivityResult with the
                            // user's choice.
                            try {
                                // Show the dialog by calling startResolutionForResult()
                                status.startResolutionForResult((Activity) context, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // A failure to send the resolution intent is only logged and never
                                // retried.
                                Log.e("check", "PendingIntent unable to execute request.");
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Log.e("check", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");

                            break;
                    }
                }
            });
        }
    }
}
