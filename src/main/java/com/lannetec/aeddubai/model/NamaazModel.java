/*
 * Serializable pair of name and time strings, reachable through public fields or through the
 * getters and setters.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class NamaazModel implements Serializable {
    public String namaazName,namaazTime;

    public NamaazModel(String namaazName, String namaazTime) {
        this.namaazName = namaazName;
        this.namaazTime = namaazTime;
    }

    /**
     * Leaves both strings null.
     */
    public NamaazModel() {
    }

    public String getNamaazName() {
        return namaazName;
    }

    public void setNamaazName(String namaazName) {
        this.namaazName = namaazName;
    }

    public String getNamaazTime() {
        return namaazTime;
    }

    public void setNamaazTime(String namaazTime) {
        this.namaazTime = namaazTime;
    }
}
