package com.lannetec.aeddubai.model;

import java.io.Serializable;

/**
 * Plain serializable bean. Every value, numeric-looking ones included, is a String, so parse
 * before doing arithmetic.
 */
public class Fmb141  implements Serializable {
    /**
     * All fields start null; only the setters assign them.
     */
    private String id;
    private String itsid;
    private String hofid;
    private String sstatus;
    private String period;
    private String gharId;
    private String takhmeen;
    private String hub;
    private String noOfThaali;
    private String hubColor;
    private String thaaliColor;
    private String status;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The itsid
     */
    public String getItsid() {
        return itsid;
    }

    /**
     * @param itsid The itsid
     */
    public void setItsid(String itsid) {
        this.itsid = itsid;
    }

    /**
     * @return The hofid
     */
    public String getHofid() {
        return hofid;
    }

    /**
     * @param hofid The hofid
     */
    public void setHofid(String hofid) {
        this.hofid = hofid;
    }

    /**
     * @return The sstatus
     */
    public String getSstatus() {
        return sstatus;
    }

    /**
     * @param sstatus The sstatus
     */
    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    /**
     * @return The period
     */
    public String getPeriod() {
        return period;
    }

    /**
     * @param period The period
     */
    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * @return The gharId
     */
    public String getGharId() {
        return gharId;
    }

    /**
     * @param gharId The gharId
     */
    public void setGharId(String gharId) {
        this.gharId = gharId;
    }

    /**
     * @return The takhmeen
     */
    public String getTakhmeen() {
        return takhmeen;
    }

    /**
     * @param takhmeen The takhmeen
     */
    public void setTakhmeen(String takhmeen) {
        this.takhmeen = takhmeen;
    }

    /**
     * @return The hub
     */
    public String getHub() {
        return hub;
    }

    /**
     * @param hub The hub
     */
    public void setHub(String hub) {
        this.hub = hub;
    }

    /**
     * @return The noOfThaali
     */
    public String getNoOfThaali() {
        return noOfThaali;
    }

    /**
     * @param noOfThaali The noOfThaali
     */
    public void setNoOfThaali(String noOfThaali) {
        this.noOfThaali = noOfThaali;
    }

    /**
     * @return The hubColor
     */
    public String getHubColor() {
        return hubColor;
    }

    /**
     * @param hubColor The hubColor
     */
    public void setHubColor(String hubColor) {
        this.hubColor = hubColor;
    }

    /**
     * @return The thaaliColor
     */
    public String getThaaliColor() {
        return thaaliColor;
    }

    /**
     * @param thaaliColor The thaaliColor
     */
    public void setThaaliColor(String thaaliColor) {
        this.thaaliColor = thaaliColor;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
