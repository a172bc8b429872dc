/*
 * Replacement (stubs/) for com.fxlib.util.android.FAResource of the fxlib utility library, which no registry serves.
 * Resource id by name and type in the app's package (0 if absent).
 */
package com.fxlib.util.android;

import android.content.Context;

public class FAResource {

	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
