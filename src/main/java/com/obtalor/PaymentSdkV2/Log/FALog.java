package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.util.Log;

import com.fxlib.util.android.FAProperty;

/**
 * 日志输出：i/d只在DEBUG时输出，e总是输出
 */
public class FALog {

	public static String TAG = "Payment";
	public static boolean DEBUG = false;

	// 调试开关读自payment_res/config.txt的debug项
	public static void initLog(Context context) {
		try {
			DEBUG = "true".equalsIgnoreCase(FAProperty.getString(context, "payment_res/config.txt", "debug", "false"));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
