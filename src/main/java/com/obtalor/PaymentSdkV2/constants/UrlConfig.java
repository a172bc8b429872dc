package com.obtalor.PaymentSdkV2.constants;

public class UrlConfig {
	/** 运营配置 */
	public static final String URL_CONFIG = "http://account.example/Apporder/getConfig";
}
