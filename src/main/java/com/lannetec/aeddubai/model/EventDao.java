/*
 * Serializable event record with a positional constructor and two JSON constructors for two
 * response shapes: one keyed by lowercase e_ and at_ names, the other by capitalised Event_ names.
 * Both JSON constructors pull the start and end times out of a free-form text field with the
 * shared TIME pattern.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EventDao implements Serializable {
    public String e_id;
    public String e_year;
    public String e_name;

    public String e_date;
    public String e_hedate, e_venue, event_r, at_guest, at_venue, at_jaman, at_itsid, e_enddate, e_canc_date;
    public String mStartTime;
    public String mEndTime;

    public String e_date_time;

    public String registered;

    // event type flag
    public int s_type = 1;

    // an hour:minute time, as in "10:00-12:00"
    private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}");

    /**
     * Leaves e_canc_date, mStartTime, mEndTime, e_date_time and registered null, and s_type at 1.
     */
    public EventDao(String e_id, String e_year, String e_name, String e_date, String e_hedate, String e_venue, String event_r, String at_guest, String at_venue, String at_jaman, String at_itsid, String e_enddate) {
        this.e_id = e_id;
        this.e_year = e_year;
        this.e_name = e_name;
        this.e_date = e_date;
        this.e_hedate = e_hedate;
        this.e_venue = e_venue;
        this.event_r = event_r;
        this.at_guest = at_guest;
        this.at_venue = at_venue;
        this.at_jaman = at_jaman;
        this.at_itsid = at_itsid;
        this.e_enddate = e_enddate;

    }


    public EventDao(JSONObject object) {
        // optString yields "" for any missing key, so after this constructor only e_date_time and
        // registered are null.
        e_id = object.optString("e_id");
        e_year = object.optString("e_year");
        e_name = object.optString("e_name");
        e_date = object.optString("e_date");
        e_hedate = object.optString("e_hedate");
        e_venue = object.optString("e_venue");
        event_r = object.optString("event_r");
        at_guest = object.optString("at_guest");
        at_venue = object.optString("at_venue");
        at_jaman = object.optString("at_jaman");
        at_itsid = object.optString("at_itsid");
        e_enddate = object.optString("e_enddate");
        e_canc_date = object.optString("e_canc_date");


        // The first two times in e_time_slot are the start and end: "10:00-12:00" gives start "10:00"
        // and end "12:00", also after a date part. A time that is missing becomes "".
        Matcher times = TIME.matcher(object.optString("e_time_slot"));
        // The second find() resumes after the first match, so these two calls must stay in this
        // order.
        mStartTime = times.find() ? times.group() : "";
        mEndTime = times.find() ? times.group() : "";
    }

    public EventDao(JSONObject object, boolean isAny) {
        // Fields not read here, such as e_year, e_venue and e_canc_date, stay null, not "".
        e_id = object.optString("Event_id");
        e_name = object.optString("Event_Name");
        e_date = object.optString("Event_Date");
        e_date_time = object.optString("Event_start_DateTime");

        // Same rule: the first two times in the value, "" for a missing one.
        Matcher times = TIME.matcher(object.optString("Event_start_DateTime"));
        mStartTime = times.find() ? times.group() : "";
        mEndTime = times.find() ? times.group() : "";

        at_jaman = object.optString("Jaman");
        // Unlike the field default of 1, a missing or non-numeric s_type becomes 0 here.
        s_type = object.optInt("s_type", 0);

        // registration status of the event
        registered = object.optString("st");

    }
}
