package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 日志输出，isDebug为false时不输出
 */
public class Log {

	public static boolean isDebug = true;

	/**
	 * 按应用是否可调试(debuggable)打开或关闭日志
	 */
	public static void initLog(Context context) {
		try {
			isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Throwable e) {
			isDebug = false;
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			android.util.Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			android.util.Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			android.util.Log.e(tag, String.valueOf(msg));
		}
	}

	public static void printStackTrace(Throwable e) {
		if (isDebug && e != null) {
			e.printStackTrace();
		}
	}
}
