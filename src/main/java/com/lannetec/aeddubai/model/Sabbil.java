package com.lannetec.aeddubai.model;

import java.io.Serializable;

/**
 * Serializable bean. All values, amounts included, are strings and start null until set.
 */
public class Sabbil implements Serializable {
    private String iDNO;
    private String iEJAMAATID;
    private String sSTATUS;
    private String year;
    private String receiptDate;
    private String takhmeen;
    private String paid;
    private String balance;
    private String pdc;

    private String updatedOn;
    private String updatedBy;


    /**
     * @return The iDNO
     */
    public String getIDNO() {
        return iDNO;
    }

    /**
     * @param iDNO The iDNO
     */
    public void setIDNO(String iDNO) {
        this.iDNO = iDNO;
    }

    /**
     * @return The iEJAMAATID
     */
    public String getIEJAMAATID() {
        return iEJAMAATID;
    }

    /**
     * @param iEJAMAATID The iEJAMAATID
     */
    public void setIEJAMAATID(String iEJAMAATID) {
        this.iEJAMAATID = iEJAMAATID;
    }

    /**
     * @return The sSTATUS
     */
    public String getSSTATUS() {
        return sSTATUS;
    }

    /**
     * @param sSTATUS The sSTATUS
     */
    public void setSSTATUS(String sSTATUS) {
        this.sSTATUS = sSTATUS;
    }

    /**
     * @return The year
     */
    public String getYear() {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return The receiptDate
     */
    public String getReceiptDate() {
        return receiptDate;
    }

    /**
     * @param receiptDate The receiptDate
     */
    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }


    public String getTakhmeen() {
        return takhmeen;
    }


    public void setTakhmeen(String takhmeen) {
        this.takhmeen = takhmeen;
    }


    public String getPaid() {
        return paid;
    }

    /**
     * @param paid The Paid
     */
    public void setPaid(String paid) {
        this.paid = paid;
    }

    /**
     * @return The balance
     */
    public String getBalance() {
        return balance;
    }

    /**
     * @param balance The balance
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * @return The pdc
     */
    public String getPdc() {
        return pdc;
    }

    /**
     * @param pdc The pdc
     */
    public void setPdc(String pdc) {
        this.pdc = pdc;
    }

    /**
     * @return The updatedOn
     */
    public String getUpdatedOn() {
        return updatedOn;
    }

    /**
     * @param updatedOn The updatedOn
     */
    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * @return The updatedBy
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * @param updatedBy The updatedBy
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

}
