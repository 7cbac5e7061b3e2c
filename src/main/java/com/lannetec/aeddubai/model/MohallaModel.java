/*
 * Holds one official read from a JSON object. The label is supplied by the caller rather than read
 * from the object. mobile is a public field and everything else is read through getters.
 */
package com.lannetec.aeddubai.model;

import org.json.JSONObject;

/**
 * One mohalla official (mohalla_details.php). name is the key the official is listed under, such
 * as "mohalla_amil". Missing keys become "".
 */
public class MohallaModel {
    private String name;
    private String fullname;
    private String photo_url;
    private String photo;
    public String mobile;
    private String whatsapp;
    private String email;

    public MohallaModel(JSONObject object, String key) {
        // Taken from the caller's key, so objects of the same shape listed under different keys
        // get different names.
        name = key;
        fullname = object.optString("fullname");
        photo_url = object.optString("photo_url");
        photo = object.optString("photo");
        mobile = object.optString("mobile");
        whatsapp = object.optString("whatsapp");
        email = object.optString("email");
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Returns photo_url, the same value a getPhoto_url getter returns on the other card models.
     */
    public String getPhoto_urlString() {
        return photo_url;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getEmail() {
        return email;
    }
}
