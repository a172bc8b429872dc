/*
 * Builds the JSON object of device, locale, SIM, app and channel fields that is sent as the common
 * parameters of network requests. getBasicParams reads the game context from Global and loads the
 * app id and channel id once into shared static state. It then puts each field in its own try
 * block, so a failure on one field, such as a permission error from TelephonyManager, leaves the
 * other fields in place. Numeric values are stored as strings.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.PackageInfoUtil;
import com.obtalor.gamecenter.sdk.offline.utils.USBUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.util.Locale;

import org.json.JSONObject;

public class BasicParams {

	/**
	 * Channel id cached across calls. It is fetched again only while null or empty, so an empty
	 * result is retried on the next call.
	 */
	private static String cid = "";
	public static JSONObject getBasicParams() {
		Context context = Global.gameContext;
		USBUtil.getInstance(context);
		JSONObject basic = new JSONObject();
		// basic is passed in before any other key is put, so any key added here that is also set
		// below ends up with the later value.
		PackageInfoUtil.getInstance(context).GetCombineType(basic);
		// A Global.appId below zero means it has not been loaded yet. Once it is set, later calls
		// skip this lookup.
		if(Global.appId < 0){
			Global.appId = Integer.valueOf(Utils.getAppId(context));
		}
		if(cid == null || "".equals(cid)){
			cid = Utils.getChannelId(context);
		}		
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = "";
		String imsi = "";
		String operator = "";
		String iccid = "";

		try {
			operator = tm.getSimOperator();
			basic.put("operator", operator);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String language = "";
		try {
			language = Locale.getDefault().getLanguage();
			basic.put("language", language);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String country = "";
		try {
			country = Locale.getDefault().getCountry();
			basic.put("country", country);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When TelephonyManager returns null, JSONObject.put removes the key instead of storing
		// null, so imsi or imei may be absent from the result.
		try {
			imsi = tm.getSubscriberId();
			basic.put("imsi", imsi);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			imei = tm.getDeviceId();
			basic.put("imei", imei);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("sdkVer", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("regTime", Global.regTime+"");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("package_name", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("app_id", String.valueOf(Global.appId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("version", Utils.getVersion(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("mobile", Build.MODEL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("versionCode", String.valueOf(Utils.getVersionCode(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("gameid", String.valueOf(Global.gameId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("opName", Utils.getOpName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("channel_id", cid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("net_type", String.valueOf(BaseNet.getNetType(context)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("uuid", Utils.GetUuid(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("guid", SdkAPI.getUid());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("usb", String.valueOf(BaseNet.usbStatus));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			basic.put("androidid",Settings.Secure.getString(Global.gameContext.getContentResolver(),Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike imsi and imei, a null serial is stored as an empty string, so the iccid key is
		// present whenever the call succeeds.
		try {
			iccid = tm.getSimSerialNumber();
			basic.put("iccid",iccid == null ? "" : iccid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new object is built on each call. Only cid and Global.appId carry over between calls.
		return basic;
	}
}
