/*
 * Stand-in for the plugin framework's logger: Android's log.
 */
package com.mellerel.framework.util;

import android.util.Log;

public class MelleRelLog {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
