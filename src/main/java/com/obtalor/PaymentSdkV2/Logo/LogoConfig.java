package com.obtalor.PaymentSdkV2.Logo;

import android.app.Activity;

import com.fxlib.util.FJFile;

import org.json.JSONObject;

/**
 * 闪屏配置（assets 中的 JSON 文件，如 joy_logo.chg）
 */
public class LogoConfig {
	private static LogoConfig mInstance = null;
	private JSONObject mConfig = null;

	protected LogoConfig() {
	}

	public static LogoConfig getIntance() {
		if (mInstance == null) {
			mInstance = new LogoConfig();
		}
		return mInstance;
	}

	public void loadConfigFile(String asset, Activity act) {
		try {
			mConfig = new JSONObject(FJFile.read(act.getAssets().open(asset)));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public JSONObject getConfig() {
		return mConfig;
	}
}
