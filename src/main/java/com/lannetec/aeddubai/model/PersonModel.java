/*
 * Serializable person record of six strings plus coordinates.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class PersonModel implements Serializable {

    public String mPname, mResidence, mOfficenumber, mPhonenumber, mGender, mPhotos;
    /**
     * Neither constructor sets the coordinates, so a person whose coordinates were never assigned
     * reads as 0.0, 0.0.
     */
    public double mLatitude = 0.0d, mLongitude = 0.0d;

    public PersonModel() {
    }

    public PersonModel(String mPname, String mResidence, String mOfficenumber, String mPhonenumber, String mGender, String mPhotos) {
        this.mPname = mPname;
        this.mGender = mGender;
        this.mPhotos = mPhotos;
        this.mResidence = mResidence;
        this.mOfficenumber = mOfficenumber;
        this.mPhonenumber = mPhonenumber;
    }
}
