package com.lannetec.aeddubai.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GuestDao implements Serializable {
    public String mName;
    public String itsid,hofid;

    public String mJaman;
    public String mVenue;
    public String mEventPlace;
    public boolean isHof=false;

    /**
     * Missing JSON keys become empty strings through optString.
     */
    public GuestDao(JSONObject object) {
        mName = object.optString("e_name");
        mJaman = object.optString("at_jaman");
        mVenue = object.optString("e_venue");
        mEventPlace = object.optString("event_r");

        isHof=hofid!=null&&hofid.equalsIgnoreCase(itsid);
    }
}
