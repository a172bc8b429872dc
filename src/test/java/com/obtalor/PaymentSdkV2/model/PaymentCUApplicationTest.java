package com.obtalor.PaymentSdkV2.model;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branovex.stubserver.StubServer;
import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.Log.InitLogNet;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaymentCUApplicationTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void unicomApplicationStartsAndReportsEachStep() throws Exception {
		StubServer.start();
		InitLogNet.pre = null; // 本次安装的记录
		Application base = RuntimeEnvironment.getApplication();
		Thread.setDefaultUncaughtExceptionHandler(null);
		PaymentCUApplication app = new PaymentCUApplication();
		app.attachBaseContext(base);
		app.onCreate();
		assertSame(app, PaymentCUApplication.getApplication());
		assertSame(base, PaymentCUApplication.getAppContext());
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// 启动的四个节点上报 addInitLog
		Set<String> types = new HashSet<String>();
		for (int i = 0; i < 500 && types.size() < 4; i++) {
			Thread.sleep(20);
			types.clear();
			for (StubServer.Request r : StubServer.requests()) {
				if (r.path.equals("/game/addInitLog")) {
					types.add(r.params.get("type"));
				}
			}
		}
		assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("-1", "-2", "-3", "-4")));
	}
}
