/*
 * Replacement (stubs/) for com.fxlib.util.Encrypt of the fxlib utility library, which no registry serves.
 * Reversible text transform: each char is shifted by key (mod 65536), so Encryption(Encryption(t, k), -k) equals t.
 */
package com.fxlib.util;

public class Encrypt {

	// 每个字符按 key 平移（模 65536）；用 -key 再做一次即还原
	public static String Encryption(String text, int key) {
		char[] cs = text.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			cs[i] = (char) (cs[i] + key);
		}
		return new String(cs);
	}
}
