package com.lannetec.aeddubai.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lannetec.aeddubai.Base.AENPrefrences;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

/**
 * Runs on the IntentService worker thread, so the blocking token fetch and topic subscriptions
 * stay off the main thread.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);

            // This call blocks on the network. If it throws, the catch stores SENT_TOKEN_TO_SERVER
            // as false.
            String token =
                    instanceID.getToken("YOUR_GCM_SENDER_ID",
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            AENPrefrences prefrences = new AENPrefrences(this);
            prefrences.setDeviceId(token);
            Log.i(TAG, "GCM Registration Token: " + token);

            try {
                // The Firebase token is only logged. Any failure reading it is swallowed so the
                // GCM steps continue.
                Log.d(TAG, "GCM Refreshed token: " + FirebaseInstanceId.getInstance().getToken());

            } catch (Exception e) {
                e.printStackTrace();
            }


            AENPrefrences sessionManager = new AENPrefrences(this);
            sessionManager.setDeviceId(token);

            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // You should store a boolean that indicates whether the generated token has been
            // sent to your server. If the boolean is false, send the token to your server,
            // otherwise your server should have already received the token.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            // A failure in token fetch, storage or subscription records false for
            // SENT_TOKEN_TO_SERVER.
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // This broadcast is sent on both success and failure, so receivers must check
        // SENT_TOKEN_TO_SERVER to learn the outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Hook for sending the registration token to the app's server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            // Each topic gets the prefix, e.g. "global" becomes "/topics/global". An IOException
            // on any topic stops the loop and reaches onHandleIntent's catch.
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

}
