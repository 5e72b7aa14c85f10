/*
 * Stand-in for the GCM client library's GCMRegistrar (no registry serves it). It answers as
 * the device's push service would: register() hands the app's GCMIntentService a new
 * registration id, and the id and the "registered on the app's server" flag are kept in
 * SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device here has the push service. */
    public static void checkDevice(Context context) {
    }

    /** The manifest is taken as it is. */
    public static void checkManifest(Context context) {
    }

    /** The push service answers with a new id, delivered to the app's GCMIntentService. */
    public static void register(Context context, String... senderIds) {
        // Unlike the library, which asks the platform push service and is answered later, this
        // stub hands a random UUID straight to the app's own service.
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        intent.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.startService(intent);
    }

    /** The stored registration id, or "" when the app has none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Here the flag never expires, while the library's flag lapses after a set lifespan.
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    /** Nothing is held for the activity, so nothing is undone. */
    public static void onDestroy(Context context) {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
