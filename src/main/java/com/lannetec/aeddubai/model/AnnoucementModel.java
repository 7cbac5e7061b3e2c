/*
 * Serializable announcement record with public string fields and two UI flags.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class AnnoucementModel implements Serializable {


    public String date;
    public String id;

    public boolean isImage = false;
    public String time;
    public String subject;
    public String mtype;
    public String times;

    /**
     * Both flags start false, and no constructor sets them.
     */
    public boolean isCheckBoxSelected = false;

    public AnnoucementModel() {
    }

    /**
     * Takes date first and id fourth, unlike the six-argument form; times stays null.
     */
    public AnnoucementModel(String date, String time, String subject, String id, String mtype) {
        this.date = date;
        this.time = time;
        this.subject = subject;
        this.id = id;
        this.mtype = mtype;

    }

    /**
     * Takes id first and also fills times.
     */
    public AnnoucementModel(String id, String date, String time, String subject, String mtype,String times) {
        this.id = id;
        this.date =date;
        this.time = time;
        this.subject =subject;
        this.mtype = mtype;
        this.times=times;

    }
}
