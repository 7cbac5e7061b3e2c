/*
 * Serializable record of a family member at an event, with public fields and one static list
 * shared by every instance.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EventFamilyDao implements Serializable {

    public String mName;
    public String mItesNumber;
    public String mVenue;
    public String mEventPlace;
    public String mYear;
    public String mEventId;
    public boolean mJaman;
    public String mJamanString;
    public boolean mIsGuest;

    public String mArriveStatus;




    /**
     * Static, so setArrayList on any instance replaces the list for all; it starts null and is not
     * written out when an instance is serialized.
     */
    public static ArrayList<EventFamilyDao> mFamilylist;

    public void setArrayList(ArrayList<EventFamilyDao> mFamilylist){
        EventFamilyDao.mFamilylist =mFamilylist;
    }
    public  ArrayList<EventFamilyDao> getArrayList(){
        return mFamilylist;
    }


    public EventFamilyDao() {
    }

    /**
     * Parameter order differs from field order: mItesNumber comes before mName.
     */
    public EventFamilyDao(String mItesNumber, String mName, boolean mJaman, String mJamanString, boolean mIsGuest,
                          String mVenue, String mEventPlace, String mYear, String mEventId, String mArriveStatus) {
        this.mItesNumber = mItesNumber;
        this.mName = mName;
        this.mJaman = mJaman;
        this.mJamanString = mJamanString;
        this.mIsGuest = mIsGuest;
        this.mVenue = mVenue;
        this.mEventPlace = mEventPlace;
        this.mYear = mYear;
        this.mEventId = mEventId;
        this.mArriveStatus = mArriveStatus;
    }

}
