/*
 * Replacement (stubs/) for com.fxlib.util.android.FAJson of the fxlib utility library, which no registry serves.
 * Parses a JSON asset; optJSONObject("a.b") walks nested objects and gives null when a step is missing.
 */
package com.fxlib.util.android;

import android.content.Context;

import com.fxlib.util.FJFile;

import org.json.JSONObject;

public class FAJson {
	private JSONObject mJson;

	public FAJson(Context context, String assetPath) {
		try {
			mJson = new JSONObject(FJFile.read(context.getAssets().open(assetPath)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按 "." 逐级取对象，缺少时返回 null
	public JSONObject optJSONObject(String path) {
		JSONObject o = mJson;
		for (String key : path.split("\\.")) {
			if (o == null) {
				return null;
			}
			o = o.optJSONObject(key);
		}
		return o;
	}
}
