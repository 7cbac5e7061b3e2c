package com.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.server.HTTPRequest;
import com.server.MyVolley;

/**
 * Common static helpers: network and GPS state, log, toast, keyboard, image loading and language
 * change.
 */
public class Utility {

    private static final String TAG = "Utility";
    private static boolean isVolleyInit = false;

    /**
     * @return true when the device's active network is connected
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void showLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void ShowToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Loads the image at url into imageView through MyVolley's ImageLoader, which is initialised on
     * first use. The url goes to the configured server (HTTPRequest.toServer).
     */
    public static void setImageUrlView(String url, ImageView imageView, Context context) {
        if (!isVolleyInit) {
            MyVolley.init(context.getApplicationContext());
            isVolleyInit = true;
        }
        MyVolley.getImageLoader().get(HTTPRequest.toServer(url), ImageLoader.getImageListener(imageView, 0, 0));
    }

    /**
     * Stores and applies the language ("Default", "gu", "hi"). When restart is true, toStart is
     * started as a new task and the activity is finished, so every screen is rebuilt in it.
     */
    public static void setNewLocale(String language, boolean restart, Activity activity, Class<?> toStart) {
        LocaleManager.setNewLocale(activity, language);
        if (restart) {
            Intent intent = new Intent(activity, toStart);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * @return true when "Allow mock locations" is switched on in the developer settings
     */
    public static boolean isMockSettingsON(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    public static boolean CheckEnableGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
