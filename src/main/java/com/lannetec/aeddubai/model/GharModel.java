/*
 * Holds one household member card read from a JSON object. Each field is copied once in the
 * constructor. The getters are read-only, and mobile is read directly as a public field.
 */
package com.lannetec.aeddubai.model;

import org.json.JSONObject;

/**
 * One ghar (household) member card (ghar_details.php). Missing keys become "".
 */
public class GharModel {
    private String fullname;
    private String photo_url;
    private String photo;
    public String mobile;
    private String whatsapp;
    private String email;

    /**
     * Takes the same keys as a gents card except nfc_code. Absent keys leave their field as "".
     */
    public GharModel(JSONObject object) {
        fullname = object.optString("fullname");
        photo_url = object.optString("photo_url");
        photo = object.optString("photo");
        mobile = object.optString("mobile");
        whatsapp = object.optString("whatsapp");
        email = object.optString("email");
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
}
