/*
 * Sends one end-of-run record right away. The record holds score, distance, deadRoadName, revive
 * count, item costs, diamonds, result, items, stars, coins, game time, path, hero and the optional
 * params. It is posted from a new thread with the current token, and the reply is passed to the
 * callback for Unity developers.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import org.json.JSONObject;

/**
 * 描述玩家死亡
 * 
 * 
 */
public class DeathLog extends BaseLog {

	@Override
	public void sendLog(final String callback) {
		try {
			logid = LOG_DEATH;
			final JSONObject json = new JSONObject();
			json.put("logid", logid);
			json.put("score", score);
			json.put("distance", distance);
			json.put("deadRoadName", deadRoadName);
			json.put("revieveCount", revieveCount);
			json.put("itemCosts", itemCosts);
			json.put("diamondNum", diamondNum);
			json.put("result", result);
			json.put("items", items);
			json.put("gameStar", gameStar);
			json.put("coinCollection", coinCollection);
			json.put("gameTime", gameTime);
			json.put("path", path);
			json.put("HeroID", heroId);
			// The param fields are left out only when they equal the empty string.
			if (!"".equals(param)) { // 可以为空
				json.put("param", param);
			}
			if (!"".equals(param2)) { // 可以为空
				json.put("param2", param2);
			}
			final String strClick = json.toString();
			log("death log ----> " + strClick);

			// The network call runs off the caller's thread, so sendLog returns immediately and
			// the reply arrives later through the callback.
			new Thread() {
				public void run() {
					String token = SdkAPI.getToken();
					String result = new PlaneBiz(Global.gameContext).addRechargeLog(token, strClick);
					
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
