/*
 * Sends one stored error report. It takes the shared base parameters from PaymentLimitBiz, adds
 * the app ID, version code, channel ID and error text, and posts them to the error-log endpoint,
 * returning the parsed JSON reply. It builds its parameters through PaymentLimitBiz rather than
 * the inherited getBasicParams.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import com.obtalor.PaymentSdkV2.Logic.HttpClientUtil;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ErrorLogNet extends BaseNet {

	public ErrorLogNet(Context context) {
		super(context);
		mcontext = context;
	}

	public Context mcontext;

	/**
	 * Any Throwable gives null, which sendErrorLog treats as a reason to keep the file.
	 */
	public JSONObject addGameErrorLog(String eappid,String echannelid,String eversionCode,String errorData) {
		try {
			
			// The returned instance is discarded. The call is made before the static
			// getBasicParams below.
			PaymentLimitBiz.getInstance(mcontext);
			ArrayList<BasicNameValuePair> list = PaymentLimitBiz.getBasicParams();
			list.add(new BasicNameValuePair("eappid", eappid));
			list.add(new BasicNameValuePair("eversionCode", eversionCode));
			list.add(new BasicNameValuePair("echannelid", echannelid));
			list.add(new BasicNameValuePair("error", errorData));
			return HttpClientUtil.postJSON("http://logs.example:8100/game/addGameErrorLog", list);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
