/*
 * Shows the user's current position on a Google map and passes it, with the selected event, to
 * EventLocationAttendActivity. onCreate reads the event from the "eventDao" extra, wires the next
 * button, asks for fine-location permission and requests the map asynchronously. onMapReady stops
 * unless location permission is granted. Otherwise it configures the map and, when GPSTracKer
 * reports tracking enabled, map() stores the coordinates and marks them. A permission result calls
 * onMapReady again with the stored map, so granting permission after the map has loaded still
 * completes the setup.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.GeoLocation.GPSTracKer;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.model.EventDao;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class EventAttendancelocation extends BaseActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private GPSTracKer gpsTracker;
   /**
    * Request code that onRequestPermissionsResult matches.
    */
   private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;

    /**
     * Stay null until map() reads a position from GPSTracKer.
     */
    private Double mLatitude, mLongitude;
    private Button mNextBt;
    private ArrayList<EventDao> mEventlist;
    private EventDao eventDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.attendancelocation_layout_activity );
        mEventlist = new ArrayList<>();
        eventDao = (EventDao) this.getIntent().getSerializableExtra("eventDao");

        mNextBt = (Button) findViewById(R.id.button2);

        mNextBt.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(EventAttendancelocation.this, EventLocationAttendActivity.class);
                mIntent.putExtra("eventDao", eventDao);
                mIntent.putExtra("ITS", eventDao.at_itsid);
                mIntent.putExtra("JAMAN", eventDao.at_jaman);
                mIntent.putExtra("NAME", eventDao.e_name);
                mIntent.putExtra("ID", eventDao.e_id);

                // Sent as they stand, so a tap before map() has run passes null coordinates.
                mIntent.putExtra("StringLatitude",mLatitude);
                mIntent.putExtra("StringLongitude",mLongitude);
                startActivityWithAnim(mIntent);
                finishActivityWithAnim();
            }
        } );
        CallTollbar();
        checkLocationPermision();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onStart() {

        // Runs on every return to the foreground, for example after leaving the app's settings,
        // and asks again if permission is still missing.
        checkLocationPermision();
        super.onStart();
    }
//Toolbar initialization
    public void CallTollbar() {

        callToolbarWithITI(getString(R.string.location), R.mipmap.back_icon, R.mipmap.circulararrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );
    }


//Permission check fo getting the acess of location
    private void checkLocationPermision() {
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), this)) {

            Log.d("Location:", "checkPermission true");

        } else {
            Log.d("Location:", "checkPermission false");
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);

        }
    }

    /**
     * True only when the permission is currently granted.
     */
    public static boolean checkPermission(String permission, Context context, Activity activity) {
        boolean isPermissionGiven = false;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            isPermissionGiven = true;
            Log.d("Location:", "checkPermission true");
        } else {
            isPermissionGiven = false;
            Log.d("Location:", "checkPermission false");

        }
        return isPermissionGiven;
    }

    public static void requestPermission(String permission, int requestCode, Context context, Activity activity) {
        // Both branches request the permission. When Android says a rationale should be shown, a
        // toast explains the reason first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);

        }
    }

    // Once the user allows location, the map setup that onMapReady skipped runs.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether the user granted or denied, because onMapReady repeats its own permission
        // check. If mMap is still null, the map is not ready yet, and its later callback performs
        // that check itself.
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATION && mMap != null) {
            onMapReady(mMap);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
//Stop here unless fine or coarse location permission is granted

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Clearing first keeps a second run, after a permission grant, from stacking another
        // marker.
        mMap.clear();
        mMap.setMyLocationEnabled(true);
        // Initial zoom of 17. When map() runs, its animation to zoom 15 replaces this.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        gpsTracker = new GPSTracKer(this);

        // Without GPS tracking only the settings prompt appears, no marker is added and the
        // coordinates stay null.
        if (gpsTracker.getIsGPSTrackingEnabled()) {
            map(mMap);
        } else {
            gpsTracker.showSettingsAlert();
        }
    }


    public void map(GoogleMap googleMap) {

        // The position is read once here. Nothing in this class updates it later.
        mLatitude = gpsTracker.getLatitude();
        mLongitude = gpsTracker.getLongitude();
        // Same map object as in onMapReady. The caller passes mMap.
        mMap = googleMap;

        // define a LatLng object

        LatLng mPosition = new LatLng(mLatitude, mLongitude);
        mMap.addMarker(new MarkerOptions().position(mPosition).title(getString(R.string.position)));

        // Move the camera to the current position

        CameraPosition mCameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(15).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
