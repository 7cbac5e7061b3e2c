/*
 * Serializable location record read from one JSON object.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationDao implements Serializable {

    public String  id,Loc_id,Loc_Name,cmp_id;
    public double Rediuse,Latitude,Longitude;

    public LocationDao(JSONObject object) {
        id = object.optString("id");
        Loc_id = object.optString("Loc_id");
        Loc_Name = object.optString("Loc_Name");
        // optDouble yields NaN for a missing or non-numeric key, so Rediuse, Latitude and
        // Longitude may be NaN; check with Double.isNaN before using them.
        Rediuse = object.optDouble("Rediuse");
        cmp_id = object.optString("cmp_id");
        Latitude = object.optDouble("Latitude");
        Longitude = object.optDouble("Longitude");
    }
}
