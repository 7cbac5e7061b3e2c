/*
 * Keeps a latitude and longitude pair as text in a private SharedPreferences file, so they survive
 * restarts. Each value is written and read on its own.
 */
package com.lannetec.aeddubai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location chosen on the map screens, read back by the self-attendance screen. Both values
 * are 0 until set.
 */
public class EasyCustPrefrences {
    private static final String SHARED_PREFERENCE_NAME = "EasyCustSharedPreference";
    private SharedPreferences sharedPreferences;

    public EasyCustPrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setLatitude(double latitude) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as String.valueOf text, so 25.2048 is kept as "25.2048" and Double.parseDouble
        // reads it back unchanged.
        editor.putString("latitude", String.valueOf(latitude));
        // commit writes synchronously, so a read right after it sees the new value.
        editor.commit();
    }

    public double getLatitude() {
        // Before any set call, the default "0" parses to 0.0.
        return Double.parseDouble(sharedPreferences.getString("latitude", "0"));
    }

    public void setlongitude(double longitude) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("longitude", String.valueOf(longitude));
        editor.commit();
    }

    public double getlongitude() {
        return Double.parseDouble(sharedPreferences.getString("longitude", "0"));
    }
}
