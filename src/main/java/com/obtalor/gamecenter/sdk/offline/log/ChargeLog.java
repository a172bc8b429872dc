/*
 * Sends one charge record right away. sendLog copies money, chargeId, level, hero, path, maxLevel
 * and the optional params into JSON and logs it. It then posts the JSON from a new thread, using
 * the current token, via PlaneBiz.addRechargeLog. The reply goes to the callback only when the
 * developer type is Unity.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import org.json.JSONObject;

/**
 * 玩家充值
 * 
 * 
 */
public class ChargeLog extends BaseLog {

	@Override
	public void sendLog(final String callback) {

		try {
			logid = LOG_CHARGE;
			final JSONObject json = new JSONObject();
			json.put("logid", logid);
			json.put("money", money);
			json.put("chargeId", chargeId);
			json.put("level", level);
			// The JSON key is "HeroID" even though the field is heroId.
			json.put("HeroID", heroId);
			json.put("path", path);
			json.put("maxLevel", maxLevel);
			// An empty-string param is left out of the record entirely.
			if (!"".equals(param)) { // 可以为空
				json.put("param", param);
			}
			if (!"".equals(param2)) { // 可以为空
				json.put("param2", param2);
			}

			final String strClick = json.toString();
			log("charge log ----> " + strClick);

			// The upload runs on its own thread, so sendLog returns before it finishes. The token
			// is read when the thread runs, not when sendLog is called.
			new Thread() {
				public void run() {
					String token = SdkAPI.getToken();
					String result = new PlaneBiz(Global.gameContext)
							.addRechargeLog(token, strClick);

					if (Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
						SingleAPI.sendMessageToUnity(callback, result);
					}
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
