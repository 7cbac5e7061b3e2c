/*
 * Receives a logout broadcast, wipes the stored preferences except the ITS number and password,
 * and opens LogingActivity as the only task.
 */
package com.lannetec.aeddubai.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannetec.aeddubai.Screen.LogingActivity;

public class LogoutBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing "logout" extra defaults to true, so only an explicit false skips the logout.
        if (intent.getBooleanExtra("logout", true)) {
            clearDataAndInitLogin(context);
        }
    }

    /**
     * Re initialize to login screen
     */
    private void clearDataAndInitLogin(Context context) {
        cleanData(context);
        Intent intent = new Intent(context.getApplicationContext(), LogingActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK with
        // it removes the activities already in the task, so Back cannot return to a logged-in
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the stored user data, keeping the ITS number and password.
     */
    private void cleanData(Context context) {
        // Both values are read before setClearPrefrence wipes the preferences, then written back.
        // Reversing the order would lose them.
        String number = new AENPrefrences(context).getmITSnumber();
        String pass = new AENPrefrences(context).getmPassword();
        new AENPrefrences(context).setClearPrefrence();
        new AENPrefrences(context).setmPassword(pass);
        new AENPrefrences(context).setmITSnumber(number);
    }
}
