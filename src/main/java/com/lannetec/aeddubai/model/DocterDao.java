/*
 * Serializable record of three public strings; its only constructor sets all of them, and there is
 * no empty constructor.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class DocterDao implements Serializable {
   public String doctorname,designation,mobilenumber;

    public DocterDao(String doctorname, String designation, String mobilenumber) {
        this.doctorname = doctorname;
        this.designation = designation;
        this.mobilenumber = mobilenumber;
    }
}
