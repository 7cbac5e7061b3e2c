/*
 * Holds static values used across the app; HelpFragment opens its preferences under
 * SHARED_PREFERENCE_NAME.
 */
package com.lannetec.aeddubai.Utility;

public class Appconstant {

    public static int CALL_HOME=1;
    public static int CALL_PROFILE=2;
    public static int CALL_HELP=3;

    public static final String SHARED_PREFERENCE_NAME = "ComeBackSharedPreference";
}
