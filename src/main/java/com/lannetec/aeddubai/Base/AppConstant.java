/*
 * Holds shared constants: status and menu label strings, integer codes for screens 1 to 8, and
 * integer codes for sign-in methods 1 to 3.
 */
package com.lannetec.aeddubai.Base;

public class AppConstant {



    public static final String EXPIRED = "EXPIRED";
    public static final String REDEEMED = "REDEEMED";
    public static final String REDEEM_NOT_USED = "REDEEMED BUT NOT USED";
    public static final String NOT_REDEEMED = "NOT REDEEMED";
    /**
     * Display texts for three menu entries, kept in order as ITEM_1 to ITEM_3.
     */
    public static final String ITEM_1 = "Edit Profile";
    public static final String ITEM_2 = "My Transactions";
    public static final String ITEM_3 = "Log out";


    public static final int CALL_HOME = 1;
    public static final int CALL_SIGNUP = 2;
    public static final int CALL_POINTS = 3;
    public static final int CALL_WEEKLY = 4;
    public static final int CALL_PARTNERS = 5;
    public static final int CALL_ABOUT = 6;
    public static final int CALL_CONTACT_US = 7;
    public static final int CALL_FACEEBOOK =8 ;

    /**
     * These reuse values 1 to 3, the same as CALL_HOME to CALL_POINTS, so a bare int is unclear
     * unless the caller knows which group it belongs to.
     */
    public static final int NATIVE = 1;
    public static final int FACEBOOK = 2;
    public static final int GOOGLE = 3;
}
