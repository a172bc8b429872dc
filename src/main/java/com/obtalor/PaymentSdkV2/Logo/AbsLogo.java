package com.obtalor.PaymentSdkV2.Logo;

import android.app.Activity;

/**
 * 闪屏
 */
public abstract class AbsLogo {
	public abstract void showLoge(Activity act);
}
