/*
 * Shows one person's location on a Google map with a green marker titled by a reverse-geocoded
 * address. Coordinates and name come from the intent extras LAT, LNG and NAME, with the
 * coordinates defaulting to 0 when absent. Once the map is ready, location permission decides
 * whether the my-location layer, zoom 17 and the map controls are enabled. Either way, getAddress
 * geocodes the point and addgoogleMarker places the marker and centres the camera. The compass
 * icon hands the coordinates to an external maps app for directions.
 */
package com.lannetec.aeddubai.Screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.location.GetCurrentLocation;
import com.lannetec.aeddubai.location.LocationClass;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class PersonlocationActivity extends BaseActivity implements OnMapReadyCallback {
    private Context mContext;
    private GoogleMap mMap;
    private int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private double mLat;
    private double mLng;
    private LocationClass mLocationClass;
    private GetCurrentLocation mListen;
    private String mPersonName;

    private double cLat, cLong;

    private String TAG = "Location GET";


    private LocationRequest locationRequest;

    private GoogleApiClient googleApiClient;

    private final static int REQUEST_CHECK_SETTINGS = 12;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_location_maps);
        mContext = PersonlocationActivity.this;
        mLat = getIntent().getDoubleExtra("LAT", 0);
        mPersonName = getIntent().getStringExtra("NAME");
        mLng = getIntent().getDoubleExtra("LNG", 0);
        // Tapping the compass opens a directions URL with the person as destination and an empty
        // start, so for LAT 25.2 and LNG 55.3 it ends in daddr=25.2,55.3&saddr=.
        ImageView mCompassImg = (ImageView) findViewById(R.id.compass_iv);
        mCompassImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + mLat + "," + mLng + "&saddr="));
                startActivity(navigation);
            }
        });
        callToolbarWithITI(mPersonName, R.mipmap.back_icon, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back on this activity once the map is loaded; until then mMap is
        // null and no marker can be added.
        mapFragment.getMapAsync(this);

    }

    /**
     * Takes the coordinates as strings and parses them back. Double.toString and parseDouble
     * round-trip exactly, so no precision is lost. When offline, when nothing matches, or on an
     * IOException, the title is the raw coordinates.
     */
    private void getAddress(String lat, String lng) {
        Log.d(TAG, lat + "\n" + lng);
        Location loc = new Location("A");
        loc.setLatitude(Double.parseDouble(lat));
        loc.setLongitude(Double.parseDouble(lng));
        if (Utility.isOnline(mContext)) {

            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // At most one result is asked for, and only the first is read.
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

                if (addresses != null && addresses.size() > 0) {

                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();

                    // Builds a three-line title: a dash, the address line and a comma; then city,
                    // state and country; then a space and the postal code. Any part the geocoder
                    // lacks shows as the text "null".
                    addgoogleMarker(loc, "-" + address + "," + "\n" + city + ", " + state + ", " + country + "\n " + postalCode);


                } else {
                    addgoogleMarker(loc, lat + "\n" + lng);
                }
            } catch (IOException e) {
                e.printStackTrace();
                addgoogleMarker(loc, lat + "\n" + lng);
            }


        } else {
            addgoogleMarker(loc, lat + "\n" + lng);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without fine or coarse location permission only the person's marker is placed; the
        // my-location layer and controls are skipped. No permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Coordinates become strings by concatenation, for example 25.2 becomes "25.2", and
            // getAddress parses them back.
            getAddress(mLat + "", mLng + "");
            return;
        }
        // Clearing first removes any earlier marker, so each map-ready pass leaves just the one
        // marker.
        mMap.clear();
        mMap.setMyLocationEnabled(true);
        // This zoom is kept by the later newLatLng move in addgoogleMarker, which changes only the
        // centre; without permission the map keeps its default zoom.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        getAddress(mLat + "", mLng + "");

    }


    /**
     * Adds the marker at the location with the given title, then centres the camera on it without
     * changing the zoom.
     */
    private void addgoogleMarker(Location location, String address) {
        LatLng loca = new LatLng(location.getLatitude(), location.getLongitude());

        mMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
                .title(address)
                .icon(BitmapDescriptorFactory.defaultMarker(getMarkerHue(1))));
        mMap.moveCamera(CameraUpdateFactory.newLatLng(loca));
    }


    // Marker hue for the given marker type
    private float getMarkerHue(int markerType) {
        // Maps type 1 to green, 2 to red, 3 to orange, and any other value to violet.
        float hue;
        // Only type 1 is used in this class.
        switch (markerType) {
            case 1:
                hue = BitmapDescriptorFactory.HUE_GREEN;
                break;
            case 2:
                hue = BitmapDescriptorFactory.HUE_RED;
                break;
            case 3:
                hue = BitmapDescriptorFactory.HUE_ORANGE;
                break;
            default:
                hue = BitmapDescriptorFactory.HUE_VIOLET;
                break;
        }
        return hue;
    }


}
