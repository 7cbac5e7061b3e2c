package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Google Play services' GcmPubSub: no GCM server exists, so subscribe only records the topic (see getTopics). */
public class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();
    private final Set<String> topics = new LinkedHashSet<>();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        topics.add(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
