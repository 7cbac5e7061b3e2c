/*
 * Stores login, device, profile and settings values in one private SharedPreferences file, with
 * one getter and setter per key. Most setters write through commit, which blocks until the write
 * is on disk; setLanguage uses apply instead. Most string setters store "" for null, so a null
 * read usually means the key was never written or was cleared. Defaults on read differ per key
 * ("", null, "0", "1", "123", "12345"), so callers must compare against the matching default. A
 * list of IDs is flattened into numbered keys, and two sets of announcement IDs are kept as string
 * sets.
 */
package com.lannetec.aeddubai.Base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AENPrefrences {
    private static final String SHARED_PREFERENCE_NAME = "ComeBackSharedPreference";
    private static final String SHARED_PREFERENCE_NAME_TUTORIAL = "ComeBackSharedPreferenceTutorial";
    /**
     * Both files are opened by name, so every instance built from any Context in the same process
     * works on the same stored data.
     */
    private SharedPreferences sharedPreferences, sharedPreferencesTutorial;
    private static String Langauge = "Langauge";

    /**
     * Removes every key from the main file only, synchronously; the tutorial file is left as is,
     * and clearPreference below has the same effect.
     */
    public void setClearPrefrence() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public AENPrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferencesTutorial = context.getSharedPreferences(SHARED_PREFERENCE_NAME_TUTORIAL, Context.MODE_PRIVATE);
    }

    ///////////////////////////////// Get & Set Login ///////////////////////////////////

    public void setLoginSessionKey(String SessionKey) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes key "session_Key", which is separate from "SessionKey" used by getSessionKey and
        // setSessionKey, so the two pairs never see each other's value.
        editor.putString("session_Key", SessionKey == null ? "" : SessionKey);
        editor.commit();

    }

    public void setLanguage(Context context,String languauage) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Langauge, languauage);
        // apply makes the new value readable at once from this process but finishes the disk write
        // in the background.
        editor.apply();
    }

    public String getLanguauge(Context context) {
        // Returns "" until a language has been saved.
        return sharedPreferences.getString(Langauge,"");
    }

    public String getLoginSessionKey() {
        return sharedPreferences.getString("session_Key", null);
    }

    public void setmobileNo(String mobileno) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobileNo", mobileno == null ? "" : mobileno);
        editor.commit();

    }
    public String getmobileNo() {
        // "123" is returned only when the key was never written; a null passed to setmobileNo
        // reads back as "".
        return sharedPreferences.getString("mobileNo", "123");
    }

    public void setEmail(String eimail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Email", eimail == null ? "" : eimail);
        editor.commit();

    }
    public String getEmail() {
        return sharedPreferences.getString("Email", "123");
    }

    public void setID(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID", id == null ? "" : id);
        editor.commit();

    }
    public String getID() {
        return sharedPreferences.getString("ID", "1");
    }

    public void sethofID(String hofID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("hofID", hofID == null ? "" : hofID);
        editor.commit();

    }
    public String gethofID() {
        return sharedPreferences.getString("hofID", "1");
    }

    public void settokenID(String tokenID) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // No null substitution here: putting null removes the key, so gettokenID then returns "".
        editor.putString("tokenID", tokenID);
        editor.commit();

    }
    public String getSessionKey() {

        return sharedPreferences.getString("SessionKey", "");
    }

    public void setSessionKey(String sessionKey) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SessionKey", sessionKey);
        editor.commit();


    }

    public String gettokenID() {

        return sharedPreferences.getString("tokenID", "");
    }
    public void clearPreference() {
        sharedPreferences.edit().clear().commit();

    }

    public void setIsLOGIN(boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("IsLOGIN", status);
        editor.commit();
    }

    public boolean getIsLOGIN() {
        // False until setIsLOGIN has stored a value, and again after a clear.
        return sharedPreferences.getBoolean("IsLOGIN", false);
    }
    public void setDeviceId(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DeviceId", id == null ? "" : id);
        editor.commit();

    }
    public String getDeviceId() {
        return sharedPreferences.getString("DeviceId", "12345");
    }

    public void setmITSnumber(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mITSnumber", id == null ? "" : id);
        editor.commit();

    }
    public String getmITSnumber() {
        return sharedPreferences.getString("mITSnumber", "");
    }

    public void setmPassword(String Password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mPassword", Password == null ? "" : Password);
        editor.commit();

    }
    public String getmPassword() {
        return sharedPreferences.getString("mPassword", "");
    }


    public void setcheadeName(String headeName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("headeName", headeName  == null ? "" : headeName );
        editor.commit();

    }
    public String getmcheadeName() {
        return sharedPreferences.getString("headeName", "");
    }

    public void semUniqueNum(String Num) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mUniqueNum", Num == null ? "" : Num);
        editor.commit();

    }
    public void setmUserId(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mUserId", id == null ? "" : id);
        editor.commit();

    }
    public String getmUserId() {
        return sharedPreferences.getString("mUserId", "0");
    }
    public void setIsCheckIn(boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("IsCheckIn", status);
        editor.commit();
    }


    public boolean getIsCheckIn() {
        // Unlike the other booleans, this defaults to true when nothing is stored.
        return sharedPreferences.getBoolean("IsCheckIn", true);
    }
    public void setlongitude(String longitude) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Null is stored as "0" here, matching the getter's default, so unset and null both read
        // as "0".
        editor.putString("longitude", longitude == null ? "0" : longitude);
        editor.commit();

    }
    public String getlongitude() {
        return sharedPreferences.getString("longitude", "0");
    }

    public void setlabelsArray(String labelsArray) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Null is stored as "0" but an unset key reads as "", so a caller can tell the two apart.
        editor.putString("labelsArray", labelsArray == null ? "0" : labelsArray);
        editor.commit();

    }
    public String getlabelsArray() {
        return sharedPreferences.getString("labelsArray", "");
    }

    /////////////////////// Login Details /////////////////
    public void setLoginmodelName(String mobielname) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("modelName", mobielname == null ? "" : mobielname);
        editor.commit();

    }
    public String getLoginmodelName() {
        // These login-detail getters default to null, while their setters never store null, so
        // null means nothing was saved.
        return sharedPreferences.getString("modelName", null);
    }
    public void setLoginmanufacturer(String manufacturer) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("manufacturer", manufacturer == null ? "" : manufacturer);
        editor.commit();

    }
    public String getLoginmanufacturer() {
        return sharedPreferences.getString("manufacturer", null);
    }

    public void setLoginMacAdd(String macAddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MacAdd", macAddress == null ? "" : macAddress);
        editor.commit();

    }
    public String getLoginMacAdd() {
        return sharedPreferences.getString("MacAdd", null);
    }

    public void setLocationId(String locationId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LocationId", locationId == null ? "" : locationId);
        editor.commit();

    }
    public String getLocationId() {
        return sharedPreferences.getString("LocationId", "0");
    }

    public void setdynamicField(String dynamicField) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("dynamicField", dynamicField == null ? "" : dynamicField);
        editor.commit();

    }
    public String getdynamicField() {
        return sharedPreferences.getString("dynamicField", null);
    }

    //// getfeedback//

    public void setfeedback(String feedback) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("feedback", feedback == null ? "" : feedback);
        editor.commit();

    }
    public String getfeedback() {
        return sharedPreferences.getString("feedback", null);
    }

    /////////Theme......///////////

    public void setThemeId(int ThemeId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("ThemeId", ThemeId);
        editor.commit();

    }
    public int getThemeId() {
        return sharedPreferences.getInt("ThemeId", 0);
    }

    public void setSearchFrom(int SearchFrom) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("SearchFrom", SearchFrom);
        editor.commit();

    }
    public int getSearchFrom() {
        return sharedPreferences.getInt("SearchFrom", 1);
    }

    /////////Save The Id......///////////
    public void saveid(ArrayList<String> Id){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The list is flattened into "array_size" plus keys "array_0" to "array_{n-1}"; the list
        // itself must not be null. Saving 3 IDs and then 1 leaves "array_1" and "array_2" in the
        // file, but getsaveid stops at the new size of 1 and ignores them.
        editor.putInt("array_size",Id.size());

        for (int i=0; i<Id.size(); i++) {
            // A null element removes its key instead of storing it, so getsaveid yields null at
            // that index.
            editor.putString("array_" + i, Id.get(i));
        }
        editor.commit();
    }
    public ArrayList<String> getsaveid(){
        // When nothing was ever saved, size is 0 and an empty list comes back.
        int size = sharedPreferences.getInt("array_size",0);
        ArrayList<String> Id = new ArrayList<>();

        for (int i=0; i<size; i++) {
            Id.add(sharedPreferences.getString("array_" + i, null));
        }
        return Id;
    }

    public void setAnnounceID(String announceID) {
        Set<String> mSetAnnounceId = getAnnounceID();
        if (mSetAnnounceId==null){
            mSetAnnounceId =new HashSet<>();
        } else {
            // the stored set must not be modified in place, or the change is not persisted
            mSetAnnounceId = new HashSet<>(mSetAnnounceId);
        }
        // Reads the current set, adds one ID and writes the whole set back; adding an ID already
        // present, e.g. "7" to {"4","7"}, leaves two entries.
        mSetAnnounceId.add(announceID);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("announcementDeleteID", mSetAnnounceId);
        editor.commit();
    }
    public Set<String> getAnnounceID() {
        // A new empty HashSet is returned when the key is absent; otherwise it is the stored set,
        // which setAnnounceID copies before changing.
        return sharedPreferences.getStringSet("announcementDeleteID", new HashSet<String>());
    }

    /**
     * Same read-copy-add-write steps as setAnnounceID, but on key "announcementReadID", a set kept
     * apart from the deleted-ID set.
     */
    public void setReadableAnnounceList(String announceID){
        Set<String> mSetReadableAnnounceId = getReadableAnnounceId();
        if (mSetReadableAnnounceId==null){
            mSetReadableAnnounceId =new HashSet<>();
        } else {
            // the stored set must not be modified in place, or the change is not persisted
            mSetReadableAnnounceId = new HashSet<>(mSetReadableAnnounceId);
        }
        mSetReadableAnnounceId.add(announceID);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("announcementReadID", mSetReadableAnnounceId);
        editor.commit();

    }


    public Set<String> getReadableAnnounceId() {
        return sharedPreferences.getStringSet("announcementReadID", new HashSet<String>());
    }

    public void setJsonProfile(String mJsonObj) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The JSON text is stored as an opaque string with no parsing or checks; getJsonProfile
        // returns null only if it was never written.
        editor.putString("mjsonObj", mJsonObj == null ? "" : mJsonObj);
        editor.commit();

    }
    public String getJsonProfile() {
        return sharedPreferences.getString("mjsonObj", null);
    }
    public void setJsonProfileContect(String mJsonObjContect) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mjsonObjContect", mJsonObjContect == null ? "" : mJsonObjContect);
        editor.commit();

    }

    public String getJsonProfileContect() {
        return sharedPreferences.getString("mjsonObjContect", null);
    }
}
