package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.LotteryBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LotteryDialogTest extends ScreenTest {

	private LotteryDialog open(int gold, int diamond) {
		SdkAPI.showLotteryPage(gold, diamond);
		ShadowLooper.idleMainLooper();
		return (LotteryDialog) latest();
	}

	// 转一次：点GO，转轮停下后点领取，返回奖品消息
	private void spin(LotteryDialog d, String reduce, String reward) {
		int shown = ShadowDialog.getShownDialogs().size();
		find(d, Button.class).get(0).performClick();
		assertTrue(reduce, unity("reduceUserItems", reduce));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View root = d.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("转轮未停前不出奖", shown, ShadowDialog.getShownDialogs().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		LotteryAwardDialog award = (LotteryAwardDialog) latest();
		List<ImageView> iv = find(award, ImageView.class);
		iv.get(iv.size() - 1).performClick();
		assertTrue(reward, unity("giveUserReward", "{\"status\":1,\"data\":[" + reward + "]}"));
		assertFalse(award.isShowing());
	}

	// 以prefix开头的文字
	private static String text(Dialog d, String prefix) {
		for (TextView tv : find(d, TextView.class)) {
			if (tv.getText().toString().startsWith(prefix)) {
				return tv.getText().toString();
			}
		}
		return null;
	}

	private void setPref(String file, String key, int value) {
		act.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
				.putString("lottery_times_time_key", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.putInt(key, value).commit();
	}

	@Test
	public void ruleThenSpinCostsPriceStopsReelsAndGivesAward() throws Exception {
		LotteryDialog d = open(500, 50);
		assertEquals("消耗金币 x 100", text(d, "消耗"));
		find(d, Button.class).get(1).performClick();
		LotteryRuleDialog rule = (LotteryRuleDialog) latest();
		assertTrue(text(rule, "抽奖规则").contains("每天最多抽奖20次"));
		find(rule, Button.class).get(0).performClick();
		assertFalse(rule.isShowing());

		spin(d, "2_100", "\"1_2_50\"");
		assertEquals("剩余：19次", text(d, "剩余"));
		assertTrue(d.isShowing());
	}

	// 第2~4次按配置出结果：一对、三个不同、三个钻石；第5次起改收钻石
	@Test
	public void scriptedSpinsLandAsConfiguredThenPriceTurnsToDiamonds() throws Exception {
		setPref("lottery_file", "lottery_times_ley", 1);
		LotteryDialog d = open(300, 0);
		spin(d, "2_100", "\"1_2_200\",\"1_1_1\"");
		spin(d, "2_100", "\"1_2_50\"");
		spin(d, "2_100", "\"1_1_20\"");
		assertEquals("消耗钻石 x 10", text(d, "消耗"));
		assertEquals("剩余：17次", text(d, "剩余"));
	}

	// 关闭抽奖页时下载服务器的配置(桩服务器的每次80金币)，下次启动时按它计价
	@Test
	public void closingFetchesServerConfigUsedOnNextStart() throws Exception {
		LotteryDialog d = open(500, 50);
		find(d, ImageView.class).get(0).performClick();
		assertFalse(d.isShowing());
		waitFor(() -> new ImageDownloader(act).isHasFile("http://res.example/225/lottery_config.xml"));
		newProcess("biz.LotteryBiz");
		assertEquals("消耗金币 x 80", text(open(500, 50), "消耗"));
	}

	// 下载的配置有误：没有可中七同的道具时抽奖不卡住；奖励指向不存在的道具时不发全部道具
	@Test
	public void faultyServerConfigNeitherHangsNorGivesAllItems() throws Exception {
		String xml = "<lottery><percents><percent><percent_same>3</percent_same><percent_amount>100</percent_amount>"
				+ "<percent_type>9</percent_type></percent></percents><numbers><number><number_times>1</number_times>"
				+ "<number_reward>2_50</number_reward><number_price>2_100</number_price><number_same>0</number_same>"
				+ "</number></numbers><awards><award><award_same>0</award_same><award_award>7_50</award_award></award>"
				+ "</awards><items><item><item_id>1</item_id><item_type>1</item_type><item_icon>a.png</item_icon></item>"
				+ "<item><item_id>2</item_id><item_type>2</item_type><item_icon>b.png</item_icon></item></items></lottery>";
		File config = new File(Environment.getExternalStorageDirectory(), Constants.PATH_CONFIG + "lottery_config.xml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), xml.getBytes("UTF-8"));
		newProcess("biz.LotteryBiz");
		setPref("lottery_file", "lottery_times_ley", 5);
		final LotteryBiz biz = LotteryBiz.getInstance(act);
		final int[][] drawn = new int[1][];
		Thread draw = new Thread(() -> drawn[0] = biz.getRandomData());
		draw.start();
		draw.join(5000);
		assertFalse("抽奖卡住", draw.isAlive());
		assertEquals(3, drawn[0].length);
		assertEquals(0, biz.checkLottery(new int[] { 1, 2, 3 }).size());
	}

	@Test
	public void dailyLimitRefusesTheSpin() throws Exception {
		setPref("lottery_times_file", "lottery_times_key", 20);
		LotteryDialog d = open(500, 50);
		assertEquals("剩余：0次", text(d, "剩余"));
		find(d, Button.class).get(0).performClick();
		assertEquals("今天抽奖次数已用完！", ShadowToast.getTextOfLatestToast());
		assertFalse(unity("reduceUserItems", "2_100"));
	}

	// 钻石不足：通知游戏发起抽奖计费并关闭
	@Test
	public void notEnoughDiamondsAsksGameToCharge() throws Exception {
		setPref("lottery_file", "lottery_times_ley", 4);
		LotteryDialog d = open(500, 5);
		find(d, Button.class).get(0).performClick();
		assertTrue(unity("discountForLottery", "{\"chargeId\":4}"));
		assertFalse(unity("reduceUserItems", "1_10"));
		assertFalse(d.isShowing());
	}
}
