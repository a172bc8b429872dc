package com.obtalor.PaymentSdkV2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.tang.UnityActivity;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;
import com.obtalor.PaymentSdkV2.model.CmDialog;
import com.obtalor.PaymentSdkV2.model.CtDialog;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 支付对话框：按调用方的方式打开，点击后回调结果
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogsTest {
	private UnityActivity act;
	private final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
	private final CheckCodeListener listener = new CheckCodeListener() {
		@Override
		public void onResult(boolean ok) {
			results.add(ok);
		}
	};

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		Constants.curOpen = 0;
	}

	// 按布局顺序收集某类控件
	private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	private static <T extends View> List<T> find(Dialog d, Class<T> type) {
		return find(d.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	private static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	// 题目 "a + b = ?" 的答案
	private static int answer(Dialog d) {
		for (TextView tv : find(d, TextView.class)) {
			Matcher m = Pattern.compile("(\\d+) \\+ (\\d+) = \\?").matcher(tv.getText());
			if (m.matches()) {
				return Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
			}
		}
		throw new AssertionError("no question");
	}

	// 选择模式：点一个答案（对或错）再点确定
	private static void choose(Dialog d, boolean right) {
		String a = String.valueOf(answer(d));
		for (TextView tv : find(d, TextView.class)) {
			if (tv.isClickable() && !(tv instanceof EditText) && a.equals(tv.getText().toString()) == right) {
				click(tv);
				break;
			}
		}
		click(find(d, ImageView.class).get(1));
	}

	private static void type(Dialog d, String text) {
		find(d, EditText.class).get(0).setText(text);
		click(find(d, ImageView.class).get(1));
	}

	@Test
	public void checkCodeRightAnswerGivesTrue() {
		Constants.curOpen = 1;
		CheckCodeDialog d = new CheckCodeDialog(act, listener);
		d.show();
		choose(d, true);
		Constants.curOpen = 2;
		CheckCodeDialog d2 = new CheckCodeDialog(act, listener);
		d2.show();
		type(d2, String.valueOf(answer(d2)));
		assertEquals(Arrays.asList(true, true), results);
		assertFalse(d.isShowing() || d2.isShowing());
	}

	@Test
	public void checkCodeWrongAnswersGiveFalse() {
		// 选择模式第二次答错、输入模式第四次答错、点关闭：都回调 false
		Constants.curOpen = 1;
		CheckCodeDialog d = new CheckCodeDialog(act, listener);
		d.show();
		choose(d, false);
		assertTrue(results.isEmpty() && d.isShowing());
		choose(d, false);
		assertEquals(Arrays.asList(false), results);
		assertFalse(d.isShowing());

		Constants.curOpen = 2;
		CheckCodeDialog d2 = new CheckCodeDialog(act, listener);
		d2.show();
		for (int i = 0; i < 3; i++) {
			type(d2, i == 0 ? "x" : String.valueOf(answer(d2) + 1));
		}
		assertTrue(results.size() == 1 && d2.isShowing());
		type(d2, String.valueOf(answer(d2) + 1));
		assertEquals(Arrays.asList(false, false), results);
		assertFalse(d2.isShowing());

		CheckCodeDialog d3 = new CheckCodeDialog(act, listener);
		d3.show();
		click(find(d3, ImageView.class).get(0));
		assertEquals(Arrays.asList(false, false, false), results);
	}

	@Test
	public void cmDialogRetryAndCancel() {
		CmDialog.Callback cb = new CmDialog.Callback() {
			@Override
			public void onCallback(int type, String info, String msg) {
				results.add(type);
			}
		};
		for (String btn : new String[] { "pj_cm_confirm_dialog_okbtn", "pj_cm_confirm_dialog_closebtn" }) {
			CmDialog d = new CmDialog(act, null, cb);
			d.show();
			int id = act.getResources().getIdentifier(btn, "id", act.getPackageName());
			click(d.findViewById(id));
			assertFalse(d.isShowing());
		}
		assertEquals(Arrays.asList(CmDialog.Callback.SUCCESS, CmDialog.Callback.CANCEL), results);
	}

	@Test
	public void ctAndNetworkDialogsConfirmAndClose() {
		// 第一个图片是右上角关闭，第二个是确定
		for (int which = 1; which >= 0; which--) {
			Dialog[] ds = { new CtDialog(act, "2", "金币", listener), new NetworkDialog(act, 2, "在线礼包", listener) };
			for (Dialog d : ds) {
				d.show();
				click(find(d, ImageView.class).get(which));
				assertFalse(d.isShowing());
			}
		}
		assertEquals(Arrays.asList(true, true, false, false), results);
	}

	@Test
	public void network1DialogInflatesLayoutByName() throws Exception {
		for (String btn : new String[] { "payment_wrap_zxlb_ok", "payment_wrap_zxlb_close" }) {
			Network1Dialog d = new Network1Dialog(act, 2, "在线礼包", listener);
			d.show();
			View b = d.findViewById(act.getResources().getIdentifier(btn, "id", act.getPackageName()));
			assertNotNull(b);
			click(b);
			assertFalse(d.isShowing());
			// 结果在新线程里回调
			for (int i = 0; i < 100 && results.size() < (btn.endsWith("ok") ? 1 : 2); i++) {
				Thread.sleep(10);
			}
		}
		assertEquals(Arrays.asList(true, false), results);
	}

	@Test
	public void logoDialogShownAtStartThenCloses() {
		PlatformAdapter.initLogo(act);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof LogoDialog);
		assertTrue(d.isShowing());
		assertEquals(1, find(d, ImageView.class).size());
		// logo_time 2000 毫秒后关闭
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(d.isShowing());
	}
}
