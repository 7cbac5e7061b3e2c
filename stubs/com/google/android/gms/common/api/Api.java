package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: a token naming an API for GoogleApiClient.Builder.addApi. */
public final class Api {
}
