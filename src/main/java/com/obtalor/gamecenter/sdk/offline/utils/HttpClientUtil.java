package com.obtalor.gamecenter.sdk.offline.utils;

/**
 * 表单 POST 请求，实现在支付SDK的 Logic.HttpClientUtil
 */
public class HttpClientUtil extends com.obtalor.PaymentSdkV2.Logic.HttpClientUtil {
}
