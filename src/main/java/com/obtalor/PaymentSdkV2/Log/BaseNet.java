/*
 * Gathers device, SIM, network, locale and package-signing details into a list of name/value pairs
 * for requests built by subclasses. getBasicParams assembles the list in a fixed order and calls
 * getNetType, GetUuid, getSinging (which goes through getSingInfo and parseSignature) and
 * getOpName along the way. Each lookup reads the Context passed to the constructor. The static
 * DEFAULT_UUID is what GetUuid returns whenever it cannot build an identifier.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseNet {
	
	protected Context mContext;
	public static int usbStatus = 0;
	public static String mmid = null;
	public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
	public String channelId = null;
	
	public BaseNet(Context context) {
		this.mContext = context;
	}

	/**
	 * Maps the SIM subscriber ID to a short operator code by its prefix. A null or empty ID gives
	 * "NOSIM", a matched prefix gives "CM", "CU" or "CT", and any other non-empty ID also gives
	 * "CM". An exception thrown by getSubscriberId here is passed on to the caller.
	 */
	public String getOpName() {
		TelephonyManager tm = null;
		tm=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi=tm.getSubscriberId();
		String op="NOSIM";
		if(imsi==null||"".equals(imsi)){
			op="NOSIM";
		}else if(imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")){
//		CMCC
			op="CM";
		}else if(imsi.startsWith("46001")||imsi.startsWith("46006")){
//		CUCC
			op="CU";
		}else if(imsi.startsWith("46003")||imsi.startsWith("46005")){
//		CTCC
			op="CT";
		}else{
			op="CM";
		}
		return op;
	}
	protected ArrayList<BasicNameValuePair> getBasicParams() {
		return this.getBasicParams(null);
	}
	
	/**
	 * Only the subscriber-ID lookup is guarded. If it throws, the "imsi" pair is left out and the
	 * remaining pairs are still added in the same order. The finished list is logged before it is
	 * returned.
	 */
	protected ArrayList<BasicNameValuePair> getBasicParams(String channelId) {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		// 系统版本
		list.add(new BasicNameValuePair("android_version", String.valueOf(Build.VERSION.RELEASE)));
		//运营商
		list.add(new BasicNameValuePair("operator", tm.getSimOperator()));
		list.add(new BasicNameValuePair("language", Locale.getDefault()
				.getLanguage()));
						list.add(new BasicNameValuePair("country", Locale.getDefault()
						.getCountry()));
		
		try {
			list.add(new BasicNameValuePair("imsi", tm.getSubscriberId()));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		list.add(new BasicNameValuePair("imei", tm.getDeviceId()));
			
		list.add(new BasicNameValuePair("package_name", mContext.getPackageName()));
		
		
		// Sent as text: "1" for Wi-Fi, "2" for any other active network, "-1" when there is none.
		list.add(new BasicNameValuePair("net_type", String.valueOf(getNetType(mContext))));
		//UUID
		list.add(new BasicNameValuePair("uuid", GetUuid()));
		//设备型号
		list.add(new BasicNameValuePair("mobile", Build.MODEL));

		list.add(new BasicNameValuePair("singing",getSinging()));
		
		list.add(new BasicNameValuePair("opName",getOpName()));
		FALog.i("basicParams ="+list);
		return list;
	}
	
	/*
	 *   获取网络类型
	 * @param context
	 * @return 2 移动网络, 1 WIFI, -1 No Net
	 */
	public static int getNetType(Context ctx) {
		int netType = -1;
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network that is present but not available counts the same as no network and keeps -1.
		// Any non-Wi-Fi type, for example Ethernet, also yields 2.
		if(networkInfo != null && networkInfo.isAvailable()) {
			if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI) { //WIFI
				netType = 1;
			} else {
				netType = 2;
			}
		} else { //NO NETWORK
			netType=-1;
		}
		return netType;
	}
	/**
	 *  根据设备信息生成UUID
	 * @return String
	 */
	public String GetUuid(){
		String uuid = DEFAULT_UUID;
		try {
			final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice,tmSerial,androidId;
			// Prefixing each value with "" turns a null result into the text "null", so the
			// hashCode calls below do not fail on a missing ID.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = "" + android.provider.Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The Android ID hash fills the most-significant 64 bits. The device ID hash is
			// shifted into the upper half of the least-significant 64 bits and OR-ed with the SIM
			// serial hash. Equal inputs therefore always give the same UUID.
			UUID deviceUuid = new UUID(androidId.hashCode(),((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uuid = deviceUuid.toString();
		} catch (Throwable e) {
			uuid = DEFAULT_UUID;
		}
		return uuid;
	}
	
	private String getSinging(){
		return getSingInfo(mContext);
	}
	
	/**
	 * Reads the first signing certificate of the package named by the context. Returns "" if the
	 * package lookup fails, the signatures array is empty, or parsing fails.
	 */
	public static String getSingInfo(final Context act) {
		PackageInfo localPackageInfo;
		String sign_sha1 = "";
		try {
			localPackageInfo = act.getPackageManager().getPackageInfo(
					act.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature sign = localPackageInfo.signatures[0];
			 sign_sha1 = parseSignature(sign.toByteArray());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sign_sha1;
	}
	
	/**
	 * Returns the certificate's serial number in decimal, not a digest of the certificate. Only
	 * CertificateException is caught, and in that case the result is "".
	 */
	public static String parseSignature(byte[] signature) {
		String signNumber = "";
		try {
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
			
			signNumber=cert.getSerialNumber().toString();
			System.out.println("signNumber:" + signNumber);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return signNumber;
	}
}
