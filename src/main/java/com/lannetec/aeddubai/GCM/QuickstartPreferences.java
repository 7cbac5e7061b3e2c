/*
 * Holds the preference key and broadcast action used to report registration status.
 */
package com.lannetec.aeddubai.GCM;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
