package com.obtalor.PaymentSdkV2;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import org.json.JSONObject;

/**
 * doCharge(int)：选择计费通道，读取计费点信息，二次确认后计费
 */
class ChargeTask implements Runnable {
	private final int mChargePt;

	ChargeTask(int mChargePt) {
		this.mChargePt = mChargePt;
	}

	@Override
	public void run() {
		// 防止连续点击（计费回调或 1 秒后解除）
		if (PaymentJoy.issecond) {
			FALog.i(">> doCharge() 重复点击");
			return;
		}
		PaymentJoy.issecond = true;
		PaymentJoy.waitSecond();

		PaymentConfig.setappContext(PaymentJoy.mActivity);
		PaymentJoy.currentPlatform = PaymentJoy.getCurrentPlatform(mChargePt);
		FALog.i("currentPlatform = " + PaymentJoy.currentPlatform);
		JSONObject chargeInfo = PlatformAdapter.getPaymentChargeInfo(PaymentJoy.mActivity, PaymentJoy.currentPlatform, mChargePt + "");
		FALog.d("chargeInfo =" + chargeInfo);
		if (chargeInfo != null) {
			PaymentJoy.goodsPriceStr = chargeInfo.optString("goodsPrice", "0");
			PaymentJoy.goodsPrice = (int) Float.parseFloat(PaymentJoy.goodsPriceStr);
			PaymentJoy.goodName = chargeInfo.optString("goodsName", "");
		}
		PaymentJoy.showSdkAPICheckCode(mChargePt);
	}
}
