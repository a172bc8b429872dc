package com.obtalor.gamecenter.sdk.offline.demo;

import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.assertReply;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.last;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.startGame;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.waitFor;
import static com.obtalor.gamecenter.sdk.offline.api.SdkAPITest.waitUnity;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PvpActivityTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	// 点击界面上的全部按钮
	private static int clickAll(View v) {
		if (v instanceof Button) {
			v.performClick();
			return 1;
		}
		int n = 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += clickAll(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}

	@Test
	public void pvpButtonsReachServer_archiveAndPvpCallsReturnReply() throws Exception {
		startGame();
		PvpActivity pvp = Robolectric.buildActivity(PvpActivity.class).setup().get();
		assertEquals(9, clickAll(pvp.getWindow().getDecorView()));
		waitFor(() -> last("/Newgame/gameArchive") != null && last("/Newgame/getPvpUserList") != null
				&& last("/Newgame/getPvpUserData") != null && last("/Newgame/addPvpScore") != null
				&& last("/Newgame/getPvpRank") != null);
		JSONObject archive = new JSONObject(last("/Newgame/gameArchive").params.get("data"));
		assertEquals("1001", new JSONObject(archive.getString("user")).getString("uid"));
		assertEquals("tok1001", last("/Newgame/gameArchive").params.get("token"));
		assertEquals("1000", last("/Newgame/getPvpUserList").params.get("score"));
		assertEquals("1001", last("/Newgame/getPvpUserData").params.get("fuid"));
		assertEquals("1024", last("/Newgame/addPvpScore").params.get("score"));
		assertEquals("10", last("/Newgame/getPvpRank").params.get("Limit"));

		SdkAPI.gameArchiveT("{}", "onArchive");
		SdkAPI.getPvpUserListT("1", "1000", "onList");
		SdkAPI.getPvpUserDataT("2001", "onData");
		SdkAPI.addPvpScoreT("1", "1024", "1", "onScore");
		SdkAPI.getPvpRankT("0", "10", "onRank");
		assertReply("Newgame_gameArchive", waitUnity("onArchive"));
		assertReply("Newgame_getPvpUserList", waitUnity("onList"));
		assertReply("Newgame_getPvpUserData", waitUnity("onData"));
		assertReply("Newgame_addPvpScore", waitUnity("onScore"));
		assertReply("Newgame_getPvpRank", waitUnity("onRank"));
	}
}
