package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

/**
 * Stand-in for the GCM client library's (gcm.jar) GCMRegistrar. No GCM server exists, so
 * register() answers at once: it starts the app's GCMBaseIntentService subclass (found among the
 * manifest's services) with a REGISTRATION intent carrying a registration id made once for this
 * install.
 */
public final class GCMRegistrar {
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("regId", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            prefs.edit().putString("regId", registrationId).apply();
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId)
                .setClassName(context, serviceClassName(context));
        context.startService(intent);
    }

    private static String serviceClassName(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services != null ? services : new ServiceInfo[0]) {
                if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name, false, context.getClassLoader()))) {
                    return service.name;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No GCMBaseIntentService in the manifest");
    }
}
