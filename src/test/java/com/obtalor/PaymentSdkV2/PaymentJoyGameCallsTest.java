package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/**
 * 退出游戏、更多游戏、查询和生命周期：游戏调用 PaymentJoy.onCreate 之后
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyGameCallsTest {
	private UnityActivity act;

	// 记录生命周期调用；退出和更多游戏用基类的 103（由 SDK 显示默认界面）
	static class RecordingAdapter extends PlatformAdapter {
		final List<String> calls = new ArrayList<String>();
		@Override protected void pay(PaymentCallback callback) { }
		@Override public void onStart() { calls.add("start"); }
		@Override public void onRestart() { calls.add("restart"); }
		@Override public void onResume() { calls.add("resume"); }
		@Override public void onNewIntent(Intent i) { calls.add("newIntent"); }
		@Override public void onPause() { calls.add("pause"); }
		@Override public void onActivityResult(int q, int r, Intent d) { calls.add("result"); }
		@Override public void onStop() { calls.add("stop"); }
		@Override public void onDestroy() { calls.add("destroy"); }
	}

	private static Object field(String name) throws Exception {
		Field f = PaymentJoy.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, PlatformAdapter> adapters() throws Exception {
		return (HashMap<String, PlatformAdapter>) field("mAdapterMap");
	}

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// 有 SD 卡：游戏中心的文件写到 Robolectric 的临时目录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		PaymentJoy.onCreate(act);
		// 读完服务器配置后在主线程建好计费通道，游戏中心的启动线程做完
		for (int i = 0; i < 200 && !((Boolean) field("hasInitOperator") && adapters().containsKey("CT")
				&& GameStart.unity("MissionOrders") != null); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(adapters().keySet().containsAll(Arrays.asList("CM150", "CT")));
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private AlertDialog latestAlert() {
		ShadowLooper.idleMainLooper();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		assertTrue(d.isShowing());
		return d;
	}

	// 按返回键退出：先等上一次按键的 2 秒防重复过去
	private AlertDialog pressExit() throws Exception {
		for (int i = 0; i < 150 && (Boolean) field("isexit"); i++) {
			Thread.sleep(20);
		}
		PaymentJoy.exitGame(act);
		return latestAlert();
	}

	private void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void exitGameShowsDefaultDialogAndConfirmEndsGame() throws Exception {
		AlertDialog d = pressExit();
		assertEquals("是否确定退出？", shadowOf(d).getMessage().toString());
		click(d, DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitCancelAndRepeatedPressKeepGame() throws Exception {
		PaymentJoy.getInstance(null).preExitGame(act, (Runnable) null);
		AlertDialog d = latestAlert();
		click(d, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertFalse(act.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// 2 秒内再次按返回键只弹一次
		AlertDialog first = pressExit();
		PaymentJoy.exitGame(act);
		assertSame(first, latestAlert());
		click(first, DialogInterface.BUTTON_NEGATIVE);
	}

	// 游戏包里没有闪屏配置 joy_logo.chg
	public static class NoLogoActivity extends UnityActivity {
		@Override
		public AssetManager getAssets() {
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void exitWithoutLogoConfigShowsDefaultDialog() throws Exception {
		for (int i = 0; i < 150 && (Boolean) field("isexit"); i++) {
			Thread.sleep(20);
		}
		PaymentJoy.exitGame(Robolectric.buildActivity(NoLogoActivity.class).setup().get());
		AlertDialog d = latestAlert();
		assertEquals("是否确定退出？", shadowOf(d).getMessage().toString());
		click(d, DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void operatorExitThroughAdapters() throws Exception {
		// 移动、电信的退出界面：确定退出结束游戏，取消不结束；通道不提供界面（103）时用默认对话框
		for (String op : new String[] { "CM150", "CT" }) {
			adapters().get(op).exitGame(new ExitGameCallback(act));
			AlertDialog d = latestAlert();
			assertEquals("确定退出游戏？", shadowOf(d).getMessage().toString());
			click(d, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(act.isFinishing());
		}
		new RecordingAdapter().exitGame(new ExitGameCallback(act));
		AlertDialog def = latestAlert();
		assertEquals("是否确定退出？", shadowOf(def).getMessage().toString());
		click(def, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(act.isFinishing());

		adapters().get("CT").exitGame(new ExitGameCallback(act));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void moreGameOpensOperatorPage() {
		ShadowLog.clear();
		PaymentJoy.startMoreGame(act);
		ShadowLooper.idleMainLooper();
		boolean viewed = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface")) {
			viewed |= item.msg.equals("viewMoreGames");
		}
		assertTrue(viewed);
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void moreGameFallsBackToDefaultPage() throws Exception {
		PlatformAdapter cm = adapters().put("CM150", new RecordingAdapter());
		try {
			PaymentJoy.startMoreGame(act);
			ShadowLooper.idleMainLooper();
			Intent page = shadowOf(act).getNextStartedActivity();
			assertNotNull(page);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
		} finally {
			adapters().put("CM150", cm);
		}
	}

	@Test
	public void moreGameWithoutAdapterAndBrowserKeepsGame() throws Exception {
		// 当前通道没有适配器，也没有应用能打开默认页面
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PlatformAdapter cm = adapters().remove("CM150");
		try {
			PaymentJoy.startMoreGame(act);
			ShadowLooper.idleMainLooper();
			assertFalse(act.isFinishing());
		} finally {
			adapters().put("CM150", cm);
		}
	}

	@Test
	public void packListWithoutParamMeansNoSmallPayPush() {
		StubServer.replies.put("bigbear_getPacksList", "{\"status\":1,\"data\":[]}");
		SdkAPI.getPacksList();
		assertEquals("0", PaymentJoy.getsamllpaypushCode());
	}

	@Test
	public void queriesReadConfigAndAssets() {
		assertEquals("0000001", PaymentJoy.getcid());
		assertEquals("120", PaymentJoy.getgameid());
		assertEquals("SMS", PaymentJoy.getPayType());
		assertEquals("0", PaymentJoy.getPayInfo());
		// 各计费点的价格取自 config.txt 的 charge_price
		assertEquals("2", PaymentJoy.getChargePrice(1));
		assertEquals("6", PaymentJoy.getChargePrice(3));
		assertEquals("点击道具按钮即可购买道具，购买成功后道具立即到账。", PaymentJoy.gethelpstr());
		assertEquals("unipaytest 1.0，客服电话 4000000000。", PaymentJoy.getaboutstr());
	}

	@Test
	public void simCardAndNetworkTypes() {
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		String[][] cards = { { "", "NOSIM" }, { "46000", "CM" }, { "46007", "CM" }, { "46001", "CU" },
				{ "46006", "CU" }, { "46003", "CT" }, { "46011", "CT" }, { "45400", "CM" } };
		for (String[] c : cards) {
			shadowOf(tm).setSimOperator(c[0]);
			assertEquals(c[0], c[1], PaymentJoy.getPcardType(act));
		}
		// 新系统上读 IMSI 要特权权限：运营商由 SIM 卡的 MCC+MNC 得出
		shadowOf(tm).setReadPhoneStatePermission(false);
		shadowOf(tm).setSimOperator("46003");
		PaymentJoy.parseMobileType(act);
		assertEquals("CT", PaymentJoy.mOperatorName);
		shadowOf(tm).setReadPhoneStatePermission(true);
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[][] nets = { { ConnectivityManager.TYPE_WIFI, 1 }, { ConnectivityManager.TYPE_MOBILE, 2 } };
		for (int[] n : nets) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					n[0], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(String.valueOf(n[1]), PaymentJoy.getNetworkInfo(act));
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("0", PaymentJoy.getNetworkInfo(act));
	}

	@Test
	public void lifecycleCallsReachEveryAdapter() throws Exception {
		RecordingAdapter rec = new RecordingAdapter();
		adapters().put("REC", rec);
		try {
			PaymentJoy.onStart();
			PaymentJoy.onRestart();
			PaymentJoy.onResume();
			PaymentJoy.onNewIntent(new Intent());
			PaymentJoy.onPause();
			PaymentJoy.onActivityResult(1, 0, null);
			PaymentJoy.onStop();
			PaymentJoy.onDestroy();
		} finally {
			adapters().remove("REC");
		}
		assertEquals(Arrays.asList("start", "restart", "resume", "newIntent", "pause", "result", "stop", "destroy"),
				rec.calls);
	}
}
