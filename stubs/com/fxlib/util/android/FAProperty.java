/*
 * Replacement (stubs/) for com.fxlib.util.android.FAProperty of the fxlib utility library, which no registry serves.
 * Loads an asset as java.util.Properties (UTF-8); a missing asset gives empty Properties, never null.
 */
package com.fxlib.util.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class FAProperty {

	public static Properties getProperty(Context context, String assetPath) {
		Properties prop = new Properties();
		try {
			InputStream is = context.getAssets().open(assetPath);
			try {
				prop.load(new InputStreamReader(is, "UTF-8"));
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return prop;
	}

	public static String getString(Context context, String assetPath, String key, String def) {
		return getProperty(context, assetPath).getProperty(key, def);
	}
}
