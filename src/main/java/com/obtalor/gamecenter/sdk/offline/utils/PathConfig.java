package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存路径，getCacheFilePath()返回给游戏
 */
public class PathConfig {

	public static String PATH_ABCD_CACHE = "";

	public static void init(Context context) {
		try {
			File dir = new File(context.getCacheDir(), "abcd");
			dir.mkdirs();
			PATH_ABCD_CACHE = dir.getAbsolutePath() + "/";
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
