package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtalor.PaymentSdkV2.Log.FALog;

/**
 * 默认退出对话框的“确定”：退出游戏
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Activity act;

	ExitConfirmListener(Activity act) {
		this.act = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		exit(act);
	}

	/**
	 * 结束界面和进程
	 */
	static void exit(Activity act) {
		FALog.i(">> exit game");
		act.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
