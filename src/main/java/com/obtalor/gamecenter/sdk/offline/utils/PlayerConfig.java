/*
 * Static helpers over the private SharedPreferences file "configs" that store a notify flag, the
 * first and last login times, and a first-login flag. Missing times read as -1 and missing flags
 * as false. Only the notify methods accept a null context. Login bookkeeping goes through
 * saveLastLoginTime, which derives the first-login flag and first time itself.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerConfig {

	private static final String KEY_IS_FIRST_LOGIN = "is_first_login";
	private static final String KEY_NEED_NOTIFY = "need_notify";
	private static final String KEY_FIRST_LOGIN_TIME = "first_time";
	private static final String LAST_LOGIN_TIME = "last_time";
	public static final String FILE = "configs";

	public static boolean shouldNotify(Context context){
		if(context!=null){
			SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
			return preferences.getBoolean(KEY_NEED_NOTIFY, false);
		}
		return false;
	}
	
	public static void saveShouldNotify(Context context,boolean bool){
		if(context!=null){
			SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(KEY_NEED_NOTIFY, bool);
			editor.commit();
		}
	}
	
	public static void saveFisrtLoginTime(Context context,long time){
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		editor.putLong(KEY_FIRST_LOGIN_TIME, time);
		editor.commit();
	}
	
	public static boolean isFirstLogin(Context context){
		SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_IS_FIRST_LOGIN, false);
	}
	
	/**
	 * A first time of zero or less, including the -1 default, counts as no earlier login. For
	 * example, a first call with time 1000 sets the flag true and the first time to 1000. A later
	 * call with 2000 sets the flag false and keeps 1000. The first time is committed through its
	 * own editor before this one commits.
	 */
	public static void saveLastLoginTime(Context context,long time){
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		editor.putLong(LAST_LOGIN_TIME, time);
		if(getFirstLoginTime(context)<=0){
			editor.putBoolean(KEY_IS_FIRST_LOGIN, true);
			saveFisrtLoginTime(context, time);
		} else {
			editor.putBoolean(KEY_IS_FIRST_LOGIN, false);
		}
		editor.commit();
	}
	
	
	public static long getFirstLoginTime(Context context){
		SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		return preferences.getLong(KEY_FIRST_LOGIN_TIME, -1l);
	}
	
	public static long getLastLoginTime(Context context){
		SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		return preferences.getLong(LAST_LOGIN_TIME, -1l);
	}

}
