package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MailDialogTest extends ScreenTest {
	private SharedPreferences spf;

	// getAllParam 带来两封服务器邮件并存到本地
	@Before
	public void mailsArrived() throws Exception {
		spf = act.getSharedPreferences("mail_file", Context.MODE_PRIVATE);
		waitFor(() -> spf.getString("mail", "").contains("新手礼包"));
	}

	private MailDialog openBox() {
		SdkAPI.getMailPage();
		ShadowLooper.idleMainLooper();
		return (MailDialog) latest();
	}

	private static ListView list(MailDialog box) {
		return find(box, ListView.class).get(0);
	}

	// 每行的文字：标题 + 已读/未读
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < (lv.getAdapter() == null ? 0 : lv.getAdapter().getCount()); i++) {
			ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			out.add(((TextView) row.getChildAt(0)).getText() + "/" + ((TextView) row.getChildAt(1)).getText());
		}
		return out;
	}

	private static MailDetailDialog openMail(MailDialog box, int pos) {
		ListView lv = list(box);
		View row = lv.getAdapter().getView(pos, null, lv);
		lv.performItemClick(row, pos, pos);
		assertFalse(box.isShowing());
		return (MailDetailDialog) latest();
	}

	@Test
	public void listsOpensMarksReadRewardsAndDeletes() throws Exception {
		MailDialog box = openBox();
		assertEquals("[欢迎/未读, 新手礼包/未读]", rows(list(box)).toString());

		MailDetailDialog detail = openMail(box, 1);
		String texts = "";
		for (TextView tv : find(detail, TextView.class)) {
			texts += tv.getText() + "|";
		}
		assertTrue(texts, texts.contains("送您100金币，请查收。"));
		ShadowLog.clear();
		find(detail, Button.class).get(0).performClick();
		assertTrue(unity("giveUserReward", "{\"status\":1,\"data\":[\"1_1_100\"]}"));
		assertTrue(unity("GetNeverReadMailNum", ""));
		assertFalse(detail.isShowing());
		assertEquals(1, SdkAPI.getNeverReadMailNum());

		box = openBox();
		assertEquals("[欢迎/未读, 新手礼包/已读]", rows(list(box)).toString());
		ShadowLog.clear();
		find(box, Button.class).get(0).performClick();
		assertEquals(0, rows(list(box)).size());
		// 删除全部后列表上不再有行，显示"暂无邮件"；列表再排版(滚动)不出错
		ShadowLooper.idleMainLooper();
		list(box).layout(0, 0, 400, 800);
		assertEquals(0, list(box).getChildCount());
		assertTrue(find(box, TextView.class).stream().anyMatch(tv -> "暂无邮件".equals(tv.getText().toString()) && tv.isShown()));
		assertTrue(unity("GetNeverReadMailNum", ""));
		assertEquals(0, SdkAPI.getNeverReadMailNum());
		// 删除的邮件不再从服务器回来
		SdkAPI.getMailList();
		assertEquals(0, rows(list(openBox())).size());
	}

	// 服务器刷新：保留本地的已读/已领状态和只在本地的邮件，略去已删除的
	@Test
	public void refreshMergesStoredMailsAndSkipsDeleted() throws Exception {
		spf.edit().putString("mail", "[{\"id\":2,\"isRead\":1,\"isReward\":1,\"type\":2,\"title\":\"新手礼包\"},"
				+ "{\"id\":9,\"isRead\":0,\"type\":1,\"title\":\"旧邮件\"}]")
				.putString("delete_mail_id", "[{\"id\":1}]").commit();
		SdkAPI.getMailList();
		assertEquals("[旧邮件/未读, 新手礼包/已读]", rows(list(openBox())).toString());
		assertEquals(1, SdkAPI.getNeverReadMailNum());
		// 已领过的奖励不再发
		MailDetailDialog detail = openMail((MailDialog) latest(), 1);
		ShadowLog.clear();
		find(detail, Button.class).get(0).performClick();
		assertFalse(unity("giveUserReward", "{\"status\":1,\"data\":[\"1_1_100\"]}"));
	}

	// Java游戏(initAPI)：关闭邮件时把未读数交给监听器
	@Test
	public void javaGameListenerGetsUnreadCount() throws Exception {
		SdkAPI.initAPI(act, 225);
		final int[] unread = { -1 };
		SdkAPI.showMailDialog("", new MailCloseListener() {
			public void onClose(int n) {
				unread[0] = n;
			}
		});
		MailDetailDialog detail = openMail((MailDialog) latest(), 0);
		find(detail, Button.class).get(0).performClick();
		assertEquals(1, unread[0]);
		assertTrue("关闭按钮回到信箱", latest() instanceof MailDialog && latest().isShowing());
	}
}
