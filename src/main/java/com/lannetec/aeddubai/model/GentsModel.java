/*
 * Holds one contact card read from a JSON object. Every field is copied once in the constructor,
 * then exposed read-only through getters, except mobile, which is a public field. Unlike the other
 * cards it also carries nfc_code.
 */
package com.lannetec.aeddubai.model;

import org.json.JSONObject;

/**
 * One gents/ladies/children card (gents_details.php and the like). Missing keys become "".
 */
public class GentsModel {
    private String fullname;
    private String photo_url;
    private String photo;
    public String mobile;
    private String whatsapp;
    private String email;
    private String nfc_code;

    public GentsModel(JSONObject object) {
        // optString gives the string form of non-string values, so a numeric 5 becomes "5".
        fullname = object.optString("fullname");
        photo_url = object.optString("photo_url");
        photo = object.optString("photo");
        mobile = object.optString("mobile");
        whatsapp = object.optString("whatsapp");
        email = object.optString("email");
        nfc_code = object.optString("nfc_code");
    }

    public String getFullname() {
        return fullname;
    }

    public String getPhoto_url() {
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

    public String getNfc_code() {
        return nfc_code;
    }
}
