/*
 * Keeps per-operator payment limits and spending counters for the SDK, and builds the device
 * parameter list sent with requests. Limits come from a server response fetched on a background
 * thread by initRecharge, or from a bundled asset, and resJson copies them into static fields of
 * Constants and PaymentJoy, choosing keys by the operator code from getName. Spending is counted
 * per operator in a private preferences file, bucketed by the day string in Constants.DATATIME and
 * the year-month part derived from it. getInstance must run before the static helpers, because
 * they read the context it stores.
 */
package com.obtalor.PaymentSdkV2.biz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.support.utils.Support;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazy singleton; getInstance is not synchronized, so two threads calling it first at the same
 * moment could each build an instance, the later one overwriting the shared static context.
 */
public class PaymentLimitBiz {

	private static PaymentLimitBiz instance = null;
	/**
	 * Static, assigned by the constructor and read by the static getBasicParams, so that method
	 * throws a NullPointerException if no instance has been created yet.
	 */
	private static Context context = null;
	private static Activity mactivity=null;
	/**
	 * Backs the "price_limit_file" preferences that hold the month and day spending counters;
	 * checkSpf reopens the same file if this is null.
	 */
	private SharedPreferences spf = null;
	
	private static String uuid="";
	/**
	 * Operator label last computed by getBasicParams; it is overwritten on every call.
	 */
	private static String opName="";
    public static JSONArray min;

	
	private PaymentLimitBiz(Context context) {
		this.context = context;
		spf = context.getSharedPreferences("price_limit_file", 0);
	}
	
