/*
 * Replacement (stubs/) for com.support.utils.Support, the payment server helper, which no registry serves.
 * post2 POSTs a JSON body through java.net.HttpURLConnection and returns the reply text;
 * check reports an order id to CHECK_URL (same server as the order call of PlatformCM150) and only logs the reply.
 */
package com.support.utils;

import android.util.Log;

import com.fxlib.util.FJFile;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Support {
	public static final String CHECK_URL = "http://pay.example/single_mobile/check";

	// 同步 POST JSON，返回应答正文
	public String post2(String url, JSONObject body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			return FJFile.read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	// 上报订单号；不抛异常
	public void check(String orderId) {
		try {
			JSONObject json = new JSONObject();
			json.put("orderId", orderId);
			Log.i("Support", "check " + orderId + ": " + post2(CHECK_URL, json));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
