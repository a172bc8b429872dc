/*
 * Replacement (stubs/) for com.fxlib.util.FJFile of the fxlib utility library, which no registry serves.
 * Reads a whole stream as UTF-8 text and closes it.
 */
package com.fxlib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FJFile {

	// 读完整个流（UTF-8）
	public static String read(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
