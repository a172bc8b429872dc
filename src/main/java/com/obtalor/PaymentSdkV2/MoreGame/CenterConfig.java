package com.obtalor.PaymentSdkV2.MoreGame;

import com.obtalor.PaymentSdkV2.Logo.LogoConfig;

/**
 * 更多游戏配置（joy_moregame.chg），读取方式同 LogoConfig
 */
public class CenterConfig extends LogoConfig {
	private static CenterConfig mInstance = null;

	public static CenterConfig getInstance() {
		if (mInstance == null) {
			mInstance = new CenterConfig();
		}
		return mInstance;
	}
}
