package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obtalor.gamecenter.sdk.offline.net.BaseNet;

/**
 * 调用系统功能：浏览器、应用市场、打开应用、网络状态
 */
public class SysCaller {

	/**
	 * 用浏览器打开网址
	 */
	public static void callWebBrowser(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 应用是否已安装
	 */
	public static boolean isInstall(Context context, String pkgName) {
		try {
			return context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 用指定的应用市场打开Uri(market://...)
	 */
	public static void startIntent(Context context, Uri uri, String marketPkg) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setPackage(marketPkg);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 打开已安装的应用
	 */
	public static void openApp(String pkgName, Context context) {
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 是否有网络
	 */
	public static boolean isNetWorking(Context context) {
		try {
			return BaseNet.getNetType(context) != -1;
		} catch (Exception e) {
			return false;
		}
	}
}
