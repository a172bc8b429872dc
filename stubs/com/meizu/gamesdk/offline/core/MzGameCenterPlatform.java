/*
 * Stand-in (stubs/) for com.meizu.gamesdk.offline.core.MzGameCenterPlatform of the Meizu game SDK.
 * submitSMSPayoff only logs the reported SMS payment.
 */
package com.meizu.gamesdk.offline.core;

import android.util.Log;

public class MzGameCenterPlatform {

	public static void submitSMSPayoff(String uid, int payType, String orderId, double price) {
		Log.i("MzGameCenterPlatform", "submitSMSPayoff uid=" + uid + " payType=" + payType + " price=" + price);
	}
}
