/*
 * Stand-in for Google Cloud Messaging's GCMRegistrar (the push service is not rebuilt): register
 * makes a local registration id at once and keeps it, and getRegistrationId returns it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "gcm_standin";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		preferences(context).edit().putString("regId", "local-" + UUID.randomUUID()).commit();
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString("regId", "");
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
