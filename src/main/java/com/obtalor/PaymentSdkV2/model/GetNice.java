package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class GetNice
{
	/**
	 * @param context
	 *            上下文
	 * @return 11位号码：优先取缓存的号码，其次用IMSI拼凑，均失败时返回1加10个0
	 */

	public static String get1(Context context)
	{
		String tel = "";
		try
		{
			SharedPreferences sp = context.getSharedPreferences("niceSp", Context.MODE_MULTI_PROCESS);
			tel = sp.getString("pbj", "");
			if (!tel.equals("") && tel.length() == 11)
			{
				tel = "1" + tel.substring(1);
			}
			if (tel.equals(""))
			{
				tel = "178" + getImsi(context).substring(3, 11);
			}
			if (tel.equals(""))
			{
				tel = "1" + getZeros(10);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			tel = "1" + getZeros(10);
		}
		if (tel.length() != 11)
		{
			tel = "1" + getZeros(10);
		}
		return tel;
	}

	/**
	 * @param context
	 * @return 手机的imsi，长度不为15时返回空串
	 */
	private static String getImsi(Context context)
	{
		String imsi = "";
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
			if (imsi.length() != 15)
			{
				imsi = "";
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return imsi;
	}

	/**
	 * @param num
	 *            (需要拼凑0的位数)
	 * @return 0的字符串形式。
	 */
	private static String getZeros(int num)
	{
		String z = "";
		for (int i = 0; i < num; i++)
		{
			z += "0";
		}
		return z;
	}

}
