/*
 * Starts logging and crash handling for the app, then runs static startup hooks on each supported
 * platform class, found by reflection. These hooks run only in the main process or in processes
 * whose name contains "standalone_sdk" or "rn_post_service". attachBaseContext invokes
 * attachBaseContextOfApplication(Context) and onCreate invokes onCreateOfApplication(Context),
 * each on the class named "Platform" plus an entry from PlatformAdapter.getSupportPlatform().
 * Progress markers "-1" to "-4" go through InitLogNet at each stage, and static getters expose the
 * instance and its application context.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.ErrorLogBiz;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.InitLogNet;
import com.unicom.shield.UnicomApplicationWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PaymentCUApplication extends UnicomApplicationWrapper {
	/**
	 * Set in attachBaseContext and null before it.
	 */
	private static Application mApplication;
	/**
	 * Set in onCreate, so it stays null during attachBaseContext.
	 */
	private static Context mAppContext;
	public static Application getApplication() {
		return mApplication;
	}
	public static Context getAppContext() {
		return mAppContext;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);      
		mApplication = this;
		FALog.TAG = "Payment";
		FALog.initLog(base);
		// A failure in log or crash setup is printed and skipped so startup continues.
		try {
			if(lognet == null){
				lognet = new InitLogNet(base);
			}
			lognet.addGameErrorLog("-1");
			CrashHandler crashHandler = CrashHandler.getInstance(); 
			//获取CrashHandler实例   
			crashHandler.init(base);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Debug is on only when the config value equals "true" ignoring case; a missing key
		// defaults to "false".
		String flag = FAProperty.getString(base, "payment_res/config.txt", "debug", "false");	
		FALog.DEBUG = flag.equalsIgnoreCase("true")?true:false;

		// getProcessName returns "" for an unknown pid, which passes none of these checks, so the
		// hooks are skipped.
		if (getProcessName(base, android.os.Process.myPid()).equals(getPackageName())
				||getProcessName(base, android.os.Process.myPid()).contains("standalone_sdk")
				|| getProcessName(base, android.os.Process.myPid()).contains("rn_post_service")) {
			FALog.DEBUG = flag.equalsIgnoreCase("true")?true:false;
			ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
			for (String string : platforms) {
				// Empty names are skipped, and each platform's failure (missing class, missing
				// method or a thrown error) is caught so the remaining platforms still run.
				if(!"".equals(string)){
					String cp  = "com.obtalor.PaymentSdkV2.model.Platform" + string;
					try {
						Class<?> temp = Class.forName(cp);
						Method initMethod = temp.getMethod("attachBaseContextOfApplication", Context.class);
						if (initMethod != null) {
							// Invoking on null requires the hook to be static.
							initMethod.invoke(null, base);
						}
					} catch (Exception e) {           
						e.printStackTrace();
					}	
				}
			}
		}
		// Checked again because the try block above can fail before lognet is created.
		if(lognet == null){
			lognet = new InitLogNet(base);
		}
		lognet.addGameErrorLog("-2");
	}
	private InitLogNet lognet;
	@Override
	public void onCreate() {
		super.onCreate();
		// Relies on attachBaseContext having set mApplication, which the platform calls before
		// onCreate.
		mAppContext = mApplication.getApplicationContext();
		if(lognet == null){
			lognet = new InitLogNet(mAppContext);
		}
		lognet.addGameErrorLog("-3");
		FALog.i("mApplication："+getProcessName(mAppContext, android.os.Process.myPid()));
		if (getProcessName(mAppContext, android.os.Process.myPid()).equals(getPackageName())
				||getProcessName(mAppContext, android.os.Process.myPid()).contains("standalone_sdk") 
				|| getProcessName(mAppContext, android.os.Process.myPid()).contains("rn_post_service")) {
			ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
			FALog.i("platforms："+platforms.toString());
			for (String string : platforms) {
				FALog.i("初始化Application："+string);
				if(!"".equals(string)){
					String cp   = "com.obtalor.PaymentSdkV2.model.Platform" + string;
					try {
						Class<?> temp = Class.forName(cp);
						Method initMethod = temp.getMethod("onCreateOfApplication", Context.class);
						if (initMethod != null) {
							initMethod.invoke(null, getApplicationContext());
						}
					} catch (Exception e) {             
						e.printStackTrace();
					}
				}
			}
		}
		if(lognet == null){
			lognet = new InitLogNet(mAppContext);
		}
		lognet.addGameErrorLog("-4");
		/*Crash日志发送开始*/
		try {
			// Errors while sending stored crash logs are printed and ignored.
			ErrorLogBiz.getInstance().sendErrorLog(mAppContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*Crash日志发送结束*/
	}
	/**	 
	 * 获取进程名	 
	 */	 
	public String getProcessName(Context context, int pid) {	
		ActivityManager am = (ActivityManager) context	        	
				.getSystemService(Context.ACTIVITY_SERVICE);	
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();	       
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {	            
			if (procInfo.pid == pid) {	                
				return procInfo.processName;	            
			}	       
		}		
		return "";	
	}
	/**
	 * Returns true when the subscriber id is unavailable or starts with one of the three listed
	 * five-digit prefixes, and false otherwise.
	 */
	public boolean isCM(){
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		String IMSI = tm.getSubscriberId();  
		if (IMSI == null)  {  
			// 没有IMSI号，不能判断是哪个运营商  
			return true;  
		}else if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))  {  
			// 中国移动  
			return true;  
		} else{
			return false;
		}  
	} 
}
