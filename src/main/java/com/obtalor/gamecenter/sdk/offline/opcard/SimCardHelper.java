package com.obtalor.gamecenter.sdk.offline.opcard;

/**
 * SIM 卡信息，实现在支付SDK的 card.SimCardHelper
 */
public class SimCardHelper extends com.obtalor.PaymentSdkV2.card.SimCardHelper {
}
