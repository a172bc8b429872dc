package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.Protocol;
import com.obtalor.gamecenter.sdk.offline.models.Token;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 账号相关网络接口
 */
public class AccountNet extends BaseNet {

	public AccountNet(Context ctx) {
		super(ctx);
	}

	/**
	 * 快速注册
	 * @return 失败时为null
	 */
	public Protocol<Account> quickReg() {
		List<BasicNameValuePair> params = getBasicParams();
		return postAccount(URLConfig.URL_QUICK_REG, params);
	}

	/**
	 * 登录
	 * @param username
	 * @param token 新账号时为null
	 * @return 失败时为null
	 */
	public Protocol<Account> login(String username, Token token) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("token", token == null ? "" : token.value));
		return postAccount(URLConfig.URL_USER_LOGIN, params);
	}

	/**
	 * 更新用户信息
	 * @return 服务器原文 {"status":1,"nickname":"..."}
	 */
	public String updateUser(String nickname, String phone, String token) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("token", token));
		String result = "";
		try {
			result = HttpClientUtil.postString(URLConfig.URL_UPDATE_USER, params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 解析 {"head":{"status":1},"body":{uid,username,nickname,regTime,token,expired_time}}
	 */
	private Protocol<Account> postAccount(String url, List<BasicNameValuePair> params) {
		Protocol<Account> out = null;
		try {
			JSONObject json = HttpClientUtil.postJSON(url, params);
			out = new Protocol<Account>();
			out.head = new Protocol.Head();
			out.head.status = json.getJSONObject("head").getInt("status");
			JSONObject body = json.optJSONObject("body");
			if (out.head.status == 1 && body != null) {
				Account account = new Account();
				account.uid = body.getInt("uid");
				account.username = body.optString("username");
				account.nickname = body.optString("nickname");
				account.regTime = body.optLong("regTime", Global.regTime);
				Token token = new Token();
				token.value = body.optString("token");
				token.expiredTime = body.optLong("expired_time");
				account.token = token;
				// 注册时间以服务器为准
				Global.regTime = account.regTime;
				out.body = account;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			out = null;
		}
		return out;
	}
}
