package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import com.raltetia.util.Logger;

import java.io.File;

/**
 * 页面访问次数日志（{页面id:次数}）
 */
public class PageLog {

	private static Logger logger;

	/**
	 * @param relPath 相对应用files目录的文件路径
	 * @param mode 0 每次写入覆盖文件，其它追加
	 */
	public static void init(Context context, String relPath, int mode) {
		logger = new Logger(new File(context.getFilesDir(), relPath), mode,
				new FileLogNet(context, "http://logs.example:8100/game/addPageLog", "log"));
	}

	public static void writeLog(String log) {
		if (logger != null) {
			logger.writeLog(log);
		}
	}

	public static void upload() {
		if (logger != null) {
			logger.upload();
		}
	}
}
