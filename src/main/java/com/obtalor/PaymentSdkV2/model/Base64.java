package com.obtalor.PaymentSdkV2.model;

/**
 * 数字压缩编码（移动计费的 cpParam）
 */
public class Base64 {
	private static final char[] DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+/".toCharArray();

	/**
	 * 十进制转 62 进制
	 */
	public static String _10_to_62(long number) {
		return toRadix(number, 62);
	}

	/**
	 * 按 2^shift 进制压缩（shift 为 6 时即 64 进制）
	 */
	public static String CompressNumber(long n, int shift) {
		return toRadix(n, 1 << shift);
	}

	private static String toRadix(long number, int radix) {
		StringBuilder sb = new StringBuilder();
		do {
			sb.insert(0, DIGITS[(int) (number % radix)]);
			number /= radix;
		} while (number > 0);
		return sb.toString();
	}
}
