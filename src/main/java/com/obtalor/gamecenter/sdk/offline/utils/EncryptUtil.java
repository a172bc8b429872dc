package com.obtalor.gamecenter.sdk.offline.utils;

import android.util.Base64;

/**
 * 数据加密：UTF-8字节与固定密钥异或，再做URL安全的Base64(无换行、无补位)。
 * 解密反过来：Base64解码后再与同一密钥异或。
 */
public class EncryptUtil {

	private static final byte[] KEY = { 'j', 'o', 'y', 'm', '2', '0', '1', '6' };

	public static String encrypt(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] data = str.getBytes("UTF-8");
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
			}
			return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
}
