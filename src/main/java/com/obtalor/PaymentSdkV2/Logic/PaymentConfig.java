/*
 * Holds the payment SDK's static configuration and reports payment results. InnerResult is the
 * central path: it updates the monthly and daily spending totals in PaymentLimitBiz, posts an
 * order record from a background thread and then hands the result to the PaymentCb set through
 * setCallBack. The carrier settlement names come from the cha.chg properties file and are cached
 * in static fields, which is why setappContext must be called first. Other helpers read the
 * channel from the APK's META-INF entries, the app version, a device UUID and the signing
 * certificate's serial number.
 */
package com.obtalor.PaymentSdkV2.Logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.PaymentCb;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.support.utils.Support;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * All state lives in static fields, so every caller, including getInstance's object, sees the same
 * values.
 */
public class PaymentConfig {
	
	/** single instance **/
	private static PaymentConfig mInstance = null;
	/**app context**/
	private static Activity mActivity = null;
	/**callback**/
	private static PaymentCb mCallbk = null;
	/**LOG TAG**/
	private static String TAG = "PaymentConfig";
	
	/**chann conf**/
	public static String chann = null;
	/**vesion conf**/
	public static int version = 1;
	
	/**
	 * Settlement names per carrier group, filled lazily from cha.chg by the matching getter and
	 * reused while non-empty.
	 */
	public static  String cm;
	public static  String cmmm;
	public static  String ct;
	public static  String ctdm;
	public static  String cu;
	/**
	 * Returned by GetUuid whenever building the device UUID throws.
	 */
	public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
	/**
	 * Both are overwritten by parseSignature once a signing certificate parses.
	 */
	public static String pubKey="000000";
	public static String signNumber="00000000000000000000";


	/**
	 * Being a non-static inner class, an instance can only be created through an enclosing
	 * PaymentConfig.
	 */
	public class ChargeTypeIdKey
	{
		public String mId;
		public String mKey;
	}
	
	
	
	/***
	 * single instance
	 * **/
	public static PaymentConfig getInstance(){
		// Created on first call; later calls return that same object.
		if(mInstance == null){
			mInstance = new PaymentConfig();
		}
		return mInstance;
	}