	public static PaymentLimitBiz getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentLimitBiz(context);
		}
		return instance;
	}
	
	   /**
	     * 
	     * 函数功能：获得网络信息(2=手机卡网络，1=wifi，-1=无网络)
	     * 
	     * @param ctx
	     * @return
	     */
		public static int getNetType(Context ctx) {
			int type = -1;
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()) {
				if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					type = 1;
				} else {
					type = 2;
				}
			}
			return type;
		}
		
		/**
		 * Does nothing when there is no connected network. Otherwise the request runs on a new
		 * thread, so the limits in Constants are not yet updated when this returns.
		 */
		public void initRecharge(){
			final SharedPreferences spf=context.getSharedPreferences("init_recharge_file", 0);
			if(IsHaveInternet(context)){
				Thread init=new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							JSONObject json=initRecharge1();
							// A reply without "status" is neither applied nor cached, so the
							// previous cached reply stays in "init_recharge".
							if(json!=null&&json.has("status")){
								FALog.i("json："+json);
								// Applied before caching; resJson swallows its own errors, so a
								// partly applied reply is still stored in full.
								resJson(json);
								SharedPreferences.Editor edit=spf.edit();
								edit.putString("init_recharge", json.toString());
								edit.commit();
							}
							
						} catch (Throwable e) {
							e.printStackTrace();
						}
						
					}
				});
				init.start();
			}
		
		}
	
	/**
	 * Posts a body of {"time":"1"} and parses the reply as JSON. Any throwable, including a
	 * non-JSON reply, yields null, which initRecharge treats as no data.
	 */
	public JSONObject initRecharge1(){
		try {
			JSONObject object=new JSONObject();
			try {
				object.put("time", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Support mSupport= new Support();
			return new JSONObject(mSupport.post2("http://account.example/Apporder/initRecharge", object));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static ArrayList<BasicNameValuePair> getBasicParams() {
		return getBasicParams(null);
	}

	/**
	 * The url argument is used only in the debug log lines. The same values appear under several
	 * names (gameid and app_id, channelid, channel_id and channelId, versioncode and versionCode),
	 * so removing one may break whichever reader expects that name.
	 */
	public static ArrayList<BasicNameValuePair> getBasicParams(String url) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("ordertype", PaymentJoy.mOperatorName));//运营商类型
		params.add(new BasicNameValuePair("ram", getTotalMemory(context)+""));//内存大小
		String versionSDK = android.os.Build.VERSION.RELEASE;
		params.add(new BasicNameValuePair("android_version", String.valueOf(versionSDK)));//Android版本

		try {
			//获取屏宽高
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			params.add(new BasicNameValuePair("screen_width", String.valueOf(dm.widthPixels)));
			params.add(new BasicNameValuePair("screen_height", String.valueOf(dm.heightPixels)));
		} catch (Throwable x) {
			x.printStackTrace();
		}
		
		params.add(new BasicNameValuePair("gameid", PaymentJoy.getgameid(context)));
		params.add(new BasicNameValuePair("channelid", PaymentJoy.getcid(context)));

		try {
			params.add(new BasicNameValuePair("imsi", PaymentJoy.mimsi));
		} catch (Throwable x) {
			x.printStackTrace();
			params.add(new BasicNameValuePair("imsi", ""));
		}
		// 获得手机IMEI
		String mimei = "";
		try {
			// If reading the device id throws, the value falls back to an empty string instead of
			// aborting the whole list.
			params.add(new BasicNameValuePair("imei", tm.getDeviceId()));
		} catch (Throwable x) {
			x.printStackTrace();
			params.add(new BasicNameValuePair("imei", mimei));
		}
		
		params.add(new BasicNameValuePair("operator", tm.getSimOperator()));//运营商号
		params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));//语言
		params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));//国家
		params.add(new BasicNameValuePair("packageName", context.getPackageName()));//包名
	    int net_type = getNetType(context);//网络类型 （2=手机卡网络，1=wifi）
	    params.add(new BasicNameValuePair("net_type", net_type+""));
	    params.add(new BasicNameValuePair("iccid", PaymentJoy.mOperatorIccid));//sim卡唯一标识

		params.add(new BasicNameValuePair("uid", PaymentJoy.Uid));

		params.add(new BasicNameValuePair("app_id", PaymentJoy.getgameid(context)));// 应用标识
		params.add(new BasicNameValuePair("channel_id", PaymentJoy.getcid(context)));// 渠道标识
		params.add(new BasicNameValuePair("channelId", PaymentJoy.getcid(context)));// 渠道标识
		params.add(new BasicNameValuePair("versioncode", FAUtil.getVersionCode(context)+""));//版本号
		params.add(new BasicNameValuePair("versionCode", FAUtil.getVersionCode(context)+""));//版本号
		
		opName = PaymentJoy.mOperatorName;
		// Operator names containing "CM" or "NOSIM", or an empty name, collapse to a carrier
		// label: for example "NOSIM" with mOperator "1" gives "CM", and with mOperator "4" gives
		// "CMMM". Other names pass through unchanged. A null mOperatorName would throw here.
		if((PaymentJoy.mOperatorName.contains("CM")||PaymentJoy.mOperatorName.contains("NOSIM")||PaymentJoy.mOperatorName.equals(""))){
			if(PaymentJoy.mOperator.equals("4")){
				opName = "CMMM";
			}else{
				opName = "CM";
			}
		}
		
		params.add(new BasicNameValuePair("uuid", PaymentJoy.GetUuid(context)));
		params.add(new BasicNameValuePair("opName", opName));
		
		params.add(new BasicNameValuePair("mobile",Build.MODEL));

		// Sent as the decimal serial number of the app's first signing certificate, or an empty
		// string if it cannot be read.
		params.add(new BasicNameValuePair("sign", getSinging(context)));
		
		for(BasicNameValuePair b:params){
			FALog.d("Payment", url+" ___ "+b.getName()+"_:_"+b.getValue());
		}
		
		return params;
	}	


	private static String  getSinging(Context context){	
			return getSingInfo(context);
	}
	/**
	 * Reads only signatures[0]. Any failure, such as a missing package or an empty array, returns
	 * the empty string.
	 */
	public static String getSingInfo(Context act){
		String sau="";
		try{
			PackageInfo info = act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature si = info.signatures[0];
			byte[] signature = si.toByteArray();
			sau=parseSignature(signature);
			return sau;
		}catch (Throwable x) {
			x.printStackTrace();
			return sau;
		}
		
	}
	   /**
	    * Parses the raw bytes as an X.509 certificate and returns its serial number in decimal.
	    * Only CertificateException is caught, so other runtime errors propagate to the caller.
	    */
	   public static String parseSignature(byte[] signature) {
	        String sign="";
	    	  try {
	              CertificateFactory certFactory = CertificateFactory
	                      .getInstance("X.509");
	              X509Certificate cert = (X509Certificate) certFactory
	                      .generateCertificate(new ByteArrayInputStream(signature));
	               sign=cert.getSerialNumber().toString();       //证书序列号
	               return sign;
	          } catch (CertificateException e) {
	              e.printStackTrace();
	              return sign;
	          }
	    }
	
	
	/**
	 * Returns total RAM in MB, taken from the first line of /proc/meminfo. For example, "MemTotal:
	 * 3891200 kB" splits on whitespace to index 1 = 3891200, and 3891200 / 1024 = 3800.
	 */
	private static long getTotalMemory(Context context) {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		long total=0;

		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			// A NumberFormatException or an out-of-range index here is not an IOException, so it
			// escapes this method.
			arrayOfString = str2.split("\\s+");

			initial_memory = Integer.valueOf(arrayOfString[1]).intValue();// 获得系统总内存，单位是KB
			localBufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Stays 0 when the file cannot be read.
		total=initial_memory/1024;
		
		return total;
	}

	private boolean IsHaveInternet(Context context) {
		try {
			ConnectivityManager manger = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			return (info != null && info.isConnected());
		} catch (Throwable e) {
			
		}
		return false;
	}
	
	/**
	 * Loads limits from the bundled asset "joy_limit.chg" through the same resJson path as the
	 * server reply, then stamps DATATIME with today's local date.
	 */
	private void loadLocalData() {
		try {
			AssetManager am = context.getAssets();
			InputStream inStream = am.open("joy_limit.chg");
			// available() is used as the whole asset size, and a single read() call is assumed to
			// fill the buffer.
			int count = inStream.available();
			byte[] inBuf = new byte[count];
			inStream.read(inBuf);
			String jsonString = new String(inBuf);
			JSONObject json = new JSONObject(jsonString);
			resJson(json);
			Constants.DATATIME = getdate();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives the local date as yyyy-MM-dd in the default locale and time zone; this is the day key
	 * the counters compare against.
	 */
	private String getdate() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String s = sf.format(new Date());
		return s;
	}
	
	/**
	 * Maps PaymentJoy operator state to the code used in limit keys. An empty mOperator counts as
	 * "1"; "2" gives CT and "3" gives CU regardless of name. For example, mOperator "4" with a
	 * name starting "CM" gives MM. Any exception, such as a null name, yields "CM".
	 */
	public static String getName() {
		try {
			String key = PaymentJoy.mOperator;
			if (TextUtils.isEmpty(key))
				key = "1";
			String operatorName = "CM";
			if ("2".equals(key))
				operatorName = "CT";
			else if ("3".equals(key))
				operatorName = "CU";
			else if(PaymentJoy.mOperatorName.startsWith("CM")){
				if(key.equals("1")){
					operatorName="CM";
				}else{
					operatorName="MM";
				}
			}else if(PaymentJoy.mOperatorName.startsWith("CU")){
				operatorName = "CU";
			}else if(PaymentJoy.mOperatorName.startsWith("CT")){
				operatorName = "CT";
			}else{
				operatorName = "CM";
			}

			return operatorName;
		} catch (Throwable e) {
		}
		return "CM";
	}
	

	/**
	 * status, reconfirm, def and ctjf are read with getInt, so if any is missing or non-numeric,
	 * the exception skips every later assignment, including the whole status==1 block.
	 */
	private void resJson(JSONObject json) {
		try {
			String ct = PaymentLimitBiz.getName();
			int status = json.getInt("status");
			PaymentJoy.Severstatus=status+"";
			Constants.curchargeprice=json.getInt("reconfirm")	;//移动二次确认计费点
			Constants.curOpen=json.getInt("def");//是否显示二次确认
			PaymentJoy.mCTopen=json.optJSONArray("ct");
			PaymentJoy.mCUopen=json.optJSONArray("cu");

			PaymentJoy.ctjf=json.getInt("ctjf");
			FALog.i("ctjf"+PaymentJoy.ctjf);
			if (status == 1) {
				if(json.has("date_time")){
					Constants.DATATIME = json.getString("date_time");
					FALog.i("DATATIME"+Constants.DATATIME);
				}
				if(json.has("reg_time")){
					PaymentJoy.regtime = json.getString("reg_time");
					FALog.i("DATATIME"+PaymentJoy.regtime);
				}
				if (json.has("log")) {
					Constants.logjson = json.getString("log");
				}
				// With ct "CT", the keys read are "CT" (day), "M_CT" (month), "C_CT", "MC_CT",
				// "GC_CT" and "GM_CT". An absent key leaves the previous Constants value in place.
				if (json.has("max")) {
					JSONObject j = json.getJSONObject("max");
					if (j.has(ct))
						Constants.curToday = j.getInt(ct);
					if (j.has("M_"+ct))
						Constants.curMonth = j.getInt("M_"+ct);
					if (j.has("C_"+ct))
						Constants.curNumber = j.getInt("C_"+ct);
					if(j.has("MC_"+ct))
						Constants.curLogNumber=j.getInt("MC_"+ct);
					if(j.has("GC_"+ct))
						Constants.curLogTodayprice=j.getInt("GC_"+ct);
					if(j.has("GM_"+ct))
						Constants.curLogMonthprice=j.getInt("GM_"+ct);
				}
				if (json.has("log_max")) {
					JSONObject j = json.getJSONObject("log_max");
					if (j.has(ct))
						Constants.curLogToday = j.getInt(ct);
					if (j.has("M_"+ct))
						Constants.curLogMonth = j.getInt("M_"+ct);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加COM 或 CU 月限制金额和月支付次数
	 * @param ct
	 */
	public void addMonthPrice(String ct, int price) {
		checkSpf();
		String time=getMonth();
		String spfTime=spf.getString("month", "");
		int todayPrice=spf.getInt(ct+"_month_price", 0);
		int totalNumber=spf.getInt(ct+"_month_number", 0);
		SharedPreferences.Editor edit=spf.edit();
		if(spfTime.equals(time)){
			edit.putInt(ct+"_month_price", todayPrice+price);
			edit.putInt(ct+"_month_number", totalNumber+1);
		}else{
			edit.putString("month", time);
			edit.putInt(ct+"_month_price", price);
			edit.putInt(ct+"_month_number", 1);
		}
		edit.commit();

	}
	
	/**
	 * 读取COM 或CU 该月 已经支付了的总金额
	 * @param ct
	 * @return
	 */
	public int getMonthPrice(String ct){
		checkSpf();
		String time=getMonth();
		String spfTime=spf.getString("month", "");
		if(spfTime.equals(time)){
			return spf.getInt(ct+"_month_price", 0);
		}
		return 0;
	}
	
	/**
	 * 读取COM 或CU 该月 已经支付了的总次数
	 * @param ct
	 * @return
	 */
	public int getMonthNumber(String ct){
		checkSpf();
		String time=getMonth();
		String spfTime=spf.getString("month", "");
		if(spfTime.equals(time)){
			return spf.getInt(ct+"_month_number", 0);
		}
		return 0;
	}
	
	/**
	 * 增加COM 或 CU 天限制金额和天支付次数
	 * @param ct
	 */
	public void addTodayPrice(String ct, int price) {
		checkSpf();
		String time=Constants.DATATIME;
		String spfTime=spf.getString("time", "");
		int todayPrice=spf.getInt(ct+"_today_price", 0);
		int todaynumber=spf.getInt(ct+"_today_number", 0);
		SharedPreferences.Editor edit=spf.edit();
		if(spfTime.equals(time)){
			edit.putInt(ct+"_today_price", todayPrice+price);
			edit.putInt(ct+"_today_number", todaynumber+1);
		}else{
			edit.putString("time", time);
			edit.putInt(ct+"_today_price", price);
			edit.putInt(ct+"_today_number", 1);
		}
		edit.commit();
	}

	/**
	 * 读取COM 或CU 当天 已经支付了的总金额和次数，存入Constants
	 * @param ct
	 */
	public void getTodayPrice(String ct) {
		checkSpf();
		String time=Constants.DATATIME;
		String spfTime=spf.getString("time", "");
		FALog.e("time", time);
		FALog.e("spfTime", spfTime);
		if(spfTime.equals(time)){
			Constants.todayPrice=spf.getInt(ct+"_today_price", 0);
			Constants.todaynumber=spf.getInt(ct+"_today_number", 0);
		}else{//如果时间不对，则初始化
			SharedPreferences.Editor edit=spf.edit();
			edit.putString("time", time);
			edit.putInt(ct+"_today_price", 0);
			edit.putInt(ct+"_today_number", 0);
			edit.commit();
			Constants.todayPrice=0;
			Constants.todaynumber=0;
		}
	}
	
	/**
	 * MODE_PRIVATE is 0, so this opens the same file the constructor opens.
	 */
	private void checkSpf() {
		if (spf == null) {
			spf = context.getSharedPreferences("price_limit_file", Context.MODE_PRIVATE);
        }
		
	}
	
	/**
	 * Derives the month key from DATATIME by keeping its first two dash-separated parts, filling
	 * DATATIME with today first if it is empty. A value without exactly three parts gives "".
	 */
	private String getMonth(){
		try {
			if(TextUtils.isEmpty(Constants.DATATIME)){
				Constants.DATATIME=getdate();
			}
			if(Constants.DATATIME.contains("-")){
				String s[] = Constants.DATATIME.split("-");
				if(s.length==3){
					return s[0]+"-"+s[1];
				}
			}
		} catch (Throwable e) {
			// Only reached on an exception. Time.month here is zero-based and not zero-padded, so
			// this key can differ in form from the one built from DATATIME.
			Time t=new Time();
			t.setToNow();
			return t.year+"-"+t.month;
		}
		return "";
	}


}
