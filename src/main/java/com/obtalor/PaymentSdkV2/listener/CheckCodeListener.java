package com.obtalor.PaymentSdkV2.listener;

/**
 * 二次确认结果：true 确认
 */
public interface CheckCodeListener {
	public void onResult(boolean ok);
}
