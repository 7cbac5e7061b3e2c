/*
 * Shows a map and gathers up to three location fixes from separate sources: the fused location API
 * through a GoogleApiClient (source 1), a LocationClass listener (source 2) and GetCurrentLocation
 * (source 3). Each source writes a numbered HTML line into the text view, then getAddress stores
 * its Location and geocoded address under that number and pins a marker whose colour comes from
 * getMarkerHue. The fused client runs continuously and caches its latest fix in cLat/cLong, which
 * getFusedLoc reads half a second after onCreate or when locBtn is pressed. A source's button is
 * enabled when it reports. Pressing it hands that fix and the event fields to
 * EventLocationAttendActivity, unless the shared isMockLocation flag, written by sources 1 and 2,
 * is set.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Utility.Utility;
import com.lannetec.aeddubai.Base.BaseActivity;
import com.lannetec.aeddubai.Base.BaseAnimation;
import com.lannetec.aeddubai.EasyCustPrefrences;
import com.lannetec.aeddubai.R;
import com.lannetec.aeddubai.location.GetCurrentLocation;
import com.lannetec.aeddubai.location.GpsConnectivity;
import com.lannetec.aeddubai.location.HandlerLoc;
import com.lannetec.aeddubai.location.LocationClass;
import com.lannetec.aeddubai.location.LocationService;
import com.lannetec.aeddubai.model.EventDao;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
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

/**
 * An activity that displays a Google map with markers (pins) for the
 * locations found by three different location sources.
 */
public class GoogleMapActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback
{
    /**
     * Null until onMapReady delivers the map; the delayed first query and addgoogleMarker both
     * check it, because sources can report before the map arrives.
     */
    private GoogleMap mMap;
    private Context mContext;
    private Button locBtn, locBtn1, locBtn2, locBtn3;
    /**
     * Source 3, created in onCreate after startTracking; each query round starts it, and the first
     * callback stops it again.
     */
    private GetCurrentLocation mListen;

