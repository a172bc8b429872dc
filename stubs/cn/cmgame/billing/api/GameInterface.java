/*
 * Stand-in (stubs/) for cn.cmgame.billing.api.GameInterface, the China Mobile game billing SDK.
 * Not the SDK: calls are logged. doBilling answers unpaid (result code 0; PlatformCM150 counts only 1/2/3 as paid)
 * on the calling thread, unless a test called setTestResult first. exit asks the user in a dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static final int UNPAID = 0;
	private static int sNextResult = UNPAID;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	// 仅供测试：下一次 doBilling 的结果码，用后恢复为未付费
	public static void setTestResult(int resultCode) {
		sNextResult = resultCode;
	}

	public static void initializeApp(Activity activity, String gameName, String provider, String serviceTel,
			String unused, Object callback) {
		Log.i(TAG, "initializeApp tel=" + serviceTel);
	}

	public static void doBilling(Activity activity, int propsType, String billingIndex, String cpParam,
			IPayCallback callback) {
		int code = sNextResult;
		sNextResult = UNPAID;
		Log.i(TAG, "doBilling " + billingIndex + " propsType=" + propsType + " cpParam=" + cpParam + " -> " + code);
		callback.onResult(code, billingIndex, String.valueOf(code));
	}

	// 由用户选择退出或取消
	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames");
	}
}
