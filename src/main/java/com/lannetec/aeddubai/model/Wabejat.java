/*
 * Holds eleven String properties, each with a plain getter and setter that store or return the
 * value as given. Nothing validates, converts or defaults any value, so each field starts null.
 * Because every field is a String, default Java serialization covers the whole object.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class Wabejat implements Serializable {
    /**
     * The accessors use upper-cased names for some fields, for example getIDNO for iDNO and
     * getWSTATUS for wSTATUS.
     */
    private String type,iDNO,iEJAMAATID,year, itsType, isReg, wSTATUS, location, updatedOn, updatedBy, tempAccess;


    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setIDNO(String iDNO) {
        this.iDNO = iDNO;
    }

    public String getIDNO() {
        return this.iDNO;
    }

    public String getIEJAMAATID() {
        return iEJAMAATID;
    }

    public void setIEJAMAATID(String iEJAMAATID) {
        this.iEJAMAATID = iEJAMAATID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getItsType() {
        return itsType;
    }

    public void setItsType(String itsType) {
        this.itsType = itsType;
    }

    public String getIsReg() {
        return isReg;
    }

    public void setIsReg(String isReg) {
        this.isReg = isReg;
    }

    public String getWSTATUS() {
        return wSTATUS;
    }

    /**
     * The upper-case parameter WSTATUS is stored in the field wSTATUS.
     */
    public void setWSTATUS(String WSTATUS) {
        this.wSTATUS = WSTATUS;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getTempAccess() {
        return tempAccess;
    }

    public void setTempAccess(String tempAccess) {
        this.tempAccess = tempAccess;
    }
}
