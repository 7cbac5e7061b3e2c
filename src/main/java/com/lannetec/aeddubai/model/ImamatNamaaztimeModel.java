/*
 * Bean of three strings with getters and setters; unlike most models in this package it is not
 * Serializable, so it cannot be put in an Intent as a Serializable extra.
 */
package com.lannetec.aeddubai.model;

public class ImamatNamaaztimeModel {

   /**
    * Package-private, so classes in this package can bypass the accessors.
    */
   String  masjid,fajr,zohr;

    public ImamatNamaaztimeModel(String masjid, String fajr, String zohr) {
        this.masjid = masjid;
        this.fajr = fajr;
        this.zohr = zohr;
    }

    public ImamatNamaaztimeModel() {
    }

    public String getMasjid() {
        return masjid;
    }

    public void setMasjid(String masjid) {
        this.masjid = masjid;
    }

    public String getFajr() {
        return fajr;
    }

    public void setFajr(String fajr) {
        this.fajr = fajr;
    }

    public String getZohr() {
        return zohr;
    }

    public void setZohr(String zohr) {
        this.zohr = zohr;
    }
}
