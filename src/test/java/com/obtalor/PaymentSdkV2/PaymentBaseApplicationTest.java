package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentBaseApplicationTest {

	// 日志在单独线程里写入：等到文件内容为 expected
	private static String read(File f, String expected) throws Exception {
		String s = "";
		for (int i = 0; i < 250 && !s.equals(expected); i++) {
			Thread.sleep(20);
			s = f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8").trim() : "";
		}
		return s;
	}

	@Test
	public void startCountsLogsAndInstallsCrashHandler() throws Exception {
		// 清单里的应用已由测试启动
		Application app = RuntimeEnvironment.getApplication();
		assertSame(app, PaymentBaseApplication.getApplication());
		int n = Integer.parseInt(PaymentBaseApplication.Startupnum);
		File startLog = new File(app.getFilesDir(), "log/StartLog");
		assertEquals(n + "_101", read(startLog, n + "_101"));

		// 再启动一次：计数加一，重新装上崩溃处理
		Thread.setDefaultUncaughtExceptionHandler(null);
		PaymentBaseApplication second = new PaymentBaseApplication();
		second.attachBaseContext(app.getBaseContext());
		second.onCreate();
		assertEquals(String.valueOf(n + 1), PaymentBaseApplication.Startupnum);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals((n + 1) + "_101", read(startLog, (n + 1) + "_101"));
	}

	@Test
	public void cmgameApplicationLoadsMegjb() {
		CmgameApplication app = new CmgameApplication();
		app.attachBaseContext(RuntimeEnvironment.getApplication());
		app.onCreate(); // 缺 libmegjb 时抛 UnsatisfiedLinkError
	}
}
