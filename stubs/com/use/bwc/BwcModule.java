/*
 * Stand-in (stubs/) for com.use.bwc.BwcModule, the optional BWC module switched on by the server key "chajian".
 * Calls are logged; logE answers false (no extra hint); setCallback answers "1" (start the operator SDK) at once.
 */
package com.use.bwc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class BwcModule {
	private static final String TAG = "BwcModule";

	public static void initModule(Activity activity, HashMap<String, String> params) {
		Log.i(TAG, "initModule " + params);
	}

	public static boolean logE(Context context, HashMap<String, String> params) {
		Log.i(TAG, "logE " + params);
		return false;
	}

	public static void setCallback(String operator, BwcInitCallback callback) {
		Log.i(TAG, "setCallback " + operator);
		callback.initOperator("1");
	}
}
