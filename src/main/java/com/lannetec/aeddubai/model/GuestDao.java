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
     * Missing JSON keys become empty strings through optString; a missing hofid stays null, so isHof is false.
     */
    public GuestDao(JSONObject object) {
        mName = object.optString("e_name");
        mJaman = object.optString("at_jaman");
        mVenue = object.optString("e_venue");
        mEventPlace = object.optString("event_r");
        itsid = object.optString("itsid");
        hofid = object.optString("hofid", null);

        isHof=hofid!=null&&hofid.equalsIgnoreCase(itsid);
    }
}
