package com.obtalor.PaymentSdkV2.Logo;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.dialog.LogoDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 按 LogoConfig 生成闪屏：logo_type1 为开始闪屏 begin_logo（由 LogoDialog 显示）
 */
public class LogoManager {
	private static LogoManager mInstance = null;
	private HashMap<String, AbsLogo> mLogoMap = new HashMap<String, AbsLogo>();

	public static LogoManager getInstance() {
		if (mInstance == null) {
			mInstance = new LogoManager();
		}
		return mInstance;
	}

	public static void initLogos() {
		JSONObject config = LogoConfig.getIntance().getConfig();
		getInstance().mLogoMap.clear();
		if (config != null && config.has("logo_type1")) {
			getInstance().mLogoMap.put("begin_logo", new AbsLogo() {
				@Override
				public void showLoge(Activity act) {
					new LogoDialog(act, null).show();
				}
			});
		}
	}

	public HashMap<String, AbsLogo> getLogoMap() {
		return mLogoMap;
	}
}
