package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 游戏中心界面测试的共同准备：桩服务器、新进程的单例、游戏的Activity与initGameCenter
 */
public abstract class ScreenTest {
	protected UnityActivity act;
	// 本测试开始前就在跑的线程（别的测试留下的轮询线程等）不算
	private static final Set<Thread> before = new HashSet<Thread>();

	@Before
	public void startGame() throws Exception {
		before.addAll(Thread.getAllStackTraces().keySet());
		StubServer.start();
		// 有SD卡：缓存文件进本测试的临时目录，而不是主机的 /data/data
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 静态数据在同一JVM的各测试间保留，按新进程重置
		Global.gameContext = null;
		Global.curAccount = null;
		newProcess("biz.LotteryBiz", "biz.MailBiz", "biz.AllParamBiz", "biz.LogBiz", "log.LogBiz", "utils.SDKDrawableUtil",
				"utils.UrlUtils");
		act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		SdkAPI.initGameCenter(act);
		Constants.isDownload = true;
		// 等登录和getAllParam的启动线程做完
		waitFor(() -> !workersAlive());
	}

	// 游戏代码开的工作线程(new Thread(){...})是否还在运行
	private static boolean workersAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith("com.obtalor.") && !before.contains(t)) {
				return true;
			}
		}
		return false;
	}

	// 清空这些类的单例
	protected static void newProcess(String... classes) throws Exception {
		for (String c : classes) {
			Field f = Class.forName("com.obtalor.gamecenter.sdk.offline." + c).getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopServer() throws Exception {
		// 先等工作线程结束，免得它们在桩服务器关闭后去连真实主机
		waitFor(() -> !workersAlive());
		StubServer.stop();
		Global.gameContext = null;
		Global.curAccount = null;
	}

	// 等待工作线程的结果，同时处理主线程消息
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.call());
	}

	protected static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	// 对话框视图树中某类的全部View
	@SuppressWarnings("unchecked")
	protected static <T extends View> List<T> find(Dialog d, Class<T> type) {
		List<T> out = new ArrayList<T>();
		collect(d.getWindow().getDecorView(), type, out);
		return out;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add((T) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	// 发给Unity的消息
	protected static boolean unity(String method, String msg) {
		String line = "SDKLinkUI." + method + "(" + msg + ")";
		return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals(line));
	}
}
