package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

/**
 * 渠道退出界面的结果：100 退出，102 取消，103 显示默认退出对话框
 */
class ExitGameCallback implements PaymentCallback {
	private final Activity act;

	ExitGameCallback(Activity act) {
		this.act = act;
	}

	@Override
	public void onCallback(int resultCode, String resultMsg, String cbParam) {
		FALog.i(resultCode + "|" + resultMsg);
		switch (resultCode) {
		case 100:
			ExitConfirmListener.exit(act);
			break;
		case 103:
			AlertDialog dialog1 = new AlertDialog.Builder(act).setCancelable(false)
			.setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定",
					new ExitConfirmListener(act)).setNegativeButton("返回", null).create();
			dialog1.setCanceledOnTouchOutside(false);
			dialog1.show();
			break;
		}
	}
}
