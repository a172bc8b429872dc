package com.obtalor.gamecenter.sdk.offline.api;

import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.sent;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.startGame;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.waitUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.log.ConsumeLog;
import com.obtalor.gamecenter.sdk.offline.log.PageLog;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogAPITest {

	private Activity act;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		act = startGame(); // 服务器的日志开关全开
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// 服务器收到的 logid 为 id 的日志(score 参数)，没有时为 null
	private static JSONObject log(int id) throws Exception {
		JSONObject found = null;
		for (StubServer.Request r : sent("/bigbear/addRechargeLog")) {
			JSONObject json = new JSONObject(r.params.get("score"));
			if (json.getInt("logid") == id) {
				found = json;
			}
		}
		return found;
	}

	private static void consumeAndPage() {
		LogAPI.initLogT(2);
		LogAPI.setConsumeItemId(11);
		LogAPI.sendLogT(2, "onConsume");
		LogAPI.setConsumeItemId(12);
		LogAPI.sendLogT(2, "onConsume");
		LogAPI.initLogT(8);
		LogAPI.setPageFrom("main");
		LogAPI.setPageTo("shop");
		LogAPI.sendLogT(8, "onPage");
	}

	@Test
	public void eventLogsPosted_consumeAndPageBatchedUntilAddOnlineLog() throws Exception {
		LogAPI.initLogT(1);
		LogAPI.setDeathScore(99);
		LogAPI.setDeathHeroId("h1");
		LogAPI.sendLogT(1, "onDeath");
		LogAPI.initLogT(3);
		LogAPI.setChargeMoney(6f);
		LogAPI.sendLogT(3, "onCharge");
		LogAPI.initLogT(5);
		LogAPI.setOutPutItems("1_2");
		LogAPI.sendLogT(5, "onOutput");
		LogAPI.initLogT(6);
		LogAPI.setSnapLevel(7);
		LogAPI.sendLogT(6, "onSnap");
		LogAPI.initLogT(7);
		LogAPI.setClickId(4);
		LogAPI.sendLogT(7, "onClick");
		consumeAndPage();
		LogAPI.sendPageLogT(8, "{\"logid\":8,\"data\":[]}", "onPageNow");
		for (String cb : new String[] { "onDeath", "onCharge", "onOutput", "onSnap", "onClick", "onPageNow" }) {
			assertEquals("{\"status\":1}", waitUnity(cb));
		}
		assertEquals(99, log(1).getInt("score"));
		assertEquals("h1", log(1).getString("HeroID"));
		assertEquals(6.0, log(3).getDouble("money"), 0);
		assertEquals("1_2", log(5).getString("items"));
		assertEquals(7, log(6).getInt("level"));
		assertEquals(4, log(7).getInt("id"));
		assertNull(log(2));
		assertEquals(0, log(8).getJSONArray("data").length());

		SdkAPI.addOnlineLog();
		assertEquals("{\"status\":1}", waitUnity("onConsume"));
		assertEquals("{\"status\":1}", waitUnity("onPage"));
		assertEquals(12, log(2).getJSONArray("data").getJSONObject(1).getInt("itemId"));
		assertEquals("shop", log(8).getJSONArray("data").getJSONObject(0).getString("to"));
		assertEquals(0, ConsumeLog.consumeJsonLog.getJSONArray("data").length());
		assertEquals(0, PageLog.pageJsonLog.getJSONArray("data").length());
	}

	@Test
	public void serverLogSwitchesGateSendLog() throws Exception {
		Constants.arrLogInit = null;
		consumeAndPage();
		assertNull(ConsumeLog.consumeJsonLog);
		Constants.arrLogInit = new int[] { 1, 0, 1, 1, 1, 1, 1, 1 };
		consumeAndPage();
		assertNull(ConsumeLog.consumeJsonLog);
		assertEquals(1, PageLog.pageJsonLog.getJSONArray("data").length());
		Constants.arrLogInit[1] = 1;
		Constants.arrLogInit[7] = 0;
		consumeAndPage();
		assertEquals(2, ConsumeLog.consumeJsonLog.getJSONArray("data").length());
		assertEquals(1, PageLog.pageJsonLog.getJSONArray("data").length());
	}

	@Test
	public void batchKeptWhenServerUnreachable_clearedOnStatus1() throws Exception {
		consumeAndPage();
		String port = System.getProperty("http.proxyPort");
		StubServer.stop();
		System.setProperty("http.proxyHost", "127.0.0.1"); // 端口已关闭：连接被拒
		System.setProperty("http.proxyPort", port);
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		SdkAPI.addOnlineLog();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getClass().getName().startsWith(ConsumeLog.class.getName())) {
				t.join(20000);
			}
		}
		assertEquals(2, ConsumeLog.consumeJsonLog.getJSONArray("data").length());
		assertEquals(1, PageLog.pageJsonLog.getJSONArray("data").length());

		StubServer.start();
		LogAPI.sendLogT(2, "onConsume");
		act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		waitUnity("onPage"); // Home 键也发送缓存的日志
		assertEquals(3, log(2).getJSONArray("data").length());
		assertEquals(0, ConsumeLog.consumeJsonLog.getJSONArray("data").length());
		assertEquals(0, PageLog.pageJsonLog.getJSONArray("data").length());
	}
}
