package com.obtalor.PaymentSdkV2.card;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Log.BaseNet;

/**
 * SIM 卡信息（游戏中心的 opcard.SimCardHelper 继承本类）
 */
public class SimCardHelper {

	/**
	 * SIM 卡的 IMSI，没有时返回 null
	 */
	public static String[] getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (TextUtils.isEmpty(imsi)) {
			return null;
		}
		return new String[] { imsi };
	}

	/**
	 * 运营商："1" 移动，"2" 联通，"3" 电信，"0" 无 SIM 卡（按 BaseNet.getOpName 的 IMSI 判断）
	 */
	public static String getOperator(Context context) {
		String op = new BaseNet(context) {
		}.getOpName();
		if ("CM".equals(op)) {
			return "1";
		} else if ("CU".equals(op)) {
			return "2";
		} else if ("CT".equals(op)) {
			return "3";
		}
		return "0";
	}
}
