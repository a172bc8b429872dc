/*
 * Reports initialization events, each named by a type string, to the init-log endpoint, at most
 * once per type per day. Sent types are recorded in the "initlogo_file" preferences under a key
 * made of the date and the type. Types that arrive while the device ID is empty are queued in the
 * static mnoup list and sent by the next call that passes the checks. Once a "-6" event passes the
 * checks, isok="1" is stored, so any instance constructed afterwards returns before sending. The
 * static fields hold the preference state loaded by the constructor and are shared by all
 * instances.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Logic.HttpClientUtil;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class InitLogNet  {
	
	
	
	private static ArrayList<String>mnoup;
	public Context mcontext;
	public static SharedPreferences pre = null;
	public static String versioncode ="";
	public static String isok = "";
	public static String imei = "";
	public static String datatime ="";
	public static String isupfinish ="";
	/**
	 * pre is created once per process and then reused. The three string fields are reloaded from
	 * it at every construction and default to "0".
	 */
	public InitLogNet(Context context) {
		this.mcontext = context;
		if(pre==null){
			pre=mcontext.getSharedPreferences("initlogo_file", mcontext.MODE_PRIVATE);
		}
		versioncode = pre.getString("versioncode", "0");
		isok=pre.getString("isok", "0");
		datatime = pre.getString("datatime", "0");
	}

	public void addGameErrorLog(final String type) {

		
		FALog.i("updatas="+type+"");
		
		// Only the process whose name equals the package name goes on. A name containing
		// ":subprocess", any other name, or "" (the pid was not found) returns at once.
		if(getProcessName(mcontext, android.os.Process.myPid()).contains(":subprocess")){
			
			return;
		}else {
			if (getProcessName(mcontext, android.os.Process.myPid()).equals(mcontext.getPackageName())) {
			 
			} else {
				return;
			}
	}
		
	
		try {
			TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
			// Prefixing with "" turns a null device ID into "null", so only an exception leaves
			// imei empty.
			imei="" + tm.getDeviceId();
		} catch (Throwable e1) {
			imei="";
		}

		if(versioncode.equals(FAUtil.getVersionCode(mcontext)+"")){
			if (isok.equals("1"))
				return;
		}
		// An empty imei queues the type and removes duplicates. The check below then returns, so
		// queued types wait for a later call that has a device ID.
		if (imei.equals("") || imei == null) {
			if (mnoup == null) {
				mnoup = new ArrayList<String>();
				mnoup.add(type);
			} else {
				mnoup.add(type);
			}
			removeDuplicate(mnoup);
		}

		// The key is the eight date digits followed by the type, so each type is sent at most once
		// per calendar day after a send has completed.
		isupfinish = pre.getString(getdate()+type, "0");
		if (!FAUtil.isNetworkAvailable(mcontext)||!isok.equals("0")||imei.equals("")||!isupfinish.equals("0")) {
		
			return;
		}
		// The "-6" flags are stored before the send below starts, whatever its result.
		if (type.equals("-6")) {

			pre.edit().putString("versioncode", FAUtil.getVersionCode(mcontext) + "").commit();
			pre.edit().putString("isok", "1").commit();

		}

		if (mnoup != null) {
			FALog.i("mnoup="+mnoup+"");
			// Each queued type other than the current one is sent on its own thread. The current
			// type is skipped here because it is sent below. The queue is cleared as soon as the
			// threads start, so a failed queued send is not retried.
			for(final String platform:mnoup){
				if(!"".equals(platform)&&!platform.equals(type)){
					try {
						new Thread() {
							@Override
							public void run() {
								try {
									PaymentLimitBiz.getInstance(mcontext);
									ArrayList<BasicNameValuePair> list = PaymentLimitBiz.getBasicParams();
									list.add(new BasicNameValuePair("type", platform));
									String updata = HttpClientUtil.postString("http://logs.example:8100/game/addInitLog", list);
									pre.edit().putString(getdate()+platform, "1").commit();
									FALog.i("updata="+updata);
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
						}.start();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			mnoup.clear();
		
			
		}

		// For "-4", the version, channel, device ID and app ID are written to a separate
		// preferences file named after the package.
		if (type.equals("-4")) {
			SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(mcontext.getPackageName(), mcontext.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();

			editor.putString("version", FAUtil.getVersionCode(mcontext) + "").commit();
			editor.putString("channelId", PaymentJoy.getcid(mcontext) + "").commit();
			editor.putString("imei", imei).commit();
			editor.putString("appId", PaymentJoy.getgameid(mcontext)).commit();
		}

		
		// The date key is set only if postString returns without throwing. A failed send leaves it
		// "0", so a later call the same day tries again.
		new Thread() {
			@Override
			public void run() {
				try {
					PaymentLimitBiz.getInstance(mcontext);
					ArrayList<BasicNameValuePair> list = PaymentLimitBiz.getBasicParams();
					list.add(new BasicNameValuePair("type", type));
					String updata = HttpClientUtil.postString("http://logs.example:8100/game/addInitLog", list);
					pre.edit().putString(getdate()+type, "1").commit();
					FALog.i("updata="+updata+"");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Keeps the first copy of each value and removes later ones. The inner loop runs from the end,
	 * so a removal does not shift entries that are still unchecked. For example, [a,b,a,b] becomes
	 * [a,b,b] when i=0 and then [a,b] when i=1.
	 */
	public static void removeDuplicate(List list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).equals(list.get(i))) {
					list.remove(j);
				}
			}
		}
		System.out.println(list);
	}




	/**
	 * 获取进程号对应的进程名
	 * 
	 * @param pid
	 *            进程号
	 * @return 进程名
	 */
	public String getProcessName(Context ctx, int pid) {
		// Returns "" when no running process has the given pid.
		ActivityManager am =(ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return "";
	}
	
	 private String getdate(){
		SimpleDateFormat sf=null;
		sf=new SimpleDateFormat("yyyyMMdd");
		return sf.format(new Date());
	}
	 
	 
	 /**
	  * Takes the second whitespace-separated field of the first line of /proc/meminfo as kB and
	  * converts it to MB by integer division. For example, "MemTotal: 3951244 kB" gives 3858. An
	  * IOException gives 0.
	  */
	 private long getTotalMemory(Context context) {
			String str1 = "/proc/meminfo";// 系统内存信息文件

			String str2;
			String[] arrayOfString;
			long initial_memory = 0;
			
			try {
				FileReader localFileReader = new FileReader(str1);
				BufferedReader localBufferedReader = new BufferedReader(
						localFileReader, 8192);
				str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

				arrayOfString = str2.split("\\s+");
				initial_memory = Integer.valueOf(arrayOfString[1])
						.intValue() ;// 获得系统总内存，单位是KB
				localBufferedReader.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return initial_memory / 1024;// KB转换为MB
		}

}
