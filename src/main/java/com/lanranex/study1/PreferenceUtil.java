/*
 * Wraps the private "gcm" shared preferences file. Each call to instance builds a new wrapper, and
 * each put commits synchronously, so a wrapper made later reads the new value.
 */
package com.lanranex.study1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push registration id, the app version it was taken under and the last push id received.
 */
public class PreferenceUtil {

	private final SharedPreferences prefs;

	private PreferenceUtil(Context context) {
		prefs = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static PreferenceUtil instance(Context context) {
		return new PreferenceUtil(context);
	}

	public String regId() {
		// An empty string means that no registration id has been stored yet.
		return prefs.getString("regId", "");
	}

	public void putRegId(String regId) {
		prefs.edit().putString("regId", regId).commit();
	}

	public int appVersion() {
		// Integer.MIN_VALUE is the value read back when no version has been stored.
		return prefs.getInt("appVersion", Integer.MIN_VALUE);
	}

	public void putAppVersion(int appVersion) {
		prefs.edit().putInt("appVersion", appVersion).commit();
	}

	public String lastGcmUnikey() {
		return prefs.getString("lastGcmUnikey", "");
	}

	public void putLastGcmUnikey(String gcmunique) {
		prefs.edit().putString("lastGcmUnikey", gcmunique).commit();
	}
}
