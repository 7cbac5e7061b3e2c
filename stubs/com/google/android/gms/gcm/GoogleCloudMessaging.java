package com.google.android.gms.gcm;

/** Stand-in for Google Play services' GoogleCloudMessaging: only the Instance ID scope constant. */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
