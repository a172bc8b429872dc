package com.obtalor.PaymentSdkV2;

/**
 * 支付结果回调（由游戏实现）
 * resultCode：1 成功，2 失败，4 取消；cbParam：[计费点, 价格, "1", "1"]
 */
public interface PaymentCb {
	public void PaymentResult(int resultCode, String[] cbParam);
}
