package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static com.obtalor.gamecenter.sdk.offline.GameStart.field;
import static com.obtalor.gamecenter.sdk.offline.GameStart.unity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.biz.GameAdBiz;
import com.obtalor.gamecenter.sdk.offline.ui.brower.NewBrowserDialog;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdDialogsTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d) && d.isShowing()) {
				return (T) d;
			}
		}
		return null;
	}

	private static boolean clicked(String path, String id) {
		for (StubServer.Request r : StubServer.requests()) {
			if (r.path.equals(path) && id.equals(r.params.get("id"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void adPageShowsAdsAndFullPage() throws Exception {
		GameStart.start();
		SdkAPI.getAdPage();
		GameStart.waitFor(() -> shown(FullDialog.class) != null
				&& ((ImageView) field(shown(FullDialog.class), "ivContent")).getDrawable() != null);
		GameAdNewDialog ad = shown(GameAdNewDialog.class);
		assertNotNull(ad);
		// 第一条是通知(文字)，关掉看下一条 PK 广告，点它进入游戏玩法
		((View) field(ad, "ivClose")).performClick();
		ShadowLooper.idleMainLooper();
		((View) field(ad, "rlContent")).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2", unity("JumpIntoGameType"));
		assertFalse(ad.isShowing());
		GameStart.waitFor(() -> clicked("/game/addGameClickLog", "2"));

		((View) field(shown(FullDialog.class), "ivClose")).performClick();
		assertNull(shown(FullDialog.class));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeAdPageUsesPager() throws Exception {
		GameStart.start();
		SdkAPI.getAdPage();
		ShadowLooper.idleMainLooper();
		assertNull(shown(GameAdNewDialog.class));
		GameAdDialog ad = shown(GameAdDialog.class);
		assertEquals("公告", ((TextView) field(ad, "tvTitle")).getText().toString());
		List<View> pages = field(ad, "mListViews");
		pages.get(0).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("活动", ((TextView) field(ad, "tvTitle")).getText().toString());
		pages.get(1).performClick();
		assertEquals("2", unity("JumpIntoGameType"));
		assertFalse(ad.isShowing());
		// 关闭后不再自动翻页
		assertTrue(((ScheduledExecutorService) field(ad, "scheduledExecutorService")).isShutdown());
		GameStart.waitFor(() -> clicked("/game/addGameClickLog", "1") && clicked("/game/addGameClickLog", "2"));
	}

	// 要游戏校验能否计费的广告(type 6)：游戏回答不能时从广告列表去掉，不论它排在哪里
	@Test
	public void chargeAdRefusedByGameIsDropped() throws Exception {
		JSONArray ads = new JSONArray().put(new JSONObject().put("id", 5).put("type", 6).put("validate", "v5")
				.put("image", "http://res.example/img/ad_1.png").put("title", "礼包").put("value", "3"))
				.put(new JSONObject().put("id", 2).put("type", 4).put("image", "http://res.example/img/ad_1.png")
						.put("title", "挑战赛").put("value", "2"));
		Activity act = GameStart.start("game_getAllParam", GameStart.allParamWith("getAdList", ads));
		assertEquals("v5|5|isShowAd", unity("IsCanDoCharge"));
		SdkAPI.isShowAd("5", false);
		assertEquals(1, GameAdBiz.getInstance(act).getDataList().size());
		assertEquals(2, GameAdBiz.getInstance(act).getDataList().get(0).getId());
	}

	@Test
	public void activityPageOpensCenterAndItsPages() throws Exception {
		GameStart.start();
		assertTrue(SdkAPI.getActivityPage());
		ShadowLooper.idleMainLooper();
		ActivityCenterDialog center = shown(ActivityCenterDialog.class);
		List<ImageView> items = field(center, "imageList");
		((View) items.get(1).getParent()).performClick();
		assertTrue(ShadowLog.getLogsForTag("WXApi").get(0).msg.contains("share_type=2&id=12"));
		((View) items.get(0).getParent()).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(webUrl().startsWith("http://games.example:8100/activity/?"));
		assertTrue(webUrl().contains("&id=11&"));
		((View) field(center, "ivClose")).performClick();
		assertFalse(center.isShowing());
	}

	private static String webUrl() throws Exception {
		LTWebView web = field(NewBrowserDialog.instance, "mWebView");
		return shadowOf(web.getWebView()).getLastLoadedUrl();
	}

	@Test
	public void activityPageWithOneWebPageOpensItDirectly() throws Exception {
		Activity act = GameStart.start();
		ActivityCenterBiz biz = ActivityCenterBiz.getInstance(act);
		biz.activityCenters = new ArrayList<>(biz.activityCenters.subList(0, 1));
		assertTrue(SdkAPI.getActivityPage());
		ShadowLooper.idleMainLooper();
		assertNull(shown(ActivityCenterDialog.class));
		assertTrue(webUrl().contains("&id=11&"));

		biz.activityCenters = new ArrayList<>();
		assertFalse(SdkAPI.getActivityPage());
	}

	@Test
	public void initAdByPositionShowsActivityAndRewardsOnce() throws Exception {
		Activity act = GameStart.start();
		// 今天已领过 id 11 的活动：不算领过 id 1 的
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		act.getSharedPreferences("reward", Context.MODE_PRIVATE).edit().putString("today_reward", today)
				.putString("reward_id", "11" + today).commit();
		SdkAPI.showInitAdByPositionT(1);
		ShadowLooper.idleMainLooper();
		ActivityDialog dlg = shown(ActivityDialog.class);
		((View) field(dlg, "getButton")).performClick();
		assertEquals("{\"status\":1,\"data\":[\"1_1_100\"]}", unity("giveUserReward"));
		assertFalse(dlg.isShowing());
		GameStart.waitFor(() -> clicked("/game/addGameClickLog", "1"));
		// 当天已领过奖励的活动不再弹出
		SdkAPI.showInitAdByPositionT(1);
		ShadowLooper.idleMainLooper();
		assertNull(shown(ActivityDialog.class));
	}

	@Test
	public void discountActivitySellsAndShowsTwiceAtMost() throws Exception {
		GameStart.start();
		SdkAPI.showInitAdByPositionT(2);
		ShadowLooper.idleMainLooper();
		((View) field(shown(ActivityDialog.class), "getButton")).performClick();
		assertEquals("{\"chargeId\":3}", unity("BuyLavaBag"));
		GameStart.waitFor(() -> clicked("/game/addGameClickLog", "2"));
		SdkAPI.showInitAdByPositionT(2);
		ShadowLooper.idleMainLooper();
		((View) field(shown(ActivityDialog.class), "closeButton")).performClick();
		// 同一位置的活动最多弹两次
		SdkAPI.showInitAdByPositionT(2);
		ShadowLooper.idleMainLooper();
		assertNull(shown(ActivityDialog.class));
	}

	@Test
	public void adPageWithoutFullPageWhenServerSaysSo() throws Exception {
		GameStart.start("game_getAllParam", GameStart.allParamWith("otherParam", 0));
		SdkAPI.getAdPage();
		ShadowLooper.idleMainLooper();
		assertNotNull(shown(GameAdNewDialog.class));
		assertNull(shown(FullDialog.class));
	}
}
