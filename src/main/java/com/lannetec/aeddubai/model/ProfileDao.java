/*
 * Serializable user profile built positionally or from JSON; both constructors derive isHof by
 * comparing hofid with itsid, ignoring case.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ProfileDao implements Serializable {
    public String gmap;
    public String hofid;
    public String itsid;
    public String fullname;
    public String token="";
    public String photo;
    /**
     * Neither constructor sets isOwner; it stays false until assigned.
     */
    public boolean isHof=false,isOwner=false;

    public ProfileDao(String gmap, String hofid, String itsid, String fullname) {
        this.gmap = gmap;
        this.hofid = hofid;
        this.itsid = itsid;
        this.fullname = fullname;
        // hofid must not be null here, or equalsIgnoreCase throws NullPointerException.
        isHof=this.hofid.equalsIgnoreCase(this.itsid);
    }

    public ProfileDao(JSONObject object){
        gmap = object.optString("gmap");
        hofid = object.optString("hofid");
        itsid = object.optString("itsid");
        fullname = object.optString("fullname");
        token = object.optString("token");
        // The fixed URL prefix is always added, so a missing photo key leaves the prefix alone.
        photo ="https://community.example/photos/"+object.optString("photo");

        isHof=hofid.equalsIgnoreCase(itsid);
    }
}
