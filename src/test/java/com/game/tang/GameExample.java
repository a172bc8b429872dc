package com.game.tang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.PaymentSdkV2.PaymentCb;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.api.LogAPI;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.LotteryDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.RankListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 示例：代替 Unity 游戏一方，按游戏的方式调用 PaymentJoy、SdkAPI 和 LogAPI，打印游戏收到的结果。
 * 运行：mvn -B test -Dtest=GameExample （服务器由 StubServer 代替）
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// 有 SD 卡：游戏中心的文件写到 Robolectric 的临时目录
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// 等到条件成立（最多 10 秒，期间运行主线程消息），不成立则失败
	static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(what, done.getAsBoolean());
	}

	static void print(String what, Object got) {
		System.out.println("[game] " + what + ": " + got);
	}

	static List<View> views(View v) {
		List<View> out = new ArrayList<View>(Arrays.asList(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(views(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	// 对话框里看得见的文字
	static List<String> texts(Dialog d) {
		List<String> out = new ArrayList<String>();
		for (View v : views(d.getWindow().getDecorView())) {
			if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	// 最后显示的该类对话框
	static Dialog dialog(Class<?> type) {
		Dialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			found = type.isInstance(d) ? d : found;
		}
		return found;
	}

	static List<String> shown(String what, Dialog d) {
		List<String> t = texts(d);
		print(what, d.getClass().getSimpleName() + " " + t);
		return t;
	}

	static String log(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem li : ShadowLog.getLogsForTag(tag)) {
			out.add(li.msg);
		}
		return out.toString();
	}

	@Test
	public void play() throws Exception {
		UnityActivity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		print("UnityActivity logSwitch / versionCode", act.GetLogSwitch() + " / " + act.getApkVersionCode());

		// 计费：游戏把自己的 PaymentCb 交给 PaymentJoy
		final List<String> codes = new ArrayList<String>();
		PaymentJoy.onCreate(act);
		PaymentJoy.getInstance(new PaymentCb() {
			public void PaymentResult(int resultCode, String[] cbParam) {
				codes.add(resultCode + " " + Arrays.toString(cbParam));
			}
		});
		until("login gives a uid", () -> !SdkAPI.getUid().isEmpty());
		print("SdkAPI.getUid", SdkAPI.getUid());

		PaymentJoy.doCharge(1);
		until("pay point 1 answered", () -> codes.size() == 1);
		print("doCharge(1) -> PaymentCb", codes.get(0) + ", toast " + ShadowToast.getTextOfLatestToast());
		PaymentJoy.doCharge(2);
		until("pay point 2 answered", () -> codes.size() == 2);
		print("doCharge(2) -> PaymentCb", codes.get(1) + ", toast " + ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("4 [1, 1, 1, 1]", "4 [2, 1, 1, 1]"), codes); // 计费替身不付费

		PaymentJoy.startMoreGame(act);
		until("more games page", () -> log("GameInterface").contains("viewMoreGames"));
		print("startMoreGame", "China Mobile SDK viewMoreGames");

		// 游戏中心
		SdkAPI.getMailList();
		print("SdkAPI.getNeverReadMailNum", SdkAPI.getNeverReadMailNum());
		SdkAPI.getMailPage();
		until("mail page", () -> dialog(MailDialog.class) != null);
		assertTrue(shown("SdkAPI.getMailPage", dialog(MailDialog.class)).contains("新手礼包"));
		dialog(MailDialog.class).dismiss();

		SdkAPI.showLotteryPage(100, 1);
		until("lottery page", () -> dialog(LotteryDialog.class) != null);
		assertTrue(shown("SdkAPI.showLotteryPage", dialog(LotteryDialog.class)).contains("消耗金币 x 100"));
		dialog(LotteryDialog.class).dismiss();

		SdkAPI.getRankPage("0");
		until("rank page", () -> dialog(RankListDialog.class) != null);
		AlertDialog nick = (AlertDialog) ShadowDialog.getLatestDialog();
		shown("SdkAPI.getRankPage first asks", nick);
		for (View v : views(nick.getWindow().getDecorView())) {
			if (v instanceof EditText) {
				((EditText) v).setText("Tang"); // 玩家输入昵称
			}
		}
		nick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("rank list loaded", () -> texts(dialog(RankListDialog.class)).contains("熊大"));
		assertTrue(shown("then shows", dialog(RankListDialog.class)).contains("Tang"));
		dialog(RankListDialog.class).dismiss();

		LogAPI.initLogT(1);
		LogAPI.setDeathScore(10);
		LogAPI.sendLogT(1, "OnDeathLog");
		until("event log answered", () -> log("Unity").contains("SDKLinkUI.OnDeathLog({\"status\":1})"));

		PaymentJoy.exitGame(act);
		until("exit dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& texts(ShadowDialog.getLatestDialog()).contains("是否确定退出？"));
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		shown("PaymentJoy.exitGame", exit);
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until("exit confirmed finishes the activity", act::isFinishing);
		print("exit confirmed, activity finishing", act.isFinishing());
		print("Unity messages", log("Unity"));
		List<String> paths = new ArrayList<String>();
		for (StubServer.Request r : StubServer.requests()) {
			paths.add(r.path);
		}
		print("stand-in server was asked", paths);
	}
}
