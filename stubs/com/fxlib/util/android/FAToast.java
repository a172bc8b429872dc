/*
 * Replacement (stubs/) for com.fxlib.util.android.FAToast of the fxlib utility library, which no registry serves.
 * Shows a short Toast; from a worker thread it is posted to the main thread.
 */
package com.fxlib.util.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class FAToast {

	public static void show(final Context context, final String text) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
