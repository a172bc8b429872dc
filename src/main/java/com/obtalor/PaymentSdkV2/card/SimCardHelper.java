package com.obtalor.PaymentSdkV2.card;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM 卡信息（游戏中心的 opcard.SimCardHelper 继承本类）
 */
public class SimCardHelper {

	/**
	 * SIM 卡的 IMSI，没有或无权读取时返回 null
	 */
	public static String[] getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			// 新系统上读取 IMSI 要特权权限
		}
		if (TextUtils.isEmpty(imsi)) {
			return null;
		}
		return new String[] { imsi };
	}

	/**
	 * 运营商："1" 移动，"2" 联通，"3" 电信，"0" 无 SIM 卡（按 SIM 卡的 MCC+MNC 判断，不读 IMSI，新系统上也不需特权权限）
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm.getSimOperator();
		if (TextUtils.isEmpty(op)) {
			return "0";
		} else if (op.startsWith("46001") || op.startsWith("46006")) {
			return "2";
		} else if (op.startsWith("46003") || op.startsWith("46005")) {
			return "3";
		}
		return "1";
	}
}
