package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import com.raltetia.util.Logger;

import java.io.File;

/**
 * 启动节点日志（<启动次数>_<节点>）
 */
public class StartLog {

	private static Logger logger;

	/**
	 * @param relPath 相对应用files目录的文件路径
	 * @param mode 0 每次写入覆盖文件，其它追加
	 */
	public static void init(Context context, String relPath, int mode) {
		logger = new Logger(new File(context.getFilesDir(), relPath), mode,
				new FileLogNet(context, "http://logs.example:8100/game/addStartLog", "log"));
	}

	public static void writeLog(String log) {
		if (logger != null) {
			logger.writeLog(log);
		}
	}

	/**
	 * 启动次数，PaymentBaseApplication每次启动时加一
	 */
	public static String getStartnum(Context context) {
		return context.getSharedPreferences("paygame_time", Context.MODE_PRIVATE).getString("timenum", "0");
	}

	public static void upload() {
		if (logger != null) {
			logger.upload();
		}
	}
}