	/**
	 * payment result callback model
	 * */
	private static int totalPrice;
	/**
	 * Index 0 of callbackParams is the charge index, parsed as an int to pick the platform, and
	 * index 1 is the price, parsed as a float and cut to an int. Both are read only on the success
	 * path (result 1 with network available). The callback below runs right away, without waiting
	 * for the upload thread.
	 */
	public static void InnerResult(int result ,ArrayList<String> callbackParams)
	{
		
		/**check parameter**/
		FALog.e(TAG, "payment result "+result);
		FALog.e(TAG, "payment param len "+callbackParams.size());
		// Copied into an array because PaymentCb.PaymentResult takes String[].
		String[] outParamStrings = new String[callbackParams.size()];
		for(int  i=0; i< callbackParams.size() ;++i)
		{
			outParamStrings[i]=callbackParams.get(i);
		}
		
		if(FAUtil.isNetworkAvailable(mActivity)&&result==1){
			
			String yysname = PaymentLimitBiz.getName();
			// The month total is read before the add below, so totalPrice holds the value from
			// before this payment.
			totalPrice = PaymentLimitBiz.getInstance(mActivity).getMonthPrice(yysname);
			
			PaymentLimitBiz.getInstance(mActivity).getTodayPrice(yysname);
			// A price of "6.9" adds 6 to both the month and the day total.
			PaymentLimitBiz.getInstance(mActivity).addMonthPrice(yysname, (int)Float.parseFloat(callbackParams.get(1)));
			PaymentLimitBiz.getInstance(mActivity).addTodayPrice(yysname, (int)Float.parseFloat(callbackParams.get(1)));
			// The upload runs off the caller's thread, and any Throwable inside it is only logged.
			new Thread(){
				public void run() {
					try {
						TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE); 
						String imsi = PaymentJoy.mimsi; 
						String imei = telephonyManager.getDeviceId();
						String packagename = mActivity.getPackageName() ;          
						String opName="";
						// The WX platform takes precedence. After it, the IMSI prefix picks a
						// carrier group, and some platforms within a group select an alternate
						// settlement name. A missing or empty IMSI falls back to getcm.
						if(PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("WX")){
							opName = "WX";
						}else if(imsi!=null&&!"".equals(imsi)){
							if (imsi.startsWith("46000") || imsi.startsWith("46002")|| imsi.startsWith("46007")) {
								if(PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CM")||PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CM130")||PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CM150")||PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CM26007")||PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CM26008")){             				                       
									   opName  = getcm(mActivity); 
								}else{
									opName  = getcmmm(mActivity); 
								}
								 
							}else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
								opName = getcu(mActivity);
							}else if (imsi.startsWith("46003")||imsi.startsWith("46005")) {	
								
					             if(PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("CTDM")){
									   opName = getctdm(mActivity); 
								}else{
									opName = getct(mActivity);
								}						
							}else{
								opName = getcm(mActivity); 
							}
						}else{
							opName = getcm(mActivity); 
						}
						
						
						// These overrides run after the IMSI choice, so the last matching rule
						// wins. TYDX and then MIWAN beat AIBEI and channel-platform names.
						if(PaymentJoy.curscPlatform.contains("AIBEI")){
							opName = "AIBEI";
						}else if(PlatformAdapter.getChannelPlatform().contains(PaymentJoy.curscPlatform)){
							opName = PaymentJoy.curscPlatform;
						}
						if(PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("TYDX")){
							opName = PaymentJoy.msmsname;
						}
						
						if(PaymentJoy.getCurrentPlatform(Integer.parseInt(callbackParams.get(0))).equals("MIWAN")){
							opName = "MIWAN";
							
						}
						
						String gameid = PaymentJoy.getgameid();
						String channid = PaymentJoy.getcid();
						String chargeIndex = callbackParams.get(0);
						String channel_price="";
						String price = PaymentJoy.goodsPriceStr+"";
						// For MIWAN the reported price is replaced by the bucketed value from
						// getPrice. For example, "15" becomes "10".
						if("MIWAN".equals(opName)){
							channel_price = getPrice(PaymentJoy.goodsPriceStr);
							price = channel_price;
						}
						
                        
                        FALog.e("price","price"+PaymentJoy.goodsPriceStr);
						Time time1= new Time();
						time1.setToNow();
						int year = time1.year;
	            		int month=time1.month;
	            		int day = time1.monthDay;
	            		int hour=time1.hour;
	            		int min =time1.minute;
	            		int sec = time1.second;
						// Fields are joined without zero padding, so a second of 5 appears as "5",
						// not "05".
						String time = time1.year+"-"+time1.month+"-"+time1.monthDay+" "+time1.hour+":"+time1.minute+":"+time1.second;
						FALog.e("time", time);
						
						// The digest covers device, package, game, channel, charge index, price,
						// operator name and time in this fixed order. Changing the order or any
						// field changes jmname.
						String enurl = imei+packagename+gameid+channid+chargeIndex+price+opName+time+"456456";
						String jmname = testmd5.MD5(enurl);
						
						
						
						JSONObject json = new JSONObject();
						try {
							json.put("opName", opName);						
							json.put("chargeIndex", chargeIndex);
							json.put("price", price);						
							json.put("insertTable", "1");
							json.put("time", time);
							json.put("jmname", jmname);
							String url ="http://orders.example/Apporder/oldAppOrder";
							
							String resp = new Support().post2(url, json);
							FALog.i(TAG,"data has been posted"+" resp is :" + resp);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
					} catch (Throwable e) {
						FALog.e(TAG,"can not post data");
						e.printStackTrace();
					}
				}
				
			}.start();

		}
		
		
		
		// Runs whether or not the upload was started, so callers always receive the result.
		if(mCallbk!=null){
			mCallbk.PaymentResult(result, outParamStrings);
		}else{
			FALog.e(TAG, "mCallbk  is null");
		}
	}	
	/**
	 * set callback
	 * **/
	public  void setCallBack(PaymentCb callback)
	{
		// Null is accepted and stored. InnerResult then only logs instead of calling back.
		if(callback == null)
		{
			FALog.e(TAG, "cbParam is null");
		}
		else
		{
			FALog.e(TAG, "cbParam is  not null");
		}
		mCallbk = callback;
	}

	/**
	 * Truncates to an int and buckets the value. 10 to 19 gives 10. Above 20 gives 20. 2 to 20
	 * gives the nearest even value at or below it, so 7 gives 6 and 20 gives 20. 1 or less gives
	 * 0.
	 */
	public static String getPrice(String goodprice){
		
		int orderprice_intl = (int) Float.parseFloat(goodprice);
		
		int price3 = 0;
		if (orderprice_intl >= 10&&orderprice_intl<20) {
			price3 = 10;
		}else if (orderprice_intl>1) {
			if (orderprice_intl > 20) {
				price3 = 20;
			} else {
				if (orderprice_intl % 2 != 0) {
					price3 = orderprice_intl - 1;
				}else {
					price3 = orderprice_intl;
				}
			}
		}else{
			price3 = 0;
		}
		
		return price3+"";
	}
	
	private boolean isPostData = false;
	private String mCurrentChgPt = null;

	/**
	 * unzip apk file to get channel num
	 * */
	public static String unZip(String autoApkPath)  
	{
		// Once chann is set, the APK is not scanned again.
		if(TextUtils.isEmpty(chann))
		{

			ZipFile zFile = null;
			try {

				zFile = new ZipFile(new File(autoApkPath));
				Enumeration<?> entries = zFile.entries();
				while (entries.hasMoreElements()) 
				{
					ZipEntry zipEntry = (ZipEntry) entries.nextElement();
					if (zipEntry.isDirectory()) {
						continue;
					}
					// For an entry named "META-INF/channel_x_abc", splitting on "_" gives "abc" at
					// index 2. If several entries match, the last one scanned wins.
					if(zipEntry.getName().contains("META-INF/channel_"))
					{
						FALog.e(TAG, zipEntry.getName());
						chann = zipEntry.getName().split("_")[2];
						System.out.println(chann);						
					}
				}
			} catch (IOException e) {
			} finally {
				try {
					if (zFile != null) zFile.close();
				} catch (IOException e) {
				}
			}
		}
		return chann;
	}

	/**
	 * get version
	 * */
	public static int getVersion(Context cnt)  
	{  
		int version = 1;  
		try {  
			PackageManager manager = cnt.getPackageManager();  
			PackageInfo info = manager.getPackageInfo(
					cnt.getPackageName(), 0);  
			version = info.versionCode;  
		} catch (Throwable e) {  
			e.printStackTrace();
			// If the package lookup fails, the static default of 1 is used unless it has been
			// changed.
			version = PaymentConfig.version;
		}
		return version;  
	}  
	
	/**
	 * get date
	 * */
	public static String getdate() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(new Date());
	}

	public static String getpaydate() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(new Date());
	}

	/**
	 * 获取配置的结算类型
	 * */
	public static String getcmmm(Activity act) {
		// Reads the file only while the cached value is empty. A missing key leaves it null, so
		// the next call reads the file again.
		if(TextUtils.isEmpty(cmmm))
		{
			Properties prop =  getProperties();
			cmmm = prop.getProperty("CMMM");		
		}
		return cmmm;
	}
	/**
	 * 获取配置的结算类型
	 * */
	public static String getcm(Activity act) {
		if(TextUtils.isEmpty(cm))
		{
			Properties prop =  getProperties();
			cm = prop.getProperty("CM");		
		}
		return cm;
	}
	public static String getct(Activity act) {
		if(TextUtils.isEmpty(ct))
		{
			Properties prop =  getProperties();
			ct = prop.getProperty("CT");		
		}
		return ct;
	}	
		public static String getctdm(Activity act) {
		if(TextUtils.isEmpty(ctdm))
		{
			Properties prop =  getProperties();
			ctdm = prop.getProperty("CTDM");		
		}
		return ctdm;
	}
	public static String getcu(Activity act) {
		if(TextUtils.isEmpty(cu))
		{
			Properties prop =  getProperties();
			cu = prop.getProperty("CU");		
		}
		return cu;
	}
	
	/**
	 * read cha.chg conf file
	 * **/
	private static Properties getProperties(){
		Properties prop = null;
		try {
			// Depends on setappContext having stored the Activity. Any failure is swallowed, and
			// null is returned.
			prop = FAProperty.getProperty(mActivity, "cha.chg");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return prop;		
	}

	public static void setappContext(Activity act) {
		mActivity = act;
		
	}
	/**
	 * Combines the hash codes of the Android ID, device ID and SIM serial into a UUID. The Android
	 * ID fills the high 64 bits, and the device ID and serial fill the low half. A null field is
	 * hashed as the text "null" because of the string concatenation.
	 */
	public static String GetUuid(Context context){
		String result ="";
		 // GUID
		try
		{
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial, androidId;
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			result = deviceUuid.toString();
		}
		catch (Throwable e2)
		{
			result = DEFAULT_UUID;
		}
		
		return result;
		
	}
	
	
	/**
	 * Takes only the first signature. Failures are logged, and pubKey and signNumber keep their
	 * previous values.
	 */
	public static void getSingInfo(Activity act) {
		try {
	        PackageInfo packageInfo = act.getPackageManager()
	          .getPackageInfo(act.getPackageName(),
	          PackageManager.GET_SIGNATURES);
	        Signature sign = packageInfo.signatures[0];
	        parseSignature(sign.toByteArray());
	      } catch (Throwable e) {
	        e.printStackTrace();
	      }
	}
	
	  public static void  parseSignature(byte[] signature) {
		   
		    try {
		      
		      //将Signature 对象 转换成X509Certificate对象
		      CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		      X509Certificate x509Cert = (X509Certificate) certFactory
		        .generateCertificate(new ByteArrayInputStream(signature));
		      //获取证书中的信息
		      pubKey = x509Cert.getPublicKey().toString();
		      x509Cert.getIssuerDN().getName();
		      // The serial is stored as decimal text from BigInteger.toString.
		      signNumber = x509Cert.getSerialNumber().toString();
		    } catch (CertificateException e) {
		      e.printStackTrace();
		    }
		  
		  }
	  
	  
	  
	  /**
	   * Reparses the certificate on every call, then returns the serial number, or the previous
	   * value if parsing failed.
	   */
	  public static String getkey(){
		  getSingInfo(mActivity);
		  return signNumber;
	  }
	
}
