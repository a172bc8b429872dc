package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.dialog.CheckCodeDialog;
import com.obtalor.PaymentSdkV2.model.PlatformCM150;
import com.obtalor.PaymentSdkV2.model.PlatformCT;
import com.obtalor.gamecenter.sdk.offline.GameStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
	// 未给回调时的 Unity 回调（测试给 getInstance 的回调用后换回）
	private static PaymentCb unityCb;
	private final List<String> results = new ArrayList<String>();
	private final PaymentCb cb = new PaymentCb() {
		@Override
		public void PaymentResult(int resultCode, String[] cbParam) {
			results.add(resultCode + ":" + Arrays.toString(cbParam));
		}
	};
	private UnityActivity act;

	@Before
	public void setUp() throws Exception {
		if (unityCb == null) {
			unityCb = PaymentJoy.mPaymentCb;
		}
		StubServer.start();
		// 有 SD 卡：游戏中心的文件写到 Robolectric 的临时目录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		shadowOf(tm).setSimOperator("46000");
		PaymentJoy.onDestroy(); // 上一局结束
		PaymentJoy.issecond = false;
		PaymentJoy.mChargeShow = "0";
		PaymentJoy.mMishow = "0";
		PlatformCM150.initsuc = false;
		PlatformCT.initsuc = false;
		Constants.DATATIME = "";
		Constants.curOpen = 0;
		act = Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		PaymentJoy.getInstance(unityCb);
		Constants.curOpen = 0;
		StubServer.stop();
	}

	static void waitFor(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 500 && !cond.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}

	private void startGame() throws Exception {
		PaymentJoy.onCreate(act);
		waitFor(() -> PlatformCM150.initsuc && PlatformCT.initsuc && "1".equals(PaymentJoy.mChargeShow)
				&& "2024-06-01".equals(Constants.DATATIME) && GameStart.unity("MissionOrders") != null);
	}

	private boolean unityGot(String code) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.equals("JavaInterface.handleResult(" + code + ")")) {
				return true;
			}
		}
		return false;
	}

	private List<String> paths() {
		List<String> paths = new ArrayList<String>();
		for (StubServer.Request r : StubServer.requests()) {
			paths.add(r.path);
		}
		return paths;
	}

	@Test
	public void onCreateParsesSimLoadsServerConfigAndStartsPlatforms() throws Exception {
		startGame();
		// 游戏中心启动后自动登录
		waitFor(() -> paths().toString().contains("/user/"));
		assertEquals("CM", PaymentJoy.mOperatorName);
		assertEquals("460001234567890", PaymentJoy.mimsi);
		assertTrue(paths().containsAll(Arrays.asList("/Apporder/getConfig", "/Apporder/initRecharge")));
		// 服务器的运营配置（代码默认 "0" 和 ""）
		assertEquals("1", PaymentJoy.mChargeShow);
		assertEquals("1", PaymentJoy.mMishow);
		assertEquals("2", PaymentJoy.minprice);
		assertEquals("20", PaymentJoy.maxprice);
		assertTrue(PlatformCM150.initsuc && PlatformCT.initsuc);
		assertTrue(paths().toString().contains("/user/"));
		// 移动的日、月限额
		assertEquals(200, Constants.curToday);
		assertEquals(500, Constants.curMonth);
		assertEquals(30, Constants.curNumber);
	}

	@Test
	public void unityGameChargeEndsCancelledThroughCm150() throws Exception {
		startGame();
		PaymentJoy.getInstance(null).startCharge(new PaymentParam(1));
		waitFor(() -> unityGot("4"));
		assertEquals("CM150", PaymentJoy.currentPlatform);
		assertTrue(unityGot("4"));
	}

	@Test
	public void paidChargeReportsPointAndPriceAndCountsLimits() throws Exception {
		PaymentJoy.getInstance(cb);
		startGame();
		PaymentLimitBiz biz = PaymentLimitBiz.getInstance(act);
		int month = biz.getMonthPrice("CM");
		biz.getTodayPrice("CM");
		int today = Constants.todayPrice;
		int number = Constants.todaynumber;

		GameInterface.setTestResult(1);
		PaymentJoy.doCharge(1);
		waitFor(() -> !results.isEmpty() && paths().contains("/Apporder/oldAppOrder"));
		assertEquals(Arrays.asList("1:[1, 2, 1, 1]"), results);
		assertEquals(month + 2, biz.getMonthPrice("CM"));
		biz.getTodayPrice("CM");
		assertEquals(today + 2, Constants.todayPrice);
		assertEquals(number + 1, Constants.todaynumber);
		assertTrue(paths().contains("/Apporder/oldAppOrder"));
	}

	@Test
	public void checkCodeDialogAskedByServerGuardsTheCharge() throws Exception {
		PaymentJoy.getInstance(cb);
		startGame();
		Constants.curOpen = 2; // initRecharge 的 "def"：输入答案
		PaymentJoy.donewCharge(2, false);
		ShadowLooper.idleMainLooper();
		CheckCodeDialog dialog = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof CheckCodeDialog && d.isShowing()) {
				dialog = (CheckCodeDialog) d;
			}
		}
		assertNotNull(dialog);
		assertTrue(results.isEmpty());

		List<View> views = new ArrayList<View>();
		collect(dialog.getWindow().getDecorView(), views);
		EditText edit = null;
		int answer = -1;
		ImageView confirm = null;
		for (View v : views) {
			if (v instanceof EditText) {
				edit = (EditText) v;
			} else if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(" = ?")) {
				String[] nums = ((TextView) v).getText().toString().replace(" = ?", "").split(" \\+ ");
				answer = Integer.parseInt(nums[0]) + Integer.parseInt(nums[1]);
			} else if (v instanceof ImageView) {
				confirm = (ImageView) v; // 最后一个是确认按钮
			}
		}
		edit.setText(String.valueOf(answer));
		confirm.performClick();
		waitFor(() -> !results.isEmpty());
		assertEquals(Arrays.asList("4:[2, 1, 1, 1]"), results);
	}

	private static void collect(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	@Test
	public void doubleTapIsDroppedAndMissingPlatformFails() throws Exception {
		PaymentJoy.getInstance(cb);
		startGame();
		PaymentJoy.doCharge(1);
		PaymentJoy.doCharge(1);
		waitFor(() -> !results.isEmpty());
		assertEquals(Arrays.asList("4:[1, 1, 1, 1]"), results);

		results.clear();
		PaymentJoy.doCharge(3, "WX"); // 没有 AIBEI 通道
		waitFor(() -> !results.isEmpty());
		assertEquals(Arrays.asList("2:[3, 1, 1, 1]"), results);
	}

	@Test
	public void currentPlatformFollowsSimAndServerPriceRules() throws Exception {
		PaymentJoy.mActivity = act;
		try {
			PaymentJoy.mOperator = "1";
			PaymentJoy.minprice = "";
			String[][] bySim = { { "CM", "CM150" }, { "CT", "CT" }, { "CU", "CM150" }, { "NOSIM", "CM150" } };
			for (String[] c : bySim) {
				PaymentJoy.mOperatorName = c[0];
				assertEquals(c[0], c[1], PaymentJoy.getCurrentPlatform(1));
			}
			// 服务器 cm.min/max：低价点走 min 指定的运营商，中间价位走移动
			PaymentJoy.mOperatorName = "CM";
			PaymentJoy.minprice = "2";
			PaymentJoy.maxprice = "20";
			PaymentJoy.minoperator = PaymentJoy.minoperator1 = "CT";
			PaymentJoy.maxoperator = PaymentJoy.maxoperator1 = "CT";
			assertEquals("CT", PaymentJoy.getCurrentPlatform(1));
			assertEquals("CM150", PaymentJoy.getCurrentPlatform(3));
			// 服务器只给 cm.min，没给 cm.max：高价点仍走移动
			PaymentJoy.maxprice = "";
			assertEquals("CM150", PaymentJoy.getCurrentPlatform(3));
		} finally {
			PaymentJoy.minprice = PaymentJoy.maxprice = "";
			PaymentJoy.minoperator = PaymentJoy.minoperator1 = PaymentJoy.maxoperator = PaymentJoy.maxoperator1 = "";
		}
	}
}
