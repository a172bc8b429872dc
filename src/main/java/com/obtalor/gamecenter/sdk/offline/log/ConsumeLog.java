/*
 * Batches consume records instead of sending each one. sendLog appends the record to the static
 * consumeJsonLog envelope, and sendConsumeLog later uploads that batch together with PageLog's
 * page batch. The first sendLog of either log type creates the single shared HomeWatcher, so a
 * Home press triggers sendConsumeLog. After a reply with status 1, a batch's data array is
 * replaced with an empty one, so records already sent are not sent again.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述玩家提交消耗
 * 
 * 
 */
public class ConsumeLog extends BaseLog {

	/**
	 * Envelope of the form {logid, version "2", data: [records]}. It is created by the first
	 * sendLog and then reused.
	 */
	public static JSONObject consumeJsonLog = null;
	public static HomeWatcher mHomeWatcher = null;
	/**
	 * Holds the first non-null callback passed to sendLog. Callbacks passed later are ignored.
	 */
	public static String consumeLogCallback = null;
	/**
	 * Both flags are recomputed from scratch on every sendConsumeLog call.
	 */
	private static boolean consumeBol = false; // 是否有消耗数据
	private static boolean pageBol = false; // 是否有页面统计

	@Override
	public void sendLog(String callback) {

		try {
			logid = LOG_CONSUME;
			JSONObject json = new JSONObject();
			json.put("logid", logid);
			json.put("itemId", itemId);
			json.put("distance", distance);
			json.put("cardNum", cardNum);
			json.put("diamondNum", diamondNum);
			json.put("HeroID", heroId);
			json.put("path", path);
			json.put("maxLevel", maxLevel);
			if (!"".equals(param)) { // 可以为空
				json.put("param", param);
			}
			if (!"".equals(param2)) { // 可以为空
				json.put("param2", param2);
			}

			try {

				// Only the first non-null callback is stored.
				if (consumeLogCallback == null) {
					consumeLogCallback = callback;
				}
				// 按下Home键时批量发送已缓存的日志
				if (mHomeWatcher == null) {
					// The same HomeWatcher is shared with PageLog, and whichever log type runs
					// first creates it. Its Home-press handler uploads both batches.
					mHomeWatcher = new HomeWatcher(Global.gameContext);
					mHomeWatcher
							.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
								@Override
								public void onHomePressed() {
									sendConsumeLog();
								}

								@Override
								public void onHomeLongPressed() {
								}
							});
					mHomeWatcher.startWatch();
				}

				// The first record creates the envelope and each later one is appended to it. For
				// example, three sendLog calls leave three objects in data.
				if (consumeJsonLog == null) {
					consumeJsonLog = new JSONObject();
					consumeJsonLog.put("logid", LOG_CONSUME);
					consumeJsonLog.put("version", "2");
					JSONArray jsonArr = new JSONArray();
					jsonArr.put(json);
					consumeJsonLog.put("data", jsonArr);
				} else {
					JSONArray tmp = consumeJsonLog.getJSONArray("data");
					tmp.put(json);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checks whether each batch has any records, then uploads only the non-empty ones on a
	 * background thread, consume batch first and page batch second.
	 */
	public static void sendConsumeLog() {
		consumeBol = false;
		pageBol = false;
		try {
			if (consumeJsonLog != null) {
				JSONArray comsumeJsonArr = consumeJsonLog.getJSONArray("data");
				if (comsumeJsonArr != null && comsumeJsonArr.length() > 0) {
					consumeBol = true;
				}
			}
			if(PageLog.pageJsonLog != null){
				JSONArray pageJsonArr = PageLog.pageJsonLog.getJSONArray("data");
				if (pageJsonArr != null && pageJsonArr.length() > 0) {
					pageBol = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When both batches are empty, no thread is started and the method only writes log lines.
		if (consumeBol || pageBol) {
			// 线程只读本次的判断结果，不受随后再次调用重置标志的影响
			final boolean sendConsume = consumeBol, sendPage = pageBol;
			new Thread() {
				public void run() {
					try {

						String token = SdkAPI.getToken();
						PlaneBiz biz = new PlaneBiz(Global.gameContext);
						String result = "";
						
						if (sendConsume) {
							Log.i("BaseLog","consume log ----> "+ consumeJsonLog.toString());
							result = biz.addRechargeLog(token, consumeJsonLog.toString());
							// An empty reply ends the thread here. The consume data is kept, and
							// the page batch is not sent on this call.
							if ("".equals(result)) {
								return;
							}
							JSONObject jsonObj = new JSONObject(result);
							if(jsonObj != null && jsonObj.has("status"))
							{
								// Only status 1 empties the batch and notifies Unity. Any other
								// status, or a reply without status, keeps the records for the
								// next Home press.
								if(jsonObj.getInt("status") == 1)
								{
									JSONArray jsonArr = new JSONArray();
									consumeJsonLog.put("data", jsonArr);
									if (Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
										SingleAPI.sendMessageToUnity(consumeLogCallback, result);
									}
								}
							}
						}
						if(sendPage)
						{
							Log.i("BaseLog","page log ----> "+ PageLog.pageJsonLog.toString());
							result = biz.addRechargeLog(token, PageLog.pageJsonLog.toString());
							// Unlike the consume branch, an empty reply here just skips clearing
							// the data instead of returning.
							if (!"".equals(result)) {
								JSONObject jsonObj = new JSONObject(result);
								if(jsonObj != null && jsonObj.has("status"))
								{
									if(jsonObj.getInt("status") == 1)
									{
										JSONArray jsonArr = new JSONArray();
										PageLog.pageJsonLog.put("data", jsonArr);
										if (Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
											SingleAPI.sendMessageToUnity(PageLog.pageLogCallback, result);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}else{
			Log.i("BaseLog","consume log ----> 不发送日志");
			Log.i("BaseLog","page log ----> 不发送日志");
		}
		
	}
}
