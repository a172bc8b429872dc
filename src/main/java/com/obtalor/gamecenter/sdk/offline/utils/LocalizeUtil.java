package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 本地化文字，读取 assets/localize.xml：
 * <localize><string key="lab_confirm">确定</string>...</localize>
 */
public class LocalizeUtil {
	private static LocalizeUtil instance = null;
	private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * 未加载时返回 null
	 */
	public static LocalizeUtil getInstance(Context context) {
		return instance;
	}

	/**
	 * 从输入流加载文字
	 */
	public static LocalizeUtil getInstance(Context context, InputStream is) {
		if (instance == null && is != null) {
			LocalizeUtil util = new LocalizeUtil();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
						String key = parser.getAttributeValue(null, "key");
						util.map.put(key, parser.nextText());
					}
					eventType = parser.next();
				}
				instance = util;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	public String getValueByKey(String key) {
		return map.get(key);
	}
}
