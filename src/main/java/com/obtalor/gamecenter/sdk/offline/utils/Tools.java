/*
 * Static helpers for the game SDK. They check external storage, compute an MD5 hex string, test
 * which app's activity is on top, and detect or open the Google Play app. The foreground checks
 * look only at the top task reported by ActivityManager.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.Global;

import java.security.MessageDigest;
import java.util.List;

public class Tools {

	public static final boolean hasSdCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Each char is cast to a byte, keeping only its low 8 bits. The digest therefore matches a
	 * standard byte MD5 only for characters up to U+00FF. Each byte becomes two lowercase hex
	 * digits, with 0x0a giving "0a", so the result is 32 characters. It returns "" if MD5 is
	 * unavailable.
	 */
	public static String MD5(String strObj) {
		MessageDigest ms = null;
		try {
			ms = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		char[] charObj = strObj.toCharArray();
		byte[] bytes = new byte[charObj.length];
		for (int i = 0; i < charObj.length; i++) {
			bytes[i] = (byte) charObj[i];
		}

		byte[] intbytes = ms.digest(bytes);
		StringBuffer strbuffer = new StringBuffer();
		for (int i = 0; i < intbytes.length; i++) {
			int intObj = intbytes[i] & 0xff;
			if (intObj < 0x10) {
				strbuffer.append("0");
			}
			strbuffer.append(Integer.toHexString(intObj));
		}
		return strbuffer.toString();
	}

	/**
	 * Returns true when the package of the top activity matches any app that resolves as a home
	 * screen (launcher). In other words, the user is on the home screen.
	 */
	public static boolean isHomeStatus(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		// 获取属于桌面的应用的应用包名称
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		final List<ResolveInfo> resolveInfo = packageManager
				.queryIntentActivities(intent, 0);

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
		for (int i = 0; i < resolveInfo.size(); i++) {
			final ResolveInfo launchable = resolveInfo.get(i);
			final ActivityInfo activity = launchable.activityInfo;
			if (componentInfo.getPackageName().equals(activity.applicationInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCurrentAppRunning(Context context) {
		return isAppRunning(context, context.getPackageName());
	}

	/**
	 * The result reflects only whether the package owns the top activity. An app running in the
	 * background returns false.
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!currentPackageName.equals(packageName)) {
			return false;
		}
		return true;
	}
	public static boolean isGooglePlayUrl(String url){
		if(TextUtils.isEmpty(url))return false;
		if(url.trim().startsWith("market://") ||url.trim().startsWith("https://")){
			return true;
		}
		return false;
	}

	/**
	 * getPackageInfo throws when the Play package is not installed, and the empty catch turns that
	 * into false. The check uses the global game context, not a passed one.
	 */
	public static boolean hasGooglePlay() {
		boolean has = false;
		PackageManager pkManager = Global.gameContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pkManager.getPackageInfo("com.android.vending",
					PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				has = true;
			}
		} catch (Exception e) {
		}
		return has;
	}

	/**
	 * setPackage limits the intent to the Play app. FLAG_ACTIVITY_NEW_TASK lets a context that is
	 * not an Activity start it. If startActivity throws, for example because no Play app handles
	 * the intent, the method returns false.
	 */
	public static boolean openGooglePlay(Context context,String url) {
		boolean open = false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			intent.setPackage("com.android.vending");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			open = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return open;
	}
}
