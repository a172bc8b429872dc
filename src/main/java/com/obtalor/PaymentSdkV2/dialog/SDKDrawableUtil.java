package com.obtalor.PaymentSdkV2.dialog;

import android.content.Context;

/**
 * 读取 assets 图片，实现见游戏中心 utils.SDKDrawableUtil
 */
public class SDKDrawableUtil extends com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil {

	private SDKDrawableUtil(Context context) {
		super(context);
	}

	public static SDKDrawableUtil getInstance(Context context) {
		return new SDKDrawableUtil(context);
	}
}
