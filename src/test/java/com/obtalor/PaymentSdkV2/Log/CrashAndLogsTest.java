package com.obtalor.PaymentSdkV2.Log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.branovex.stubserver.StubServer;
import com.obtalor.PaymentSdkV2.PaymentBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 崩溃记录和日志上传（到替身服务器）
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndLogsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StubServer.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// 等服务器收到 path 的第 n 个请求，返回这些请求
	private static List<StubServer.Request> awaitRequests(String path, int n) throws Exception {
		List<StubServer.Request> found = new ArrayList<StubServer.Request>();
		for (int i = 0; i < 500 && found.size() < n; i++) {
			Thread.sleep(10);
			found.clear();
			for (StubServer.Request r : StubServer.requests()) {
				if (r.path.equals(path)) {
					found.add(r);
				}
			}
		}
		assertEquals(path, n, found.size());
		return found;
	}

	private static String await(File f, String text) throws Exception {
		String s = "";
		for (int i = 0; i < 500 && !s.contains(text); i++) {
			Thread.sleep(10);
			s = f.exists() ? ErrorLogBiz.readFile(f.getPath()) : "";
		}
		assertTrue(f + ": " + s, s.contains(text));
		return s;
	}

	// 在工作线程里抛出（只带一帧 frame 的）异常，由应用注册的 CrashHandler 处理
	private static void crash(final String frame) throws Exception {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				RuntimeException e = new IllegalStateException("test crash");
				e.setStackTrace(new StackTraceElement[] { new StackTraceElement(frame, "run", "X.java", 1) });
				throw e;
			}
		});
		t.start();
		t.join(5000);
	}

	@Test
	public void crashIsWrittenToErrorLogAndUploaded() throws Exception {
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		String[][] cases = { { "cn.cmgame.billing.api.GameInterface", "CMError" },
				{ "cn.egame.terminal.paysdk.EgamePay", "CTError" },
				{ "com.obtalor.PaymentSdkV2.model.PlatformCM150", "PaymentError" },
				{ "com.obtalor.gamecenter.sdk.offline.biz.MailBiz", "GameCenterError" },
				{ "com.example.Other", "unknown" } };
		for (int i = 0; i < cases.length; i++) {
			crash(cases[i][0]);
			StubServer.Request r = awaitRequests("/game/addGameErrorLog", i + 1).get(i);
			JSONObject log = new JSONObject(r.params.get("error"));
			assertTrue(cases[i][1] + " " + log, log.optString(cases[i][1]).contains("IllegalStateException: test crash"));
		}
		// 上传成功后日志文件删除
		File dir = new File(app.getFilesDir(), "log");
		for (int i = 0; i < 100 && new File(dir, "ErrorLogold").exists(); i++) {
			Thread.sleep(10);
		}
		assertFalse(new File(dir, "ErrorLog").exists() || new File(dir, "ErrorLogold").exists());
	}

	@Test
	public void crashStaysInFileWhileServerDown() throws Exception {
		String port = System.getProperty("http.proxyPort");
		StubServer.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		crash("com.obtalor.PaymentSdkV2.PaymentJoy");
		String s = await(new File(app.getFilesDir(), "log/ErrorLogold"), "test crash");
		assertTrue(s, new JSONObject(s).has("PaymentError"));
	}

	@Test
	public void pendingErrorLogUploadedAtNextStart() throws Exception {
		// 上次上传失败留下的旧日志，之后没有新的错误
		FileOutputStream fos = new FileOutputStream(new File(app.getFilesDir(), "log/ErrorLogold"));
		fos.write("{\"PaymentError\":\"last crash\"}\n".getBytes("UTF-8"));
		fos.close();
		PaymentBaseApplication.pre = null;
		new NextStart(app.getBaseContext());
		assertEquals("{\"PaymentError\":\"last crash\"}", awaitRequests("/game/addGameErrorLog", 1).get(0).params.get("error"));
	}

	@Test
	public void chineseErrorLogUploadedIntact() throws Exception {
		ErrorLog.writeLog("{\"UnityError\":\"找不到资源\"}");
		ErrorLog.upload();
		assertEquals("{\"UnityError\":\"找不到资源\"}", awaitRequests("/game/addGameErrorLog", 1).get(0).params.get("error"));
	}

	@Test
	public void errorLogBizSendsRecordedFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ErrorLogBiz.getInstance().recordErrorLog(app, "{\"CTError\":\"trace\"}");
		File dir = new File(Environment.getExternalStorageDirectory(), ".joym/error/log");
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().startsWith("120_0000001_1_"));
		// 名字不是 游戏_渠道_版本_时间 的文件直接删除
		File junk = new File(dir, "junk.log");
		assertTrue(junk.createNewFile());

		ErrorLogBiz.getInstance().sendErrorLog(app);
		StubServer.Request r = awaitRequests("/game/addGameErrorLog", 1).get(0);
		assertEquals("120", r.params.get("eappid"));
		assertEquals("0000001", r.params.get("echannelid"));
		assertEquals("1", r.params.get("eversionCode"));
		assertEquals("{\"CTError\":\"trace\"}", r.params.get("error"));
		for (int i = 0; i < 100 && dir.listFiles().length > 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void initLogNetUploadsInitNode() throws Exception {
		InitLogNet.pre = null;
		new InitLogNet(app).addGameErrorLog("-4");
		StubServer.Request r = awaitRequests("/game/addInitLog", 1).get(0);
		assertEquals("-4", r.params.get("type"));
		assertEquals("120", r.params.get("gameid"));
		assertEquals("0000001", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("channelId", ""));
	}

	// 再次启动应用（同一进程里的第二个 PaymentBaseApplication）
	static class NextStart extends PaymentBaseApplication {
		NextStart(Context base) {
			attachBaseContext(base);
		}
	}

	@Test
	public void startLogCountsStartsAndUploads() throws Exception {
		File log = new File(app.getFilesDir(), "log/StartLog");
		// 静态的 pre 还指着前一个测试的应用，换成本次的
		PaymentBaseApplication.pre = null;
		String n = String.valueOf(Integer.parseInt(StartLog.getStartnum(app)) + 1);
		new NextStart(app.getBaseContext());
		assertEquals(n, StartLog.getStartnum(app));
		await(log, n + "_100");
		StartLog.upload();
		assertEquals(n + "_100", awaitRequests("/game/addStartLog", 1).get(0).params.get("log").trim());
	}
}
