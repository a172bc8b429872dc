/*
 * Stand-in (stubs/) for the maker's servers (account, orders, logs, api, games, res, cdn ...), which cannot be had here.
 * Outside code, not part of the project: a small com.sun.net.httpserver server on 127.0.0.1.
 * start() also sets http.proxyHost/http.proxyPort, so the code's own URLs reach it unchanged; stop() clears them.
 * Answers by URL path (host ignored) from stubs/server-data/<path, "/" -> "_">.json, or sends the project file named
 * in <name>.ref; no file: POST gets {"status":0}, GET gets 404. Keeps registered accounts, nicknames and scores
 * for the run, and records every request. A test may put its own reply text for a name in replies (stop() clears it).
 */
package com.branovex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {

	public static final String DATA_DIR = "stubs/server-data";

	// 收到的一个请求
	public static class Request {
		public final String method;
		public final String uri;
		public final String path;
		public final String body;
		public final Map<String, String> params;

		Request(String method, String uri, String path, String body, Map<String, String> params) {
			this.method = method;
			this.uri = uri;
			this.path = path;
			this.body = body;
			this.params = params;
		}

		public String toString() {
			return method + " " + uri + " " + params;
		}
	}

	private static HttpServer server;
	private static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	// 本次运行的数据：用户名 -> 账号，token -> 昵称，token -> 最高分
	private static final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, String> nicks = new HashMap<String, String>();
	private static final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	// 测试自己给的回复：数据文件名(不含 .json) -> 回复原文，优先于数据文件
	public static final Map<String, String> replies = Collections.synchronizedMap(new HashMap<String, String>());

	public static synchronized void start() throws Exception {
		stop();
		requests.clear();
		accounts.clear();
		nicks.clear();
		scores.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	// 不在类锁里等服务器停下：正在处理的请求在 reply() 里等这把锁，会互相等死
	public static void stop() {
		HttpServer s;
		synchronized (StubServer.class) {
			s = server;
			server = null;
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		if (s != null) {
			s.stop(0);
		}
		replies.clear();
	}

	public static List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	public static void clear() {
		requests.clear();
	}

	private static void handle(HttpExchange ex) {
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			String body = bos.toString("UTF-8");
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if (!body.trim().startsWith("{")) {
				parseForm(body, params);
			}
			requests.add(new Request(ex.getRequestMethod(), ex.getRequestURI().toString(), path, body, params));

			String name = path.replaceAll("^/+|/+$", "").replace('/', '_');
			byte[] out = null;
			File json = new File(DATA_DIR, name + ".json");
			File ref = new File(DATA_DIR, name + ".ref");
			if (replies.containsKey(name)) {
				out = replies.get(name).getBytes("UTF-8");
			} else if (json.isFile()) {
				String reply = reply(name, new String(Files.readAllBytes(json.toPath()), "UTF-8"), params);
				out = reply.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			} else if (ref.isFile()) {
				out = Files.readAllBytes(new File(new String(Files.readAllBytes(ref.toPath()), "UTF-8").trim()).toPath());
			} else if (!"GET".equals(ex.getRequestMethod())) {
				out = "{\"status\":0}".getBytes("UTF-8");
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	// 需要记住数据的接口：注册、登录、改昵称、提交分数、排行榜
	private static synchronized String reply(String name, String file, Map<String, String> p) throws Exception {
		String token = p.containsKey("token") ? p.get("token") : "";
		if (name.equals("user_quickReg")) {
			JSONObject all = new JSONObject(file);
			JSONObject body = all.getJSONObject("body");
			int n = accounts.size();
			if (n > 0) {
				int uid = body.getInt("uid") + n;
				body.put("nickname", body.optString("nickname").replace(String.valueOf(body.getInt("uid")), String.valueOf(uid)));
				body.put("uid", uid);
				body.put("username", "u" + uid);
				body.put("token", "tok" + uid);
			}
			accounts.put(body.getString("username"), body);
			nicks.put(body.getString("token"), body.optString("nickname"));
			return all.toString();
		}
		if (name.equals("user_login")) {
			JSONObject account = accounts.get(p.get("username"));
			if (account == null) {
				return file;
			}
			JSONObject body = new JSONObject(account.toString());
			body.put("nickname", nicks.get(account.getString("token")));
			return new JSONObject().put("head", new JSONObject().put("status", 1)).put("body", body).toString();
		}
		if (name.equals("user_updateUser")) {
			JSONObject all = new JSONObject(file);
			if (all.optInt("status") == 1) {
				nicks.put(token, p.get("nickname"));
				all.put("nickname", p.get("nickname"));
			}
			return all.toString();
		}
		if (name.equals("bigbear_addRankData") || name.equals("bigbear_addRankDataNew") || name.equals("bigbear_addScore")) {
			Integer score = score(name.equals("bigbear_addScore") ? p.get("data") : p.get("score"), name.equals("bigbear_addRankData"));
			if (score != null && (!scores.containsKey(token) || scores.get(token) < score)) {
				scores.put(token, score);
			}
			return file;
		}
		if (name.equals("bigbear_getScoreList")) {
			JSONObject all = new JSONObject(file);
			JSONObject data = all.getJSONObject("data");
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray old = data.getJSONArray("list");
			for (int i = 0; i < old.length(); i++) {
				list.add(old.getJSONObject(i));
			}
			JSONObject my = data.getJSONObject("my");
			if (nicks.containsKey(token)) {
				my.put("nickname", nicks.get(token));
			}
			for (Map.Entry<String, Integer> e : scores.entrySet()) {
				JSONObject r = new JSONObject().put("score", e.getValue()).put("nickname", nicks.containsKey(e.getKey()) ? nicks.get(e.getKey()) : "玩家");
				list.add(r);
				if (e.getKey().equals(token)) {
					my = r;
				}
			}
			Collections.sort(list, (a, b) -> b.optInt("score") - a.optInt("score"));
			JSONArray arr = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				arr.put(list.get(i).put("rankNum", i + 1));
			}
			data.put("list", arr);
			data.put("my", new JSONObject(my.toString()));
			return all.toString();
		}
		return file;
	}

	// 分数：数字或 {"score":n}；addRankData 的先按 EncryptUtil 的做法解密(密钥异或 + URL 安全 Base64)
	private static Integer score(String s, boolean encrypted) {
		if (s == null) {
			return null;
		}
		if (encrypted) {
			try {
				byte[] d = java.util.Base64.getUrlDecoder().decode(s.trim());
				byte[] key = "joym2016".getBytes("UTF-8");
				for (int i = 0; i < d.length; i++) {
					d[i] = (byte) (d[i] ^ key[i % key.length]);
				}
				Integer n = score(new String(d, "UTF-8"), false);
				if (n != null) {
					return n;
				}
			} catch (Exception e) {
				// 不是密文，按明文读
			}
		}
		try {
			return s.trim().startsWith("{") ? new JSONObject(s).getInt("score") : Integer.valueOf(s.trim());
		} catch (Exception e) {
			return null;
		}
	}

	private static void parseForm(String s, Map<String, String> out) throws Exception {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				out.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			} else if (pair.length() > 0) {
				out.put(URLDecoder.decode(pair, "UTF-8"), "");
			}
		}
	}
}
