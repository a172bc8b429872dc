/*
 * Stand-in (stubs/) for cn.egame.terminal.paysdk.EgamePay, the China Telecom (Egame) pay SDK.
 * Not the SDK: calls are logged. pay answers payFailed(-1) and the monthly query answers -1 (not subscribed),
 * on the calling thread, unless a test called setTestResult(0) first. exit asks the user in a dialog.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;

public class EgamePay {
	private static final String TAG = "EgamePay";
	private static final int UNPAID = -1;
	private static int sNextResult = UNPAID;

	// 仅供测试：下一次应答（pay 或包月查询）的结果，0 = 已付费，其它 = 失败码；用后恢复为未付费
	public static void setTestResult(int result) {
		sNextResult = result;
	}

	private static int nextResult() {
		int r = sNextResult;
		sNextResult = UNPAID;
		return r;
	}

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, HashMap<String, String> payInfo, EgamePayListener listener) {
		int r = nextResult();
		Log.i(TAG, "pay " + payInfo + " -> " + r);
		if (r == 0) {
			listener.paySuccess(payInfo);
		} else {
			listener.payFailed(payInfo, r);
		}
	}

	public static void queryUserMonthlyOrderStatus(Activity activity, HashMap<String, String> payInfo,
			EgameQueryOrderInterface callback) {
		int r = nextResult();
		Log.i(TAG, "queryUserMonthlyOrderStatus " + payInfo + " -> " + r);
		callback.callBack(payInfo, r);
	}

	// 由用户选择退出或取消
	public static void exit(final Activity activity, final EgameExitListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("确定退出游戏？").setCancelable(false)
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.exit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.cancel();
							}
						}).show();
			}
		});
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame");
	}
}
