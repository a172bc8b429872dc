package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 启动时的全部参数
 */
public class AllParamNet extends BaseNet {

	public AllParamNet(Context ctx) {
		super(ctx);
	}

	/**
	 * @param token 可为null
	 * @return 服务器原文 {"status":1,"data":{...}}，失败时为""
	 */
	public String getAllParam(String token) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		String result = "";
		try {
			result = HttpClientUtil.postString(URLConfig.URL_GET_ALL_PARAM, params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}
}
