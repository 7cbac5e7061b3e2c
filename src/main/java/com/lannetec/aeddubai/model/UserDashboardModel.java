/*
 * Builds one dashboard record from a single JSON object. Plain text values are read with
 * optString, so a missing key gives an empty string. Nested sections are read as JSON objects or
 * one JSON array, and any key containing "wajebaat" is handled in a loop. The JSON-typed fields
 * are transient and travel through Java serialization as one JSON array string. writeObject and
 * readObject must therefore list those eight sections in the same order.
 */
package com.lannetec.aeddubai.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDashboardModel implements Serializable {

    /**
     * Returns the section read from the key "sabil1", whatever the year in this accessor's name.
     */
    public JSONObject getSabil_2018() {
        return sabil1;
    }

    public void setSabil_2018(JSONObject sabil1) {
        this.sabil1 = sabil1;
    }

    /**
     * Returns the section read from the key "sabil2".
     */
    public JSONObject getSabil_2019() {
        return sabil2;
    }

    public void setSabil_2019(JSONObject sabil2) {
        this.sabil2 = sabil2;
    }

    public JSONObject getFmb_1440_1441() {
        return fmb_1440_1441;
    }

    public void setFmb_1440_1441(JSONObject fmb_1440_1441) {
        this.fmb_1440_1441 = fmb_1440_1441;
    }

    /**
     * Filled from the key "fmb2"; carried through serialization in slot 3 of the section array.
     */
    public transient JSONObject fmb_1440_1441;
    /**
     * These are the only fields default serialization writes. The "" start value of total_gents is
     * overwritten by the constructor.
     */
    public String total_gents = "", total_ladies, total_child, total_incomplete_locked, ghar_id, ghar_type, defaulter_details, total_ghar_members;
    /**
     * In the serialized section array these sit in slots 2, 0 and 1 respectively.
     */
    public transient JSONObject fmb_1439_1440, sabil1, sabil2;

    public JSONObject getWajebat_1439() {
        return wajebat_1439;
    }

    /**
     * Set only when the wajebaat entry is a JSON object; slot 6 of the section array.
     */
    public transient JSONObject wajebat_1439;

    /**
     * wajebat_value stays "" unless the wajebaat entry is a string. wajebat_key holds whichever
     * matching key was seen last.
     */
    public String wajebat_key, wajebat_value = "";


    public String getWajebat_key() {
        return this.wajebat_key;
    }

    public void setWajebat_key(String wajebat_key) {
        this.wajebat_key = wajebat_key;
    }

    public String getWajebat_value() {
        return this.wajebat_value;
    }

    public void setWajebat_value(String wajebat_value) {
        this.wajebat_value = wajebat_value;
    }



    public String getTotal_gents() {
        return total_gents;
    }

    public void setTotal_gents(String total_gents) {
        this.total_gents = total_gents;
    }

    public String getTotal_ladies() {
        return total_ladies;
    }

    public void setTotal_ladies(String total_ladies) {
        this.total_ladies = total_ladies;
    }

    public String getTotal_child() {
        return total_child;
    }

    public void setTotal_child(String total_child) {
        this.total_child = total_child;
    }

    public String getTotal_incomplete_locked() {
        return total_incomplete_locked;
    }

    public void setTotal_incomplete_locked(String total_incomplete_locked) {
        this.total_incomplete_locked = total_incomplete_locked;
    }

    public String getGhar_id() {
        return ghar_id;
    }

    public void setGhar_id(String ghar_id) {
        this.ghar_id = ghar_id;
    }

    public String getGhar_type() {
        return ghar_type;
    }

    public void setGhar_type(String ghar_type) {
        this.ghar_type = ghar_type;
    }

    public String getDefaulter_details() {
        return defaulter_details;
    }

    public void setDefaulter_details(String defaulter_details) {
        this.defaulter_details = defaulter_details;
    }

    public String getTotal_ghar_members() {
        return total_ghar_members;
    }

    public void setTotal_ghar_members(String total_ghar_members) {
        this.total_ghar_members = total_ghar_members;
    }

    public JSONObject getNiyaaz_1440_1441() {
        return niyaaz_1440_1441;
    }

    public void setNiyaaz_1440_1441(JSONObject niyaaz_1440_1441) {
        this.niyaaz_1440_1441 = niyaaz_1440_1441;
    }

    /**
     * Filled from "niyaaz1" and "niyaaz2"; slots 4 and 5 of the section array.
     */
    public transient JSONObject niyaaz_1439_1440, niyaaz_1440_1441;
    /**
     * The one section kept as an array; it must stay last, at slot 7, since readObject reads it
     * with optJSONArray.
     */
    public transient JSONArray saifee_masjid_tameer;

    public JSONObject getNiyaaz_1439_1440() {
        return niyaaz_1439_1440;
    }

    public void setNiyaaz_1439_1440(JSONObject niyaaz_1439_1440) {
        this.niyaaz_1439_1440 = niyaaz_1439_1440;
    }

    public JSONObject getFmb_1439_1440() {
        return fmb_1439_1440;
    }

    public void setFmb_1439_1440(JSONObject fmb_1439_1440) {
        this.fmb_1439_1440 = fmb_1439_1440;
    }

    public JSONArray getSaifee_masjid_tameer() {
        return saifee_masjid_tameer;
    }

    public void setSaifee_masjid_tameer(JSONArray saifee_masjid_tameer) {
        this.saifee_masjid_tameer = saifee_masjid_tameer;
    }

    /**
     * Nested sections whose key is absent, or whose value has the wrong JSON type, are left null.
     * Callers must null-check them.
     */
    public UserDashboardModel(JSONObject jsonObject) {
        total_gents = jsonObject.optString("total_gents");
        total_ladies = jsonObject.optString("total_ladies");
        total_child = jsonObject.optString("total_child");
        total_incomplete_locked = jsonObject.optString("total_incomplete_locked");
        ghar_id = jsonObject.optString("ghar_id");
        ghar_type = jsonObject.optString("ghar_type");
        defaulter_details = jsonObject.optString("defaulter_details");
        total_ghar_members = jsonObject.optString("total_ghar_members");
        sabil1 = jsonObject.optJSONObject("sabil1");
        sabil2 = jsonObject.optJSONObject("sabil2");

        Iterator<String> iter = jsonObject.keys();

        // The wajebaat entry may be either a details object or a plain status string
        while (iter.hasNext()) {
            String key = iter.next();

            // Matches by substring, so every key containing "wajebaat" is visited. If several
            // match, the one the iterator returns last decides wajebat_key.
            if (key.contains("wajebaat")) {
                wajebat_key = key;
                try {
                    // A value that is neither an object nor a string, such as a number, still sets
                    // wajebat_key but changes neither wajebat_1439 nor wajebat_value.
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONObject) {
                        wajebat_1439 = jsonObject.optJSONObject(wajebat_key);
                    } else {
                        if (value instanceof String) {
                            wajebat_value = jsonObject.optString(wajebat_key);
                        }
                    }

                } catch (JSONException e) {
                    // The error is only printed, so construction goes on with the remaining keys.
                    e.printStackTrace();
                }
            }
        }

        // Without the key, the field stays null.
        if (jsonObject.has("niyaaz1"))
            niyaaz_1439_1440 = jsonObject.optJSONObject("niyaaz1");

        if (jsonObject.has("niyaaz2"))
            niyaaz_1440_1441 = jsonObject.optJSONObject("niyaaz2");

        if (jsonObject.has("fmb1"))
            fmb_1439_1440 = jsonObject.optJSONObject("fmb1");

        if (jsonObject.has("fmb2"))
            fmb_1440_1441 = jsonObject.optJSONObject("fmb2");

        if (jsonObject.has("saifee_masjid_tameer"))
            saifee_masjid_tameer = jsonObject.optJSONArray("saifee_masjid_tameer");
    }

    /**
     * The JSON sections are not Serializable themselves, so they are written as the text of one
     * JSON array, in a fixed order, and read back from it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the non-transient String fields first; readObject must call defaultReadObject
        // before reading the section string.
        out.defaultWriteObject();
        // Slot order: sabil1, sabil2, fmb_1439_1440, fmb_1440_1441, niyaaz_1439_1440,
        // niyaaz_1440_1441, wajebat_1439, saifee_masjid_tameer.
        out.writeObject(new JSONArray(Arrays.asList(sabil1, sabil2, fmb_1439_1440, fmb_1440_1441, niyaaz_1439_1440,
                niyaaz_1440_1441, wajebat_1439, saifee_masjid_tameer)).toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            // Each opt call below returns null for a slot that does not hold the expected object
            // or array type.
            JSONArray sections = new JSONArray((String) in.readObject());
            sabil1 = sections.optJSONObject(0);
            sabil2 = sections.optJSONObject(1);
            fmb_1439_1440 = sections.optJSONObject(2);
            fmb_1440_1441 = sections.optJSONObject(3);
            niyaaz_1439_1440 = sections.optJSONObject(4);
            niyaaz_1440_1441 = sections.optJSONObject(5);
            wajebat_1439 = sections.optJSONObject(6);
            saifee_masjid_tameer = sections.optJSONArray(7);
        } catch (JSONException e) {
            // Malformed JSON is rethrown as InvalidObjectException, so callers see it as an
            // ordinary IOException from the stream.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
