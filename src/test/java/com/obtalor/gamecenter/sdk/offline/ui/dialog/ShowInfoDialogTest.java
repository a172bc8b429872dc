package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static com.obtalor.gamecenter.sdk.offline.GameStart.field;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.GameStart;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowInfoDialogTest {

	@Before
	public void setUp() throws Exception {
		GameStart.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void gameShowsToastAndInfoDialog() throws Exception {
		SdkAPI.showToastT("金币不足");
		ShadowLooper.idleMainLooper();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());

		SdkAPI.showDialog("今日奖励已领取");
		ShowInfoDialog dlg = (ShowInfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dlg.isShowing());
		Button ok = field(dlg, "btnOk");
		TextView msg = (TextView) ((LinearLayout) ok.getParent()).getChildAt(0);
		assertEquals("今日奖励已领取", msg.getText().toString());
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		assertFalse(dlg.isShowing());
	}
}
