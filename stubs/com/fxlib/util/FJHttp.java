/*
 * Replacement (stubs/) for com.fxlib.util.FJHttp of the fxlib utility library, which no registry serves.
 * HTTP request through java.net.HttpURLConnection: params form-encoded (POST body, or query for other methods); returns the reply body.
 */
package com.fxlib.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FJHttp {

	public static String request(String url, HashMap<String, String> params, String method) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String v = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
			}
		}
		boolean post = "post".equalsIgnoreCase(method);
		if (!post && sb.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + sb;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (post) {
				// 表单编码的 POST
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(sb.toString().getBytes("UTF-8"));
				os.close();
			}
			return FJFile.read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
