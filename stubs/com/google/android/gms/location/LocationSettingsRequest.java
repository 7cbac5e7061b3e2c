package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsRequest. The check only asks whether a
 * location provider is on, so the requests and the always-show flag are accepted and ignored.
 */
public class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
