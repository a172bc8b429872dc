/*
 * Stand-in (stubs/) for com.unicom.shield.UnicomApplicationWrapper, the Application base class of the Unicom pay SDK.
 * A plain Application.
 */
package com.unicom.shield;

import android.app.Application;
import android.content.Context;

public class UnicomApplicationWrapper extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
