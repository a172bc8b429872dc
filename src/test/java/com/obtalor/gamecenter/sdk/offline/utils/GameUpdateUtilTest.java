package com.obtalor.gamecenter.sdk.offline.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateUtilTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// 启动参数里带上新版本下载地址
	private static Activity startWithUpdate(String link, int isUpdate) throws Exception {
		JSONObject check = new JSONObject().put("download", link).put("is_update", isUpdate);
		return GameStart.start("game_getAllParam", GameStart.allParamWith("checkVersion", check));
	}

	private static Notification notification(Activity act) {
		return shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private static String notice(Activity act) {
		Notification n = notification(act);
		return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void updateCheckDownloadsNewVersionOnMobileNetAfterConfirm() throws Exception {
		Activity act = startWithUpdate("http://cdn.example/apk/game_v2.apk", 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// 运营商网络：再确认一次
		AlertDialog net = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, net);
		net.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameStart.waitFor(() -> "下载完成".equals(notice(act)));
		assertEquals(act.getResources().getIdentifier("icon", "drawable", act.getPackageName()), notification(act).icon);
		assertNotEquals(0, notification(act).icon);
		File apk = new File(Environment.getExternalStorageDirectory(), Constants.PATH_DOWNLOAD + "game_v2.apk");
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("src/main/assets/award.zip")), Files.readAllBytes(apk.toPath())));
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	// 游戏界面重建后再提示更新：对话框显示在新的界面上
	@Test
	public void updateAskedOnTheCurrentActivity() throws Exception {
		startWithUpdate("http://cdn.example/apk/game_v2.apk", 0);
		Activity again = Robolectric.buildActivity(UnityActivity.class).setup().get();
		GameUpdateUtil.getInstance(again).updateGame("http://cdn.example/apk/game_v2.apk", 0);
		ShadowLooper.idleMainLooper();
		assertSame(again, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void forcedUpdateOnWifiStartsAtOnceAndReportsFailedDownload() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Activity act = startWithUpdate("http://cdn.example/apk/missing.apk", 1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		Button get = null;
		ViewGroup box = (ViewGroup) shadowOf(ask).getView();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof Button) {
				get = (Button) box.getChildAt(i);
			}
		}
		assertEquals("免费获取", get.getText().toString());
		get.performClick();
		assertEquals(View.GONE, get.getVisibility());
		GameStart.waitFor(() -> "下载失败,重新打开游戏下载".equals(notice(act)));
		assertTrue(ask.isShowing());
	}
}
