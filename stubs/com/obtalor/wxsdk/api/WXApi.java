/*
 * Stand-in (stubs/) for com.obtalor.wxsdk.api.WXApi, the WeChat share module.
 * sdkShareToWx only logs the share (no WeChat here).
 */
package com.obtalor.wxsdk.api;

import android.content.Context;
import android.util.Log;

public class WXApi {

	public static void sdkShareToWx(Context context, boolean timeline, int shareType, String name, String s1,
			String s2, String s3) {
		Log.i("WXApi", "sdkShareToWx timeline=" + timeline + " type=" + shareType + " " + name + "|" + s1 + "|" + s2
				+ "|" + s3);
	}
}
