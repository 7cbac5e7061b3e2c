package com.lannetec.aeddubai.Base;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Parser class
 */
public class BaseParser {
    /**
     * Stays "unknown" unless a subclass sets it.
     */
    protected String mResponseCode = "unknown";
    protected JSONObject responseObject = null; // Holds response object got
    // from web services.
    private String mMessage = "Can not connect to server";
    private String mStatus = "";
    private int mTotalrecords;
    private String GlobalError;
    private String mNextUri = "";

    /**
     * Parses the response and reads its status.
     *
     * @param result - response text
     * @return boolean - true if the response status is "success".
     */
    public boolean parse(String result) {
        // Null input or malformed JSON returns false and leaves responseObject from any earlier
        // parse. Valid JSON is kept even when status is not success, so its payload stays
        // readable. "status" is compared ignoring case; a missing one becomes "" and fails.
        if (result != null) {
            try {
                responseObject = new JSONObject(result);

                mStatus = responseObject.optString("status", "");
                if (!mStatus.equalsIgnoreCase("success"))
                    return false;

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Return response object got from web services.
     *
     * @return
     */
    public JSONObject getDataObject() {
        // Null when nothing was parsed, or when "response" is absent or not an object.
        if (responseObject == null)
            return null;

        try {
            return responseObject.getJSONObject("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Return response array got from web services.
     *
     * @return
     */
    public JSONArray getDataArray() {
        // Null when nothing was parsed, or when "response" is absent or not an array.
        if (responseObject == null)
            return null;

        try {
            return responseObject.getJSONArray("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Get the feed nodes.
     *
     * @return
     */
    protected JSONArray getArray(String key) {
        // Null for an empty key, a missing key or a non-array value; never throws.
        if (responseObject == null || TextUtils.isEmpty(key))
            return null;

        return responseObject.optJSONArray(key);
    }


    public String getStaus() {
        return mStatus;
    }


    public String getResponseCode() {
        return mResponseCode;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }


    /**
     * @param responseObject
     */
    public void setResponseObject(JSONObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * @return the mMessage
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @return the mTotalrecords
     */
    public int getmTotalrecords() {
        return mTotalrecords;
    }

    /**
     * @param mTotalrecords the mTotalrecords to set
     */
    public void setmTotalrecords(int mTotalrecords) {
        this.mTotalrecords = mTotalrecords;
    }

    /**
     * @return the globalError
     */
    public String getGlobalError() {
        return GlobalError;
    }

    /**
     * @param globalError the globalError to set
     */
    public void setGlobalError(String globalError) {
        GlobalError = globalError;
    }

    /**
     * @return the mNextUri
     */
    public String getmNextUri() {
        return mNextUri;
    }

    /**
     * @param mNextUri the mNextUri to set
     */
    public void setmNextUri(String mNextUri) {
        this.mNextUri = mNextUri;
    }

}
