/*
 * Buffers page-transition records in the static pageJsonLog envelope instead of sending them. The
 * upload happens in ConsumeLog.sendConsumeLog, which reads this envelope, empties it after a
 * status 1 reply and passes that reply to pageLogCallback. sendLog also creates ConsumeLog's
 * shared HomeWatcher if no consume record has done so, so either log type sets up the Home-press
 * upload.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述玩家页面跳转统计
 * 
 * 
 */
public class PageLog extends BaseLog {

	public static JSONObject pageJsonLog = null;
	public static String pageLogCallback = null;

	@Override
	public void sendLog(String callback) {

		// Stored before the try, so the callback is kept even if building the record fails. Only
		// the first non-null value is kept.
		if (pageLogCallback == null) {
			pageLogCallback = callback;
		}
		try {
			logid = LOG_PAGE;
			JSONObject json = new JSONObject();
			json.put("logid", logid);
			json.put("type", type);
			json.put("from", from);
			json.put("to", to);
			json.put("remark", remark);
			if (!"".equals(param)) { // 可以为空
				json.put("param", param);
			}
			if (!"".equals(param2)) { // 可以为空
				json.put("param2", param2);
			}

			// 按下Home键时批量发送已缓存的日志
			if (ConsumeLog.mHomeWatcher == null) {
				// Shares the field with ConsumeLog, so at most one HomeWatcher is created no
				// matter which log type comes first.
				ConsumeLog.mHomeWatcher = new HomeWatcher(Global.gameContext);
				ConsumeLog.mHomeWatcher
						.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
							@Override
							public void onHomePressed() {
								ConsumeLog.sendConsumeLog();
							}

							@Override
							public void onHomeLongPressed() {
							}
						});
				ConsumeLog.mHomeWatcher.startWatch();
			}

			// Same envelope shape as the consume batch. The first record creates it and later ones
			// are appended to data.
			if (pageJsonLog == null) {
				pageJsonLog = new JSONObject();
				pageJsonLog.put("logid", LOG_PAGE);
				pageJsonLog.put("version", "2");
				JSONArray jsonArr = new JSONArray();
				jsonArr.put(json);
				pageJsonLog.put("data", jsonArr);
			} else {
				JSONArray tmp = pageJsonLog.getJSONArray("data");
				tmp.put(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
