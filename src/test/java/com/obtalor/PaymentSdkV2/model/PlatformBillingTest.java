package com.obtalor.PaymentSdkV2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.branovex.stubserver.StubServer;
import com.game.tang.UnityActivity;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.PaymentJoy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * 计费替身未付费：通道适配器的回调收到失败或取消
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformBillingTest {

	private final List<Integer> codes = new ArrayList<Integer>();
	private final PaymentCallback cb = new PaymentCallback() {
		@Override
		public void onCallback(int resultCode, String resultMsg, String cbParam) {
			codes.add(resultCode);
		}
	};

	private PlatformAdapter start(String platform) {
		UnityActivity act = Robolectric.buildActivity(UnityActivity.class).setup().get();
		// 程序里 PaymentJoy.onCreate 先记下游戏的 Activity
		ReflectionHelpers.setStaticField(PaymentJoy.class, "mActivity", act);
		PlatformAdapter adapter = PlatformAdapter.build(platform);
		adapter.onCreate(act, new HashMap<String, String>(), cb);
		ShadowLooper.idleMainLooper();
		return adapter;
	}

	private List<Integer> charge(String platform) {
		charge(start(platform));
		return codes;
	}

	private void charge(PlatformAdapter adapter) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("CHARGE_POINT", "2");
		adapter.doCharge(map, cb);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void cm150BillingAnswersUnpaidAsCancel() {
		// 初始化成功 100，计费替身结果码 0：取消 102
		assertEquals("[100, 102]", charge("CM150").toString());
	}

	@Test
	public void ctBillingAnswersUnpaidAsFailure() {
		// 初始化成功 100，pay 替身 payFailed(-1)：失败 101
		assertEquals("[100, 101]", charge("CT").toString());
	}

	@Test
	public void cm150TipClosesWhenBillingAnswers() {
		// showtip 的“正在初始化中”在计费结果回来时关闭
		PlatformCM150 adapter = (PlatformCM150) start("CM150");
		adapter.showtip();
		ShadowLooper.idleMainLooper();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		charge(adapter);
		assertFalse(tip.isShowing());
	}

	@Test
	public void failedOrderRequestGivesNoOrder() throws Exception {
		StubServer.start();
		try {
			StubServer.replies.put("single_mobile_order", "{\"status\":1,\"data\":{\"orderId\":\"A1\"}}");
			PlatformAdapter adapter = start("CM150");
			adapter.getPaymentMap().put("CHARGE_POINT", "2");
			String url = "http://pay.example/single_mobile/order";
			assertTrue(adapter.getOrderinfo(url, null).contains("A1"));
			StubServer.stop(); // 断网
			assertNull(adapter.getOrderinfo(url, null));
		} finally {
			StubServer.stop();
		}
	}
}
