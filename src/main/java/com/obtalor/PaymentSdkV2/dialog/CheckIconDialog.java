package com.obtalor.PaymentSdkV2.dialog;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

/**
 * 计费二次确认（同 CheckCodeDialog）
 */
public class CheckIconDialog extends CheckCodeDialog {
	public CheckIconDialog(Activity act, CheckCodeListener listener) {
		super(act, listener);
	}
}
