// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	public static void e(Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}

	public static void e(String pMessage) {
		Log.e(TAG, pMessage);
	}
}
