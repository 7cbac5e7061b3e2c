/*
 * Shows up to three location readings from different sources, as coloured text lines and map
 * markers. Source 1 is fused location from this screen's own GoogleApiClient, cached in cLat and
 * cLong by onLocationChanged. Source 2 comes from LocationClass, and source 3 from
 * GetCurrentLocation. About 500 ms after onCreate, all three are read once, and the same refresh
 * is attached to locBtn. Each reading is written into its mLocationStr line, and getAddress stores
 * it, reverse-geocodes it when online and adds a marker whose hue matches the source. onDestroy
 * stops every source and clears the shared HandlerLoc handler.
 */
package com.lannetec.aeddubai.Screen;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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
import android.widget.LinearLayout;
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

public class MylocationActivity extends BaseActivity
		implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

	/**
	 * Built only when Play services report SUCCESS in startTracking, so it can stay null;
	 * onDestroy checks for that.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * Passed as the request code to each displayLocationSettingsRequest call.
	 */
	private final static int REQUEST_CHECK_SETTINGS = 12;
	private LocationRequest locationRequest;
	/**
	 * Compared in onRequestPermissionsResult to decide whether to retry onConnected.
	 */
	private int PERMISSION_REQUEST_CODE_LOCATION = 1;
	private String TAG="Location GET";
	private LocationClass mLocationClass;
	private GetCurrentLocation mListen;
	private GoogleMap mMap;
	/**
	 * Last reading stored per source, chosen by the num argument in getAddress: 1, 2, or any other
	 * value for 3.
	 */
	private Location mLoc1, mLoc2, mLoc3;
	private String mLocAdd1 = "", mLocAdd2 = "", mLocAdd3 = "";
	/**
	 * One HTML line per source. setLocationAddress redraws all three, so a new reading from one
	 * source keeps the other two on screen.
	 */
	private String mLocationStr1 = "", mLocationStr2 = "", mLocationStr3 = "";
	private Context mContext;
	private Button locBtn,locBtn1,locBtn2,locBtn3;
	private TextView location_tv_value;
	private TextView textView;
	/**
	 * Latest fused fix. Both at 0 means no fix yet, which getFusedLoc treats as no reading.
	 */
	private double cLat;
	private double cLong;
	private LinearLayout btn_layout_ll,linearLatlong;


	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the location settings check again each time the screen returns, not only on
		// creation.
		GpsConnectivity.displayLocationSettingsRequest(this,REQUEST_CHECK_SETTINGS);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		mContext = this;
		callToolbarWithITI(getString(R.string.my_loc), R.mipmap.back_icon, 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				},
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// mMap stays null until onMapReady, so markers can only be drawn after that callback.
		mapFragment.getMapAsync(this);
		
		startService(new Intent(this, LocationService.class));
		init();
		textView=(TextView)findViewById(R.id.textview);
		textView.setText("");
		checkLocationPermision(); // checking Permission
		startTracking();
		// mListen must exist before the delayed refresh runs and before onDestroy, which calls
		// stopGettingLocation on it without a null check.
		mListen = new GetCurrentLocation(this);
		// This hides the button even though init has just made it visible.
		locBtn.setVisibility(View.GONE);
		// Each source is read inside its own try block, so an exception from one still lets the
		// others run. getFusedLoc shows something only if a fused fix reached onLocationChanged
		// within these 500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mMap != null) {
					mMap.clear();
				}
				// This placeholder stays until a reading arrives, because setLocationAddress
				// clears the text first.
				textView.setText("-------------------------\n");
				try {
					getFusedLoc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (Utility.isOnline(mContext))
						getCurrentLoc();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					getLocationClass();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, 500);

		// Runs the same three-source refresh as the delayed runnable and hides the button while it
		// runs.
		locBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				locBtn.setVisibility(View.GONE);
				mMap.clear();

				textView.setText("-------------------------\n");
				try {
					getFusedLoc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (Utility.isOnline(mContext))
						getCurrentLoc();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					getLocationClass();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
	private void init() {
		locBtn = (Button)findViewById(R.id.current_btn);
		location_tv_value = (TextView)findViewById(R.id.location_tv_value);
		location_tv_value.setVisibility(View.VISIBLE);
		// Tapping the lat/lng text copies whatever it shows, which is the last reading from any
		// source, as "lat, lng".
		location_tv_value.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied text", location_tv_value.getText().toString());
				clipboardManager.setPrimaryClip(clip);
				Toast.makeText(mContext, "latlong copied", Toast.LENGTH_SHORT).show();
			}
		});

		btn_layout_ll = (LinearLayout)findViewById(R.id.btn_layout_ll);
		linearLatlong = (LinearLayout)findViewById(R.id.linearLatlong);
		linearLatlong.setVisibility(View.VISIBLE);
		btn_layout_ll.setVisibility(View.GONE);
		locBtn1 = (Button)findViewById(R.id.btn1);
		locBtn2 = (Button)findViewById(R.id.btn2);
		locBtn3 = (Button)findViewById(R.id.btn3);

		// Each source button stays disabled until its own source reports; the callbacks enable
		// locBtn1, locBtn2 and locBtn3.
		locBtn1.setEnabled(false);
		locBtn2.setEnabled(false);
		locBtn3.setEnabled(false);
		locBtn.setVisibility(View.VISIBLE);
	}


	private void callCheckActivity(Location mlocation, String mLocAdd) {
		if (mlocation != null) {
			new EasyCustPrefrences(mContext).setLatitude(mlocation.getLatitude());
			new EasyCustPrefrences(mContext).setlongitude(mlocation.getLongitude());
			startActivityWithAnim(new Intent(mContext, EventLocationAttendActivity.class), BaseAnimation.EFFECT_TYPE.TAB_FADE);
			finishActivityWithAnim();
		} else {
			Utility.ShowToast(getString(R.string.no_loc), mContext);
		}
	}

	/**
	 * Each refresh creates a new LocationClass with a new listener, then getLocation connects its
	 * client only if statusCheck passes.
	 */
	private void getLocationClass() {
		initializedLocation();
		mLocationClass.initializeGoogleApi();
		getLocation();
	}

	private void getCurrentLoc() {
		// One-shot reading: stopGettingLocation runs after the first callback, whether the
		// location is null or not, and locBtn3 is enabled in both cases.
		mListen.startGettingLocation(new GetCurrentLocation.getLocation() {
			@Override
			public void onLocationChanged(Location loc) {
				locBtn3.setEnabled(true);
				if (loc != null) {
					// Html.fromHtml collapses the "\n" into a space, so the line break comes from
					// the <br> tag. With lat 25.2 and lng 55.3, the text reads "3:- Lat
					// =25.2-Lng=55.3".
					mLocationStr3 = "<font color=\"#fcae03\">" + "3:- Lat =" + loc.getLatitude() + "-Lng=" + loc.getLongitude() + "\n" + "</font><br>";
					setLocationAddress();
					getAddress("" + loc.getLatitude(), "" + loc.getLongitude(), 3);

				} else {
					textView.append("\n");
				}
				mListen.stopGettingLocation();
			}
		});
	}

	/**
	 * Rebuilds the whole text from the three lines; a source that has not reported still holds ""
	 * and adds nothing.
	 */
	private void setLocationAddress() {
		textView.setText("");
		textView.append(Html.fromHtml(mLocationStr1));
		textView.append(Html.fromHtml(mLocationStr2));
		textView.append(Html.fromHtml(mLocationStr3));
	}

	/**
	 * Takes lat and lng as strings and parses them back to doubles. The provider name "A" only
	 * labels the Location object.
	 */
	private void getAddress(String lat, String lng, int num) {
		location_tv_value.setText(lat+", "+lng);
		Log.d(TAG, lat + "\n" + lng);
		String addressL = "";
		Location loc = new Location("A");
		loc.setLatitude(Double.parseDouble(lat));
		loc.setLongitude(Double.parseDouble(lng));
		if (num == 1) {
			mLoc1 = loc;
		} else if (num == 2) {
			mLoc2 = loc;
		} else {
			mLoc3 = loc;
		}
		if (Utility.isOnline(mContext)) {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());

			try {
				// Geocoder lookup is synchronous on the calling thread. On an IOException the marker
				// title is the raw lat and lng, as offline.
				List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
				// Only the first result is used. Plain string concatenation turns a missing part
				// into the text "null", for example "Main St,\nnull, Dubai, …".
				if (addresses != null && addresses.size() > 0) {
					String address = addresses.get(0).getAddressLine(0);
					String addressLocality = addresses.get(0).getLocality();
					String addressAdminArea = addresses.get(0).getAdminArea();
					String addressCountry = addresses.get(0).getCountryName();
					String addressPostalCode = addresses.get(0).getPostalCode();
					addressL = address + ",\n" + addressLocality + ", " + addressAdminArea + ", "
							+ addressCountry + "\n " + addressPostalCode;
					// With an address, the marker title is that address prefixed with "-";
					// otherwise it is the raw lat and lng on two lines.
					addgoogleMarker(loc, num, "-"+ addressL);
					if (num == 1) {
						mLocAdd1 = address + ",\n" + addressLocality + ", " + addressAdminArea + ", "
								+ addressCountry + "\n " + addressPostalCode;
					} else if (num == 2) {
						mLocAdd2 = address + ",\n" + addressLocality + ", " + addressAdminArea + ", "
								+ addressCountry + "\n " + addressPostalCode;
					} else {
						mLocAdd3 = address + ",\n" + addressLocality + ", " + addressAdminArea + ", "
								+ addressCountry + "\n " + addressPostalCode;
					}

				} else {
					addgoogleMarker(loc, num, lat+"\n"+lng);
				}
			} catch (IOException e) {
				e.printStackTrace();
				addgoogleMarker(loc, num, lat+"\n"+lng);
			}
		} else {
			addgoogleMarker(loc, num,lat+"\n"+lng);
		}
	}

	/**
	 * Requests no new fix and only reuses the cached cLat and cLong. Once a fix exists, it also
	 * installs HandlerLoc.LocHandler, which then receives each later fused fix from sendMessage
	 * and only logs it.
	 */
	private void getFusedLoc() {
		GpsConnectivity.displayLocationSettingsRequest(this,REQUEST_CHECK_SETTINGS);
		// The reading counts if either value is non-zero, so lat 0 with lng 55.3 still passes.
		if (cLat != 0 || cLong != 0) {
			locBtn1.setEnabled(true);
			mLocationStr1 = "<font color=\"#00AF00\">" + "1:- Lat =" + cLat + "-Lng=" + cLong + "\n" + "</font><br>";
			setLocationAddress();
			getAddress("" + cLat, "" + cLong, 1);
			HandlerLoc.LocHandler = new Handler(new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					Log.e("location", msg.toString() + "==");
					return true;
				}
			});
		}
	}
	/**
	 * If statusCheck returns false, no client is connected, so source 2 gives nothing on this
	 * refresh.
	 */
	private void getLocation() {

		boolean isEnable = mLocationClass.statusCheck();
		Log.v("isEnable", "isEnable:: " + isEnable);
		if (isEnable) {
			mLocationClass.initializeGoogleApi();
			if (mLocationClass.mGoogleApiClient != null) {
				mLocationClass.mGoogleApiClient.connect();
			}
		}
	}
	/**
	 * here initializing variable and check for Google API availability
	 */
	private void startTracking() {
		Log.d("location", "startTracking");
		int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resp == ConnectionResult.SUCCESS) {
			googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
			if (!googleApiClient.isConnected() || !googleApiClient.isConnecting())
				googleApiClient.connect();
		} else {
			Log.e("location", "unable to connect to google play services.");
		}
	}
	
	private void initializedLocation() {
		mLocationClass = new LocationClass(MylocationActivity.this, new LocationClass.onLocationGetListener() {
			@Override
			public void onLocationGetChanged(Location loc) {
				if (loc != null) {
					locBtn2.setEnabled(true);
					mLocationStr2 = "<font color=\"#ea1c0d\">" + "2:- Lat =" + loc.getLatitude() + "-Lng=" + loc.getLongitude() + "\n" + "</font><br>";
					setLocationAddress();
					getAddress("" + loc.getLatitude(), "" + loc.getLongitude(), 2);

				} else {
					textView.append("\n");
				}
				mLocationClass.callOnPause();
			}
		});
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	/**
	 * requests fused location updates once the client is connected
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle) {
		// Asks for high-accuracy updates every second, with the fastest interval also at one
		// second.
		locationRequest = LocationRequest.create();
		locationRequest.setInterval(1 * 1000);
		locationRequest.setFastestInterval(1 * 1000);
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		// Without either location permission, no updates are requested, and cLat and cLong stay 0
		// until onRequestPermissionsResult calls this again.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			// Updates are delivered to this activity's onLocationChanged.
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location.getLatitude() != 0) {
			cLat = location.getLatitude();
			cLong = location.getLongitude();
			Log.e("location", cLat + "===" + cLong);
			mLocationStr1 = "<font color=\"#00AF00\">" + "1:- Lat =" + cLat + "-Lng=" + cLong + "\n" + "</font><br>";
			setLocationAddress();
			sendMessage(location);

		}
	}

	/**
	 * Forwards the fix to the shared static handler if one is set. The handler is null before
	 * getFusedLoc first sees a fix, and again after onDestroy.
	 */
	private void sendMessage(Location location) {
		Message msg = new Message();
		msg.obj = location;
		if (HandlerLoc.LocHandler != null) {
			HandlerLoc.LocHandler.sendMessage(msg);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Retries whatever the grant result is, since onConnected checks the permission itself. If
		// the client is not yet connected, onConnected will run on connection anyway.
		if (requestCode == PERMISSION_REQUEST_CODE_LOCATION && googleApiClient != null && googleApiClient.isConnected()) {
			onConnected(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every source stops listening with the screen, and the shared handler lets go of it.
		if (googleApiClient != null) {
			if (googleApiClient.isConnected())
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			googleApiClient.disconnect();
		}
		if (mLocationClass != null)
			mLocationClass.callOnPause();
		mListen.stopGettingLocation();
		HandlerLoc.LocHandler = null;
	}

	// check Permission
	private void checkLocationPermision() {
		// Asks only for the fine location permission; the answer comes back in
		// onRequestPermissionsResult.
		if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), this)) {
			Log.d("Location:", "checkPermission true");
		} else {
			Log.d("Location:", "checkPermission false");
			requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), this);
		}
	}

	/*
        Check Permission method return true if granted
        */
	public static boolean checkPermission(String strPermission, Context context, Activity activity) {
		// Returns true only when the permission is granted; the activity argument is not used
		// here.
		int result = ContextCompat.checkSelfPermission(context, strPermission);
		if (result == PackageManager.PERMISSION_GRANTED) {
			Log.d("Location:", "checkPermission true");
			return true;
		} else {
			Log.d("Location:", "checkPermission false");
			return false;
		}
	}

	/*
    Shows a hint if a rationale should be shown, otherwise requests the permission
     */
	public void requestPermission(final String strPermission, int perCode, final Context context, final Activity activity) {

		// When a rationale is due, a toast explains it before the request.
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, strPermission)) {
			Log.d("requestPermission:", "requestPermission true");
			Toast.makeText(context, getString(R.string.gps_pemission), Toast.LENGTH_LONG).show();
			ActivityCompat.requestPermissions(activity, new String[]{strPermission}, perCode);
		} else {
			Log.d("requestPermission:", "requestPermission false");
			ActivityCompat.requestPermissions(activity, new String[]{strPermission}, perCode);
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
	}

	/**
	 * sets up the map once it is ready
	 * @param googleMap
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		// mMap is assigned before the permission check, so markers can still be added without
		// permission; only the my-location layer, the zoom and the UI controls are skipped.
		mMap = googleMap;
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		mMap.clear();
		mMap.setMyLocationEnabled(true);
		// Zoom level 17 is kept by later moveCamera calls, since newLatLng only changes the
		// target.
		mMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
		mMap.getUiSettings().setMyLocationButtonEnabled(true);
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);
		mMap.getUiSettings().setZoomGesturesEnabled(true);

	}

	/**
	 * Each call adds a marker without removing earlier ones; only mMap.clear() at refresh resets
	 * them. The camera moves to the newest marker. A reading that comes before the map gets no
	 * marker.
	 */
	private void addgoogleMarker(Location location, int locFrom, String address) {
		if (mMap == null) {
			return;
		}
		LatLng cur = new LatLng(location.getLatitude(), location.getLongitude());
		mMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).
				title(address).
				icon(BitmapDescriptorFactory.
						defaultMarker(getMarkerHue(locFrom))));
		// Jumps to the newest marker without animation.
		mMap.moveCamera(CameraUpdateFactory.newLatLng(cur));
	}

	/**
	 * Source 1 is green, 2 is red and 3 is orange; any other value falls back to violet.
	 */
	private float getMarkerHue(int i) {
		float hue = BitmapDescriptorFactory.HUE_VIOLET;
		switch (i) {
			case 1:
				hue = BitmapDescriptorFactory.HUE_GREEN;
				break;
			case 2:
				hue = BitmapDescriptorFactory.HUE_RED;
				break;
			case 3:
				hue = BitmapDescriptorFactory.HUE_ORANGE;
				break;


		}
		return hue;
	}
}
