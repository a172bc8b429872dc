/*
 * Application that loads the native megjb library on create and initialises FALog once the base
 * context is attached.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Application;
import android.content.Context;

import com.obtalor.PaymentSdkV2.Log.FALog;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		FALog.initLog(base);
	}
}
