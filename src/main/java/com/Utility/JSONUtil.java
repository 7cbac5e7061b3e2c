package com.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to form the JSONobjects, JSONArray.
 */
public class JSONUtil {

    /**
     * Generates JSON object for the values passed
     *
     * @param keyValues Argument with key and  values
     * @return JSONObject, or null when the arguments are null or not in key/value pairs
     */
    public static JSONObject getJSONObject(String... keyValues) {
        // Null input or an odd argument count returns null, not an empty object.
        JSONObject json = null;
        if (keyValues != null) {
            if (keyValues.length % 2 == 0) {
                json = new JSONObject();
                String key = null;
                String value = null;
                try {
                    // i advances twice per pass, reading a key and then its value, so
                    // ("a","1","b","2") gives {"a":"1","b":"2"}. A repeated key keeps the last
                    // value.
                    for (int i = 0; i < keyValues.length; i++) {
                        key = keyValues[i++];
                        value = keyValues[i];
                        // A null value removes the key instead of storing it. A null key throws
                        // JSONException, which ends the loop and keeps only the pairs added so
                        // far.
                        json.put(key, keyValues[i]);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Generates JSON object with the <code>key</code> and json object <code>jOBJ</code> passed
     *
     * @param key  key of JSONobject
     * @param jOBJ JSONObjects
     * @return JSONObject
     */
    public static JSONObject getNamedJSONObject(String key, JSONObject jOBJ) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, jOBJ);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Generates JSON object with the <code>key</code> and json array <code>jARR</code> passed
     *
     * @param key  key of JSONobject
     * @param jARR JSONArray
     * @return JSONObject
     */
    public static JSONObject getNamedJSONObject(String key, JSONArray jARR) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, jARR);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Generates JSON Array for the <code>values</code> passed.
     *
     * @param values argument of string values
     * @return JSONarray of values passed.
     */
    public static JSONArray getJSONArray(String... values) {
        JSONArray json = new JSONArray();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                json.put(values[i]);
            }
        }
        return json;
    }

    /**
     * Generates JSON Array for the <code>strList</code> passed.
     *
     * @param strList List fo string values
     * @return JSONarray of values passed.
     */
    public static JSONArray getJSONArray(List<String> strList) {
        JSONArray json = new JSONArray();
        if (strList != null) {
            for (int i = 0; i < strList.size(); i++) {
                json.put(strList.get(i));
            }
        }
        return json;
    }

    /**
     * Wraps the json object in a JSON array when both key and object are non-null.
     *
     * @param key  key of the json
     * @param jOBJ json object passed
     * @return JSONArray
     */
    public static JSONArray getNamedJSONArray(String key, JSONObject jOBJ) {
        // key only gates the put and is not stored in the array. If either argument is null, an
        // empty array is returned.
        JSONArray jAR = new JSONArray();
        if (key != null && jOBJ != null) {
            jAR.put(jOBJ);
        }
        return jAR;
    }
}
