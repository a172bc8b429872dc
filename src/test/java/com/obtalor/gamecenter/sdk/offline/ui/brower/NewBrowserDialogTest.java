package com.obtalor.gamecenter.sdk.offline.ui.brower;

import static com.obtalor.gamecenter.sdk.offline.GameStart.field;
import static com.obtalor.gamecenter.sdk.offline.GameStart.unity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewBrowserDialogTest {
	private Activity act;

	@Before
	public void setUp() throws Exception {
		act = GameStart.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private static ShadowWebView open(String url, HashMap<String, String> params) throws Exception {
		SingleAPI.showWebViewByDialog(url, params);
		ShadowLooper.idleMainLooper();
		assertTrue(NewBrowserDialog.instance.isShowing());
		LTWebView web = field(NewBrowserDialog.instance, "mWebView");
		return shadowOf(web.getWebView());
	}

	@Test
	public void opensPageWithGameParamsAndGameClosesIt() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("list", "L1");
		ShadowWebView web = open("http://games.example:8100/bear/index.php", params);
		String url = web.getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://games.example:8100/bear/index.php?list=L1&appid=120&app_id=120&api="));
		assertTrue(url, url.contains("&channel_id=0000001&version=1.0&versionCode=1&"));
		assertTrue(url, url.endsWith("&token=tok1001"));
		NewBrowserDialog dlg = (NewBrowserDialog) NewBrowserDialog.instance;
		SdkAPI.closeCurrentDialog();
		assertFalse(dlg.isShowing());
		assertNull(NewBrowserDialog.instance);
	}

	@Test
	public void pageCallsReachTheGame() throws Exception {
		JavaScriptInterface jsi = (JavaScriptInterface) open("http://center.example/", null).getJavascriptInterface("jsi");
		jsi.giveUserReward("1_1_100");
		jsi.reduceUserItems("2_1_5");
		jsi.startCharge("3");
		jsi.startPromotActivity("7");
		jsi.callback("OnShare", "ok");
		jsi.callback("OnRate", "5"); // 紧接着的第二次回调不覆盖第一次
		jsi.showMsg("领取成功");
		jsi.updateNickname("小明");
		ShadowLooper.idleMainLooper();
		assertEquals("1_1_100", unity("giveUserReward"));
		assertEquals("2_1_5", unity("reduceUserItems"));
		assertEquals("3", unity("StartCharge"));
		assertEquals("7", unity("StartPromotActivity"));
		assertEquals("ok", unity("OnShare"));
		assertEquals("5", unity("OnRate"));
		assertEquals("1", jsi.isInstall(act.getPackageName()));
		assertEquals("0", jsi.isInstall("com.not.installed"));
		SDKGameboxToast toast = (SDKGameboxToast) ShadowToast.getLatestToast();
		assertEquals("领取成功", ((TextView) field(toast, "tvContent")).getText().toString());
		GameStart.waitFor(() -> StubServer.requests().stream()
				.anyMatch(r -> r.path.equals("/user/updateUser") && "小明".equals(r.params.get("nickname"))));

		// 网页的提示框和关闭
		jsi.showDialog("活动已结束");
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShowInfoDialog);
		NewBrowserDialog dlg = (NewBrowserDialog) NewBrowserDialog.instance;
		jsi.close();
		ShadowLooper.idleMainLooper();
		assertFalse(dlg.isShowing());
	}

	// 网页里的链接：同一网站在本页打开，其他网站交给系统浏览器(不让它们调用 jsi)
	@Test
	public void linksToOtherSitesOpenInBrowser() throws Exception {
		ShadowWebView web = open("http://games.example:8100/bear/index.php", null);
		LTWebView lt = field(NewBrowserDialog.instance, "mWebView");
		WebViewClient client = web.getWebViewClient();
		client.shouldOverrideUrlLoading(lt.getWebView(), "http://games.example:8100/bear/next.php");
		assertEquals("http://games.example:8100/bear/next.php", web.getLastLoadedUrl());
		client.shouldOverrideUrlLoading(lt.getWebView(), "http://other.example/page");
		assertEquals("http://games.example:8100/bear/next.php", web.getLastLoadedUrl());
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://other.example/page", view.getDataString());
	}

	// 加载失败后"重新加载"：地址里没有 token 也照样再加载
	@Test
	public void retryReloadsFailedUrlWithoutToken() throws Exception {
		ShadowWebView web = open("http://games.example:8100/bear/index.php", null);
		LTWebView lt = field(NewBrowserDialog.instance, "mWebView");
		Field failed = LTWebView.class.getDeclaredField("failedUrl");
		failed.setAccessible(true);
		failed.set(lt, "http://games.example:8100/bear/rank.php?type=1");
		lt.getCaller().reload();
		ShadowLooper.idleMainLooper();
		assertEquals("http://games.example:8100/bear/rank.php?type=1", web.getLastLoadedUrl());
	}

	// 新系统上读 IMSI 要特权权限：网页照常打开，运营商由 SIM 卡的 MCC+MNC 得出
	@Test
	public void withoutImsiPermission_pageOpensAndOperatorComesFromSimCard() throws Exception {
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE));
		tm.setReadPhoneStatePermission(false);
		tm.setSimOperator("46001");
		assertTrue(open("http://games.example:8100/bear/index.php", null).getLastLoadedUrl().contains("&opName=NOSIM&"));
		StubServer.clear();
		SdkAPI.getMailList();
		GameStart.waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.path.equals("/game/getMailList")));
		assertTrue(StubServer.requests().stream().anyMatch(r -> "CU".equals(r.params.get("opName"))));
	}

	@Test
	public void pageUrlWithQueryGetsParamsAppended() throws Exception {
		SdkAPI.showKefu();
		ShadowLooper.idleMainLooper();
		LTWebView web = field(NewBrowserDialog.instance, "mWebView");
		String url = shadowOf(web.getWebView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://games.example:8100/bear/index.php?m=Top&a=kefu&appid=120&"));
	}
}
