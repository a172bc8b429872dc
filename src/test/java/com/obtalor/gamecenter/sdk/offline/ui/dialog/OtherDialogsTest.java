package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static com.obtalor.gamecenter.sdk.offline.GameStart.field;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.SDKProgressBarDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * 没有调用处的对话框：构造并显示后能打开、能关
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDialogsTest {

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void remainingDialogsOpenAndClose() throws Exception {
		Activity act = GameStart.start();

		AnimationActivityDialog anim = new AnimationActivityDialog(act);
		anim.show();
		((View) field(anim, "getButton")).performClick();
		assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
		assertFalse(anim.isShowing());

		BaseAlertDialog alert = new BaseAlertDialog(act);
		alert.show();
		assertTrue(alert.isShowing());
		alert.showWaitDialog("请稍候");
		SDKProgressBarDialog wait = (SDKProgressBarDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("请稍候", ((TextView) field(wait, "tvMsg")).getText().toString());
		alert.hideWaitDialog();
		assertFalse(wait.isShowing());
		alert.dismiss();

		Intent intent = new Intent().putExtra("home_page_url", "http://games.example:8100/jmobi/page.php");
		BrowserDialog browser = new BrowserDialog(act, intent, true);
		browser.show();
		LTWebView web = field(browser, "mWebView");
		assertTrue(shadowOf(web.getWebView()).getLastLoadedUrl().startsWith("http://games.example:8100/jmobi/page.php?"));
		((View) field(browser, "ivBack")).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(browser.isShowing());
		assertNull(BrowserDialog.instance);
	}
}
