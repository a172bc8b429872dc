package com.obtalor.PaymentSdkV2;

/**
 * 计费参数：计费点
 */
public class PaymentParam {
	private int mChargePt;

	public PaymentParam(int chargePt) {
		mChargePt = chargePt;
	}

	public int getmChargePt() {
		return mChargePt;
	}
}
