package com.obtalor.PaymentSdkV2.Logic;

import com.obtalor.gamecenter.sdk.offline.utils.Tools;

/**
 * 订单上报的 MD5（小写十六进制，同游戏中心 Tools.MD5）
 */
public class testmd5 {
	public static String MD5(String str) {
		return Tools.MD5(str);
	}
}
