package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 游戏中心网络基类：getNetType、usbStatus 等沿用支付SDK的 BaseNet，基础参数取 BasicParams
 */
public abstract class BaseNet extends com.obtalor.PaymentSdkV2.Log.BaseNet {

	public BaseNet(Context ctx) {
		super(ctx);
	}

	/**
	 * 基础参数，不抛异常，返回可追加的列表
	 * @param url 请求地址(不参与参数)
	 */
	@Override
	protected ArrayList<BasicNameValuePair> getBasicParams(String url) {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		try {
			JSONObject basic = BasicParams.getBasicParams();
			Iterator<String> keys = basic.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				list.add(new BasicNameValuePair(key, basic.optString(key)));
			}
		} catch (Throwable e) {
			Log.printStackTrace(e);
			// 游戏中心参数取不到时用支付SDK的参数
			try {
				list.clear();
				list.addAll(super.getBasicParams(url));
			} catch (Throwable t) {
				Log.printStackTrace(t);
			}
		}
		return list;
	}
}
