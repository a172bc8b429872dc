/*
 * Application base whose start-up work runs only in the process whose name matches the package
 * name. There it counts start-ups in shared preferences, starts the error and start logs, and
 * registers a crash handler. For each name from PlatformAdapter.getSupportPlatform, it loads
 * com.obtalor.PaymentSdkV2.model.Platform<name> by reflection. It calls that class's static
 * attachBaseContextOfApplication(Context) during attachBaseContext and its
 * onCreateOfApplication(Context) during onCreate. The static context, application and preference
 * fields are shared with other code through the getters and public statics.
 */
package com.obtalor.PaymentSdkV2;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.ErrorLog;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.StartLog;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.raltetia.mdm.MMLogManager;
import com.raltetia.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PaymentBaseApplication extends Application {
	private static Context mAppContext;
	private static Application mApplication;

	public static String Startupnum = "";
	public static SharedPreferences pre = null;
	public static String currentProcessName = "";

	public static Application getApplication() {
		return mApplication;
	}

	public static Context getAppContext() {
		return mAppContext;
	}

	private static Logger logger;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set first so getApplication works for code run during attach; onCreate later reads it to
		// fill mAppContext.
		this.mApplication = this;
		FALog.initLog(base);
		String otherProcess = "";
		currentProcessName = MMLogManager.init(this);
		if (getPackageName().equals(currentProcessName)) {
			if (pre == null) {
				pre = base.getSharedPreferences("paygame_time", MODE_PRIVATE);
			}

			// count application start-ups
			int _timesNumber = Integer.parseInt(pre.getString("timenum", "0"));
			_timesNumber += 1;
			pre.edit().putString("timenum", _timesNumber + "").commit();
			Startupnum = pre.getString("timenum", "0");
			if (getProcessName(base, android.os.Process.myPid()).equals(
					getPackageName())) {
				ErrorLog.init(base, "log/ErrorLog", 0);
				ErrorLog.upload();
				StartLog.init(base, "log/StartLog", 0);
				// Start log entries are tagged with the start-up count plus a step code: 100 here
				// and 101 in onCreate.
				StartLog.writeLog(Startupnum + "_" + "100");
				ArrayList<String> platforms = PlatformAdapter
						.getSupportPlatform();
				for (String platform : platforms) {
					if ("".equals(platform)) {
						continue;
					}
					String platfromClass = "com.obtalor.PaymentSdkV2.model."
							+ "Platform" + platform;
					try {
						Class cls = Class.forName(platfromClass);
						Method p = cls.getMethod("attachBaseContextOfApplication", Context.class);
						if (p != null) {
							// Passing null as the target requires the method to be static; a
							// failure for one platform is printed and the loop moves on to the
							// next.
							p.invoke(null, base);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (otherProcess.equals(currentProcessName)) {

			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAppContext = mApplication.getApplicationContext();
		// currentProcessName was set in attachBaseContext, which runs before onCreate.
		if (getPackageName().equals(currentProcessName)) {
			try {
				CrashHandler crashHandler = CrashHandler.getInstance();
				// 注册crashHandler
				crashHandler.init(mAppContext);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			FALog.i("mApplication："
					+ getProcessName(mAppContext, android.os.Process.myPid()));
			if (getProcessName(mAppContext, android.os.Process.myPid()).equals(
					getPackageName())) {
				StartLog.writeLog(Startupnum + "_" + "101");
				ArrayList<String> platforms = PlatformAdapter
						.getSupportPlatform();
				FALog.i("platforms：" + platforms.toString());
				for (String platform : platforms) {
					FALog.i("初始化Application：" + platform);
					if ("".equals(platform)) {
						continue;
					}
					String platfromClass = "com.obtalor.PaymentSdkV2.model."
							+ "Platform" + platform;
					try {
						Class cls = Class.forName(platfromClass);
						Method p = cls.getMethod("onCreateOfApplication",
								Context.class);
						if (p != null) {
							p.invoke(null, getApplicationContext());
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Scans the running processes for pid and returns an empty string when none matches, so the
	 * callers' package-name checks fail.
	 */
	public String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> lists = am.getRunningAppProcesses();
		for (RunningAppProcessInfo info : lists) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return "";
	}
}
