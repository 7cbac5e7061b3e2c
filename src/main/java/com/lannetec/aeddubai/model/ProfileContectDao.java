/*
 * Serializable set of contact strings (residence, office, mobile, mobiles and email), built
 * positionally or from JSON.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ProfileContectDao implements Serializable {

    public String residence, office, mobile, mobiles,email;

    public ProfileContectDao(String residence, String office, String mobile, String mobiles, String email) {
        this.residence = residence;
        this.office = office;
        this.mobile = mobile;
        this.mobiles = mobiles;

        this.email = email;
    }


    /**
     * Each missing key becomes "" through optString, so no field is null after this constructor.
     */
    public ProfileContectDao(JSONObject object) {

        residence = object.optString("residence");
        office = object.optString("office");
        mobile = object.optString("mobile");
        mobiles = object.optString("mobiles");

        email = object.optString("email");
    }
}
