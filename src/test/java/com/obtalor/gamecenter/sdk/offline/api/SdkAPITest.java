package com.obtalor.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.biz.GameAdBiz;
import com.obtalor.gamecenter.sdk.offline.biz.MailBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ZhengBaBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.log.ConsumeLog;
import com.obtalor.gamecenter.sdk.offline.log.LogBiz;
import com.obtalor.gamecenter.sdk.offline.log.PageLog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkAPITest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// ---- 测试共用：游戏启动、等待、读 Unity 消息与服务器请求 ----

	// 进程(重新)启动：清空游戏中心的静态数据与单例
	public static void newProcess() throws Exception {
		// 有 SD 卡：文件写到 Robolectric 的临时目录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Global.gameContext = null;
		Global.curAccount = null;
		Global.isShowFullPage = false;
		ConsumeLog.consumeJsonLog = null;
		ConsumeLog.consumeLogCallback = null;
		ConsumeLog.mHomeWatcher = null;
		PageLog.pageJsonLog = null;
		PageLog.pageLogCallback = null;
		for (Class<?> c : new Class<?>[] { AllParamBiz.class, GameAdBiz.class, ActivityCenterBiz.class, MailBiz.class,
				ZhengBaBiz.class, LogBiz.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		ShadowLog.clear();
	}

	// 游戏启动：UnityActivity 启动游戏中心，等 getAllParam 分发完
	public static Activity startGame() throws Exception {
		newProcess();
		Activity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		SdkAPI.initGameCenter(act);
		waitUnity("MissionOrders");
		return act;
	}

	// 等工作线程的结果，同时处理主线程消息
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		assertTrue("timed out", done.call());
	}

	// Unity 收到的 SDKLinkUI.<callback>(msg)，没有时为 null
	public static String unity(String callback) {
		String head = "SDKLinkUI." + callback + "(";
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(head)) {
				found = item.msg.substring(head.length(), item.msg.length() - 1);
			}
		}
		return found;
	}

	public static String waitUnity(final String callback) throws Exception {
		waitFor(() -> unity(callback) != null);
		return unity(callback);
	}

	// 发到某路径的请求
	public static List<StubServer.Request> sent(String path) {
		List<StubServer.Request> out = new ArrayList<StubServer.Request>();
		for (StubServer.Request r : StubServer.requests()) {
			if (r.path.replaceAll("/+$", "").equals(path)) {
				out.add(r);
			}
		}
		return out;
	}

	public static StubServer.Request last(String path) {
		List<StubServer.Request> list = sent(path);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	// 回复与服务器数据文件相同
	public static void assertReply(String file, String reply) throws Exception {
		String data = new String(Files.readAllBytes(Paths.get(StubServer.DATA_DIR, file + ".json")), "UTF-8");
		assertEquals(new JSONObject(data).toString(), new JSONObject(reply).toString());
	}

	// ---- 1. 初始化与登录 ----

	@Test
	public void initGameCenterLogsInAndLoadsAllParam_paymentJoyPollsUid() throws Exception {
		newProcess();
		PaymentJoy.Uid = "";
		Activity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		SdkAPI.initAPIT(act, 120, "onInit");
		PaymentJoy.onCreate(act); // 支付SDK启动游戏中心并轮询 uid
		waitFor(() -> "1001".equals(PaymentJoy.Uid));
		assertEquals("1", waitUnity("onInit"));
		assertEquals("1001", SdkAPI.getUid());
		assertEquals("tok1001", SdkAPI.getToken());
		assertEquals("游客1001", SdkAPI.getNickNameT());
		// getAllParam 的各部分：丢单、广告、活动、日志开关、全屏页、邮件
		assertEquals("{}", waitUnity("MissionOrders"));
		assertEquals(2, GameAdBiz.getInstance(act).getDataList().size());
		assertEquals("12", ActivityCenterBiz.getInstance(act).activityCenters.get(1).getId());
		assertEquals("tok1001", last("/game/getAllParam").params.get("token"));
		assertEquals(8, Constants.arrLogInit.length);
		assertTrue(Global.isShowFullPage);
		assertEquals(2, MailBiz.getInstance().getNeverReadMailNum());

		SdkAPI.updateUserT("熊大", "13800000000", "onUser");
		assertEquals("熊大", new JSONObject(waitUnity("onUser")).getString("nickname"));
		assertEquals("tok1001", last("/user/updateUser").params.get("token"));
		assertEquals("熊大", SdkAPI.getNickNameT());
	}

	// ---- 3. 排行与竞赛 ----

	@Test
	public void scoresAndCompetitionsReachPlanNet() throws Exception {
		startGame();
		SdkAPI.setGameScore(1800);
		assertReply("bigbear_addRankDataNew", SdkAPI.uploadRankData());
		assertReply("bigbear_addRankData", SdkAPI.addRankData("2000"));
		JSONObject my = new JSONObject(SdkAPI.getScoreList("1")).getJSONObject("data").getJSONObject("my");
		assertEquals(2000, my.getInt("score"));
		assertEquals(3, my.getInt("rankNum")); // 3200、2500 之后

		assertReply("bigbear_pkBaomin", SdkAPI.pkBaomin("1"));
		assertReply("bigbear_addPkScore", SdkAPI.addPkScore("{\"score\":30}"));
		assertReply("bigbear_getPkUserCount", SdkAPI.getPkUserCount());
		SdkAPI.getJingJiConfigT("onJjConfig");
		SdkAPI.addJingJiScoreT("300", "onJjScore");
		SdkAPI.getJingJiRankT("10", "onJjRank");
		SdkAPI.getJingJiRewardT("onJjReward");
		SdkAPI.getZhengBaiSaiT("1", "onZb");
		SdkAPI.addScoreT("500", "1", "onZbScore");
		assertReply("activity_getJingjiConfig", waitUnity("onJjConfig"));
		assertReply("activity_addJingjiScore", waitUnity("onJjScore"));
		assertReply("activity_getJingjiRank", waitUnity("onJjRank"));
		assertReply("activity_getJingjiReward", waitUnity("onJjReward"));
		assertReply("bigbear_getZhengBaiSai", waitUnity("onZb"));
		assertReply("bigbear_addScore", waitUnity("onZbScore"));
		assertEquals("500", last("/bigbear/addScore").params.get("data"));
	}

	// ---- 4. 兑换码 ----

	private static AlertDialog cdKeyDialog(String code) {
		SdkAPI.showCDKeyT("onCdKey");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog shadow = Shadow.extract(dialog);
		((EditText) ((LinearLayout) shadow.getView()).getChildAt(0)).setText(code);
		return dialog;
	}

	@Test
	public void cdKeyCallsAndInputDialogReturnServerAnswer() throws Exception {
		startGame();
		assertReply("bigbear_getCDKey", SdkAPI.getCDKey("VIP888"));
		AlertDialog dialog = cdKeyDialog("GIFT2024");
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertReply("bigbear_getCDKey", waitUnity("onCdKey"));
		assertEquals("GIFT2024", last("/bigbear/getCDKey").params.get("cdkey"));
		assertEquals("tok1001", last("/bigbear/getCDKey").params.get("token"));
	}

	@Test
	public void cdKeyEmptyCodeIsRefused_cancelSendsNothing() throws Exception {
		startGame();
		cdKeyDialog("X").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		cdKeyDialog("").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("兑换码为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, sent("/bigbear/getCDKey").size());
	}

	// ---- 5. 商城与数据 ----

	@Test
	public void shopAndDataCalls() throws Exception {
		startGame();
		PaymentJoy.paysamllpushCode = "1";
		String packs = SdkAPI.getPacksList();
		assertReply("bigbear_getPacksList", packs);
		assertEquals(packs, SdkAPI.getPackListStr());
		assertEquals("0", PaymentJoy.getsamllpaypushCode());

		SdkAPI.getMonthpaycodeT("onMonth");
		SdkAPI.getTotelPriceT("2024-06-01", "2024-06-30", "onTotal");
		SdkAPI.commonMethodT("bigbear/getSignData", "{\"day\":\"3\"}", "onCommon");
		assertReply("apporder_isvipmonthly", waitUnity("onMonth"));
		assertReply("apporder_getOtherPayData", waitUnity("onTotal"));
		assertEquals("2024-06-30", last("/apporder/getOtherPayData").params.get("date_end"));
		assertEquals("bigbear/getSignData", new JSONObject(waitUnity("onCommon")).getString("name"));
		assertEquals("3", last("/bigbear/getSignData").params.get("day"));
		assertEquals(1001, SdkAPI.getGameInfo().getJSONObject("data").getInt("uid"));
	}

	// ---- 7. 本地账号记录与第二次启动 ----

	private static Properties recordFile(String group) throws Exception {
		Properties file = new Properties();
		file.load(new FileInputStream(new File(Environment.getExternalStorageDirectory(),
				Constants.PATH_RECORD + group + "_" + URLConfig.getFlag() + ".rd")));
		return file;
	}

	@Test
	public void recordsKeptInPreferencesAndFiles_secondStartLogsInWithStoredAccount() throws Exception {
		Activity act = startGame();
		String flag = URLConfig.getFlag();
		assertEquals("u1001", act.getSharedPreferences("spv_" + flag, 0).getString("spllu", ""));
		assertEquals(1001, new JSONObject(act.getSharedPreferences("splr_" + flag, 0).getString("u1001", "")).getInt("uid"));
		assertEquals("u1001", recordFile("spv").getProperty("spllu"));
		assertEquals("tok1001", new JSONObject(recordFile("sptr").getProperty("u1001")).getString("token"));

		startGame();
		assertEquals(1, sent("/user/quickReg").size());
		assertEquals(2, sent("/user/login").size());
		assertEquals("u1001", last("/user/login").params.get("username"));
		assertEquals("tok1001", last("/user/login").params.get("token"));
		assertEquals("1001", SdkAPI.getUid());
	}

	@Test
	public void preferencesWiped_recordFilesStillLogInStoredAccount() throws Exception {
		Activity act = startGame();
		String flag = URLConfig.getFlag();
		for (String group : new String[] { "spv_", "splr_", "sptr_" }) {
			act.getSharedPreferences(group + flag, 0).edit().clear().commit();
		}
		startGame();
		assertEquals(1, sent("/user/quickReg").size());
		assertEquals("tok1001", last("/user/login").params.get("token"));
		assertEquals("游客1001", SdkAPI.getNickNameT());
	}

	@Test
	public void storedAccountUnknownToServer_recordDroppedAndRegisteredAgain() throws Exception {
		startGame();
		StubServer.start(); // 新的服务器不认识本地账号
		Global.curAccount = null;
		assertEquals("u1001", new AccountBiz(Global.gameContext).getLastLoginRecord().username);
		SdkAPI.fastLogin();
		assertNull(new AccountBiz(Global.gameContext).getLastLoginRecord());
		assertNull(Global.curAccount);
		assertEquals("", SdkAPI.getToken()); // 这次取不到，同时重新注册
		assertEquals(1, sent("/user/quickReg").size());
		assertEquals("tok1001", SdkAPI.getToken());
	}
}
