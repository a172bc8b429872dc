package com.obtalor.gamecenter.sdk.offline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 测试用：像游戏那样启动(替身服务器 + UnityActivity + SdkAPI.initGameCenter)，等待启动参数处理完
 */
public class GameStart {

	// 各测试共用一个沙箱，单例和 Global 要清掉
	private static final String[] SINGLETONS = { "biz.AllParamBiz", "biz.GameAdBiz", "biz.ActivityBiz",
			"biz.ActivityCenterBiz", "biz.MailBiz", "biz.LogBiz", "log.LogBiz", "utils.GameUpdateUtil", "utils.UrlUtils",
			"utils.SDKDrawableUtil", "ui.widgets.SDKGameboxToast", "ui.brower.NewBrowserDialog" };

	/** replies: 成对的 数据文件名, 回复原文 (替身服务器用它们代替数据文件) */
	public static Activity start(String... replies) throws Exception {
		StubServer.start();
		for (int i = 0; i + 1 < replies.length; i += 2) {
			StubServer.replies.put(replies[i], replies[i + 1]);
		}
		// 有 SD 卡：文件写到 Robolectric 的临时目录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String name : SINGLETONS) {
			Field f = Class.forName("com.obtalor.gamecenter.sdk.offline." + name).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		Global.gameContext = null;
		Global.curAccount = null;
		Global.isShowFullPage = false;
		Activity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		SdkAPI.initGameCenter(act);
		// Constants 初始化时要用 gameContext
		Constants.curPosition = -1;
		Constants.positionMap = null;
		// getAllParam 最后一步把丢单数据发给游戏
		waitFor(() -> unity("MissionOrders") != null);
		return act;
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.call());
	}

	/** 最后一条发给 Unity 某方法的消息，没有则为 null */
	public static String unity(String method) {
		String msg = null;
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Unity")) {
			String head = "SDKLinkUI." + method + "(";
			if (i.msg.startsWith(head)) {
				msg = i.msg.substring(head.length(), i.msg.length() - 1);
			}
		}
		return msg;
	}

	/** 替身服务器的启动参数(game_getAllParam)，data 里的 key 换成 value */
	public static String allParamWith(String key, Object value) throws Exception {
		JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(StubServer.DATA_DIR, "game_getAllParam.json")), "UTF-8"));
		all.getJSONObject("data").put(key, value);
		return all.toString();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