    /**
     * Matched in onRequestPermissionsResult to retry the fused update request after the user
     * answers the prompt.
     */
    private int PERMISSION_REQUEST_CODE_LOCATION = 1;
    private String TAG="Location GET";
    private LocationClass mLocationClass;
    /**
     * Geocoded address per source, written by getAddress only when the geocoder returns a result;
     * otherwise it keeps its previous value, empty at first.
     */
    private String mLocAdd1 = "", mLocAdd2 = "",mLocAdd3 = "";
    /**
     * Last fix per source, chosen by the tag passed to getAddress; null until that source reports,
     * which makes callCheckActivity show the no_loc toast.
     */
    private Location mLoc1,mLoc2,mLoc3;
    /**
     * Latest fused fix, written by onLocationChanged; both still 0.0 means no fix yet, and
     * getFusedLoc then does nothing.
     */
    private double cLat,cLong;
    /**
     * One HTML line per source; setLocationAddress always redraws them together in the order 1, 2,
     * 3.
     */
    private String mLocationStr1 = "",mLocationStr2 = "",mLocationStr3 = "";
    private TextView textView;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * Request code handed to the settings prompt helper on resume and on each fused query.
     */
    private static final int REQUEST_CHECK_SETTINGS = 12;
    private EventDao eventDao;
    /**
     * Overwritten by whichever of the fused fix or the LocationClass fix arrived last; read by the
     * three button listeners.
     */
    private boolean isMockLocation = false;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so returning from the settings screen prompts again if location is
        // still off.
        GpsConnectivity.displayLocationSettingsRequest(this,REQUEST_CHECK_SETTINGS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        mContext = this;
        // Read by callCheckActivity, which dereferences its fields, so this screen expects the
        // caller to pass it.
        eventDao = (EventDao) getIntent().getSerializableExtra("eventDao");

        // The first listener handles the back icon; the second is left empty.
        callToolbarWithITI(getString(R.string.self_attendance), R.mipmap.back_icon, 0, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap stays null.
        mapFragment.getMapAsync(this);

        startService(new Intent(this, LocationService.class));

        init();

        textView = findViewById(R.id.textview);
        textView.setText("");

        // The permission prompt is asynchronous and startTracking runs straight after it. On a
        // first launch, onConnected can find no permission and return without requesting updates;
        // onRequestPermissionsResult then requests them.
        checkLocationPermision();

        //call for fetching location
        startTracking();

        mListen = new GetCurrentLocation(this);

        //set visibility of current btn location
        locBtn.setVisibility(View.GONE);

        //get all three location
        new Handler().postDelayed(new Runnable()
        {
            // Runs 500 ms after onCreate on the main thread, by which time the fused client may
            // already have cached a fix for getFusedLoc.
            @Override
            public void run()
            {
                //clear all marker (the map may not have arrived yet)
                if (mMap != null)
                    mMap.clear();
                // This divider disappears as soon as any source calls setLocationAddress, which
                // clears the text first.
                textView.setText("-------------------------\n");

                //get location from fused api
                try
                {
                    // Each source sits in its own try block so an exception in one still lets the
                    // other two run.
                    getFusedLoc();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //get location from gps
                try
                {
                    // Source 3 is only started when the device is online; offline, button 3 stays
                    // disabled for this round.
                    if (Utility.isOnline(mContext))
                        getCurrentLoc();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //get location from location manager
                try
                {
                    getLocationClass();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }, 500);

        // Repeats the same three-source round on demand, replacing the markers and text of the
        // previous round.
        locBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                locBtn.setVisibility(View.GONE);
                // Markers from the previous round are removed before the sources add fresh ones.
                mMap.clear();
                textView.setText("-------------------------\n");

                //get location from fused api
                try
                {
                    getFusedLoc();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //get location from gps
                try
                {
                    if (Utility.isOnline(mContext))
                        getCurrentLoc();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                //get location from location manager
                try
                {
                    getLocationClass();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }

    private void init()
    {
        locBtn = (Button) findViewById(R.id.current_btn);
        locBtn1 = (Button) findViewById(R.id.btn1);
        locBtn2 = (Button) findViewById(R.id.btn2);
        locBtn3 = (Button) findViewById(R.id.btn3);

        // Each source button stays disabled until its listener reports, so a press normally has a
        // fix to send.
        locBtn1.setEnabled(false);
        locBtn2.setEnabled(false);
        locBtn3.setEnabled(false);

        locBtn.setVisibility(View.VISIBLE);

        locBtn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mock flag is checked at press time, so a later genuine fix from source 1 or
                // 2 clears it and unblocks the buttons.
                if(!isMockLocation) {
                    callCheckActivity(mLoc1, mLocAdd1);
                }
                else
                {
                    Utility.ShowToast("Please Disable Mock Location",mContext);
                }
            }
        });

        locBtn2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isMockLocation) {
                    callCheckActivity(mLoc2, mLocAdd2);
                }
                else
                {
                    Utility.ShowToast(getString(R.string.mock_location),mContext);
                }
            }
        });

        locBtn3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isMockLocation) {
                    callCheckActivity(mLoc3, mLocAdd3);
                }
                else
                {
                    Utility.ShowToast(getString(R.string.mock_location),mContext);
                }
            }
        });
    }

    /**
     * call check activity with lat and long
     * @param loc
     * @param locAddress
     */
    private void callCheckActivity(Location loc, final String locAddress)
    {
        // A null fix means the source never reached getAddress for this button.
        if(loc != null)
        {
            // The chosen coordinates are saved in preferences before the next screen opens.
            new EasyCustPrefrences(mContext).setLatitude(loc.getLatitude());
            new EasyCustPrefrences(mContext).setlongitude(loc.getLongitude());

            // and start the activity
            Intent intent = new Intent(mContext, EventLocationAttendActivity.class);
            // The whole event object and its individual fields are both forwarded to the next
            // screen.
            intent.putExtra("eventDao", eventDao);
            intent.putExtra("ITS", eventDao.at_itsid);
            intent.putExtra("Date", eventDao.e_date);
            intent.putExtra("JAMAN", eventDao.at_jaman);
            intent.putExtra("NAME", eventDao.e_name);
            intent.putExtra("ID", eventDao.e_id);
            startActivityWithAnim(intent, BaseAnimation.EFFECT_TYPE.TAB_FADE);
            // Finishing this screen leads to onDestroy, which stops all three sources.
            finishActivityWithAnim();
        }
        else
        {
            Utility.ShowToast(getString(R.string.no_loc),mContext);
        }
    }

    /**
     * Builds a fresh LocationClass on every round, initialises its API and then connects it
     * through getLocation, which initialises it again before connecting.
     */
    private void getLocationClass()
    {
        //init location getter
        initializedLocation();

        //init api for getting location
        mLocationClass.initializeGoogleApi();

        //get second location
        getLocation();
    }

    /**
     * One-shot reading: the listener stops GetCurrentLocation after its first callback.
     */
    private void getCurrentLoc()
    {
        //get current GPS location
        mListen.startGettingLocation(new GetCurrentLocation.getLocation() {

            @Override
            public void onLocationChanged(Location location) {

                // Enabled even for a null fix; pressing it then reaches callCheckActivity with
                // whatever mLoc3 held before, null in the first round.
                locBtn3.setEnabled(true);
                if(location != null)
                {
                    // Tagged 3 so getAddress stores it in mLoc3 and the marker gets the third hue.
                    mLocationStr3 = "<font color=\"#fcae03\">" + "3:- Lat ="+location.getLatitude() + "-Lng=" + location.getLongitude() + "\n</font><br>";
                    setLocationAddress();

                    //get address from gc location
                    getAddress(""+location.getLatitude(),""+location.getLongitude(),3);

                }
                else {
                    // A null fix only adds a blank line; mLoc3 and the marker are left unchanged.
                    textView.append("\n");
                }
                mListen.stopGettingLocation();
            }
        });
    }

    /**
     * Set the location to text box
     */
    private void setLocationAddress()
    {
        textView.setText("");
        textView.append(Html.fromHtml(mLocationStr1));
        textView.append(Html.fromHtml(mLocationStr2));
        textView.append(Html.fromHtml(mLocationStr3));
    }

    /**
     * Parses the coordinate strings back into a Location and files it by tag: 1 to mLoc1, 2 to
     * mLoc2, anything else to mLoc3. It then adds a marker titled with the geocoded address when
     * online, or with the raw coordinates otherwise.
     */
    private void getAddress(String lati, String longi, int tag)
    {
        Log.d(TAG,lati + "\n" + longi);

        // Only the coordinates of this Location are used later.
        Location loc = new Location("A");
        loc.setLatitude(Double.parseDouble(lati));
        loc.setLongitude(Double.parseDouble(longi));

        if(tag == 1)
            mLoc1 = loc;
        else if(tag == 2)
            mLoc2 = loc;
        else mLoc3 = loc;

        if(Utility.isOnline(mContext)) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
                // Geocoder lookup runs in this call on the calling thread and asks for at most one
                // match.
                List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1); // 1 is the max number of results returned
                if (addresses != null && addresses.size() > 0) {
                    String address = addresses.get(0).getAddressLine(0);
                    String city = addresses.get(0).getLocality();
                    String state = addresses.get(0).getAdminArea();
                    String country = addresses.get(0).getCountryName();
                    String postalCode = addresses.get(0).getPostalCode();

                    // The marker title is the stored address with a leading dash, for example
                    // address line, then city, region, country, then postal code on separate
                    // lines.
                    addgoogleMarker(loc, tag, "-" + address + ",\n" + city + ", " + state + ", " + country + "\n " + postalCode);
                    if(tag == 1)
                        mLocAdd1 = address + ",\n" + city + ", " + state + ", " + country + "\n " + postalCode;
                    else if(tag == 2)
                        mLocAdd2 = address + ",\n" + city + ", " + state + ", " + country + "\n " + postalCode;
                    else mLocAdd3 = address + ",\n" + city + ", " + state + ", " + country + "\n " + postalCode;
                }
                else
                {
                    // An empty result still pins the marker, titled with the raw coordinates, and
                    // leaves the stored address as it was.
                    addgoogleMarker(loc, tag, lati+"\n"+longi);
                }
            } catch (IOException e) {
                // Without the geocoder the marker shows the raw coordinates, as offline.
                e.printStackTrace();
                addgoogleMarker(loc, tag, lati+"\n"+longi);
            }
        }
        else
        {
            addgoogleMarker(loc, tag,lati+"\n"+longi);
        }

    }

    private void getFusedLoc()
    {
        GpsConnectivity.displayLocationSettingsRequest(this,REQUEST_CHECK_SETTINGS);

        // For example cLat 25.2 and cLong 55.3 pass; 0.0 and 0.0, the initial values, mean no fix
        // yet.
        if(cLat != 0.0 || cLong != 0.0)
        {
            locBtn1.setEnabled(true);
            mLocationStr1 = "<font color=\"#00AF00\">" + "1:- Lat ="+ cLat + "-Lng=" + cLong + "\n</font><br>";
            setLocationAddress();
            getAddress("" + cLat,""+cLong,1);
            // Installing this handler lets sendMessage forward every later fused fix to it; each
            // message is only logged.
            HandlerLoc.LocHandler = new Handler(new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    Log.e("location",msg.toString() + "==");
                    return true;
                }
            });
        }
    }

    /**
     * Connects the location class's API client when location is enabled
     */
    private void getLocation()
    {
        // Connects only when statusCheck reports location available; otherwise source 2 stays
        // silent and button 2 stays disabled.
        boolean isEnable = mLocationClass.statusCheck();
        Log.v("isEnable", "isEnable:: " + isEnable);
        if (isEnable)
        {
            mLocationClass.initializeGoogleApi();
            if (mLocationClass.mGoogleApiClient != null) {
                mLocationClass.mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Starts current location tracking through the fused location API
     */
    private void startTracking()
    {
        Log.d("location", "startTracking");
        // Without Play services the fused client is never built, so cLat/cLong stay 0.0 and source
        // 1 never reports.
        int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resp == ConnectionResult.SUCCESS)
        {
            // This activity receives both callbacks, so onConnected is where location updates get
            // requested.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();

            if (!googleApiClient.isConnected() || !googleApiClient.isConnecting())
            {
                googleApiClient.connect();
            }
        }
        else
        {
            Log.e("location", "unable to connect to google play services.");
        }
    }

    private void initializedLocation()
    {
        // The listener is one-shot per round: it stops the class with callOnPause after the first
        // callback.
        mLocationClass = new LocationClass(this, new LocationClass.onLocationGetListener()
        {
            @Override
            public void onLocationGetChanged(Location location)
            {
                // isFromMockProvider exists only from API 18. Either it or the "mockLocation"
                // extra marks the fix as mock.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location != null) {
                    isMockLocation = location.isFromMockProvider();
                    Log.d("ACCESS_MOCK_LOCATION", "Location " + isMockLocation);
                    Bundle bundle = location.getExtras();
                    isMockLocation = isMockLocation || bundle != null && bundle.getBoolean("mockLocation", false);
                    Log.d("ACCESS_MOCK_LOCATION", "Current Location " + isMockLocation);
                }
                // Only a non-null fix enables button 2 and is stored as mLoc2 through getAddress.
                if(location != null)
                {
                    locBtn2.setEnabled(true);
                    mLocationStr2 = "<font color=\"#ea1c0d\">" + "2:- Lat ="+ location.getLatitude() + "-Lng=" + location.getLongitude() + "\n</font><br>";
                    setLocationAddress();
                    getAddress("" + location.getLatitude(),""+location.getLongitude(),2);
                }
                else
                {
                    textView.append("\n");
                }
                mLocationClass.callOnPause();
            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
        // Asks for high-accuracy fixes every 1000 ms; updates keep coming until onDestroy removes
        // them.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // If neither location permission is granted, this returns silently; onRequestPermissionsResult
        // calls it again once the user allows location.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            // Returning here leaves the client connected with no updates;
            // onRequestPermissionsResult calls this method again after the prompt.
            return;
        }
        try
        {
            // Fixes from this request arrive in onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // The mock flag is recomputed for every fused fix, including ones the latitude test below
        // rejects.
        Bundle bundle = location.getExtras();
        isMockLocation = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider()) || bundle != null && bundle.getBoolean("mockLocation", false);
        Log.d("ACCESS_MOCK_LOCATION", "Fused " + isMockLocation);

        // Only latitude is tested: a fix with latitude 0.0 is dropped even if its longitude is
        // non-zero.
        if (location.getLatitude() != 0.0)
        {
            cLat = location.getLatitude();
            cLong = location.getLongitude();

            Log.e("location",""+cLat+"===" +cLong);

            mLocationStr1 = "<font color=\"#00AF00\">" + "1:- Lat ="+ cLat + "-Lng=" + cLong + "\n</font><br>";
            setLocationAddress();
            // Forwarded only if getFusedLoc has already installed HandlerLoc.LocHandler; otherwise
            // the fix is dropped.
            sendMessage(location);
        }
    }

    private void sendMessage(Location value)
    {
        Message message = new Message();
        message.obj = value;
        if(HandlerLoc.LocHandler != null)
            HandlerLoc.LocHandler.sendMessage(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not inspected; onConnected checks the permission itself and returns if
        // it was refused. If the client has not connected yet, its own onConnected call will find
        // the new grant.
        if (requestCode == PERMISSION_REQUEST_CODE_LOCATION && googleApiClient != null && googleApiClient.isConnected())
        {
            // Passing null is harmless because onConnected never reads the bundle.
            onConnected(null);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Every source stops listening with the screen, and the shared handler lets go of it.
        if (googleApiClient != null)
        {
            // Updates can only be removed from a connected client; the disconnect runs in either
            // case.
            if (googleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        if (mLocationClass != null)
            mLocationClass.callOnPause();
        mListen.stopGettingLocation();
        // Clearing the shared handler makes any later sendMessage call drop its fix.
        HandlerLoc.LocHandler = null;
    }

    private void checkLocationPermision()
    {
        // Only fine location is checked and requested here; onConnected and onMapReady accept
        // coarse location as well.
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), this))
        {
            Log.d("Location:", "checkPermission true");
        }
        else
        {
            Log.d("Location:", "checkPermission false");
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,PERMISSION_REQUEST_CODE_LOCATION,getApplicationContext(), this);
        }
    }
    /**
     * Returns true only when the permission is already granted.
     */
    public static boolean checkPermission(final String permission, Context context,Activity activity)
    {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            Log.d("Location:", "checkPermission true");
            return true;
        }
        else
        {
            Log.d("Location:", "checkPermission false");
            return false;
        }
    }
    /**
     * Both branches send the same request; when Android asks for a rationale, a long toast is
     * shown first.
     */
    public void requestPermission(final String permission, int PERMISSION_CODE,Context context,Activity activity)
    {
        // When a rationale is due, a toast explains it before the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        {
            Log.d("requestPermission:", "requestPermission true");
            Toast.makeText(context, getString(R.string.gps_pemission), Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_CODE);
        }
        else
        {
            Log.d("requestPermission:", "requestPermission false");
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_CODE);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * If location permission is granted, it enables the My Location layer,
     * zooms in and turns on the map controls.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // The map is stored before the permission check so markers can still be added without the
        // My Location layer.
        mMap = googleMap;

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        mMap.clear();
        mMap.setMyLocationEnabled(true);
        // Zooms to level 17 while leaving the camera target unchanged; each new marker later moves
        // the camera to itself.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    /**
     * Each call moves the camera to the new marker, so the source that reports last ends up
     * centred on screen.
     */
    private void addgoogleMarker(Location loc, int tag, String title)
    {
        // A source can report before the map arrives; its marker is then left out.
        if (mMap == null)
            return;
        LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(loc.getLatitude(), loc.getLongitude()))
                .title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(getMarkerHue(tag))));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * Gives each source its own hue in the numbering of the text lines (1 green, 2 red, 3 orange);
     * any other tag falls back to violet.
     */
    private float getMarkerHue(int tag)
    {
        float hue = 0;
        switch (tag) {
            case 1:
                //green
                hue = BitmapDescriptorFactory.HUE_GREEN;
                break;

            case 2:
                //red
                hue = BitmapDescriptorFactory.HUE_RED;
                break;

            case 3:
                //orange
                hue = BitmapDescriptorFactory.HUE_ORANGE;
                break;

            default:
                //violet
                hue = BitmapDescriptorFactory.HUE_VIOLET;
                break;

        }
        return hue;
    }
}
