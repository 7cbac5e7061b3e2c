package com.google.android.gms.games;

/** Stand-in for Google Play games services' Notifications: the app only uses its class literal. */
public interface Notifications {
}
