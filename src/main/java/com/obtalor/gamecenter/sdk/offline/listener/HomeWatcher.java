package com.obtalor.gamecenter.sdk.offline.listener;

import android.content.Context;

/**
 * 监听 Home 键，实现在支付SDK的 listener.HomeWatcher
 */
public class HomeWatcher extends com.obtalor.PaymentSdkV2.listener.HomeWatcher {

	public HomeWatcher(Context context) {
		super(context);
	}
}
