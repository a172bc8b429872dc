package com.obtalor.PaymentSdkV2.Logic;

/**
 * 计费通道结果回调
 * resultCode 同 CmDialog.Callback：100 成功，101 失败，102 取消，103 自定义（由 SDK 显示默认界面）
 */
public interface PaymentCallback {
	public void onCallback(int resultCode, String resultMsg, String cbParam);
}
