package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovex.stubserver.StubServer;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankListDialogTest extends ScreenTest {

	private static RankListDialog rankDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof RankListDialog) {
				return (RankListDialog) d;
			}
		}
		return null;
	}

	// 输入昵称并点确定
	private static AlertDialog enterNickname(String nick) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		find(prompt, EditText.class).get(0).setText(nick);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return prompt;
	}

	// 排行列表各行 + 底部我的排名/昵称/分数
	private static String shown(RankListDialog d) throws Exception {
		waitFor(() -> find(d, ListView.class).size() > 0 && find(d, ListView.class).get(0).getAdapter() != null);
		ListView lv = find(d, ListView.class).get(0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			out.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText() + " "
					+ ((TextView) row.getChildAt(2)).getText());
		}
		List<TextView> tvs = find(d, TextView.class);
		for (int i = 0; i < tvs.size(); i++) {
			if (tvs.get(i).getText().toString().startsWith("我的")) {
				out.add(tvs.get(i + 1).getText().toString());
			}
		}
		return out.toString();
	}

	@Test
	public void nicknameSavedThenServerListAndOwnRankShown() throws Exception {
		SdkAPI.addRankDataNew("2000");
		SdkAPI.getRankPage("1");
		ShadowLooper.idleMainLooper();
		enterNickname("熊三");
		assertEquals("[1 熊大 3200, 2 熊二 2500, 3 熊三 2000, 4 光头强 1800, 3, 熊三, 2000]", shown(rankDialog()));
		assertTrue(StubServer.requests().stream().anyMatch(r -> r.path.endsWith("user/updateUser")
				&& "熊三".equals(r.params.get("nickname"))));
		assertTrue(StubServer.requests().stream().anyMatch(r -> r.path.endsWith("bigbear/getScoreList")
				&& "1".equals(r.params.get("type"))));
		assertEquals("熊三", SdkAPI.getNickNameT());
	}

	@Test
	public void emptyNicknameRefusedAndCancelClosesRank() throws Exception {
		SdkAPI.getRankPage("");
		ShadowLooper.idleMainLooper();
		AlertDialog prompt = enterNickname("  ");
		assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
		assertTrue("再次要求输入", prompt.isShowing());
		assertFalse(StubServer.requests().stream().anyMatch(r -> r.path.endsWith("user/updateUser")));
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(rankDialog().isShowing());
	}

	// 改过昵称的玩家直接看到榜单；未上榜显示 9999+。横屏时排行框不高于屏幕
	@Test
	@Config(qualifiers = "land")
	public void returningPlayerWithoutScoreSeesListAndUnranked() throws Exception {
		act.getSharedPreferences("modify_nickname", Context.MODE_PRIVATE).edit().putBoolean("isModifyNickName", true).commit();
		SdkAPI.getRankPage("0");
		ShadowLooper.idleMainLooper();
		assertTrue(rankDialog() == ShadowDialog.getLatestDialog());
		assertEquals("[1 熊大 3200, 2 熊二 2500, 3 光头强 1800, 9999+, " + SdkAPI.getNickNameT() + ", 0]", shown(rankDialog()));
		int screenHeight = act.getResources().getDisplayMetrics().heightPixels;
		for (View v : find(rankDialog(), View.class)) {
			assertTrue(v.getLayoutParams() == null || v.getLayoutParams().height <= screenHeight);
		}
	}
}
