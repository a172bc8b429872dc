package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;

import org.json.JSONObject;

/**
 * 描述玩家快照
 * 
 * 
 */
public class SnapLog extends BaseLog {

	@Override
	public void sendLog(final String callback) {
		try {
			logid = LOG_SNAP;
			final JSONObject json = new JSONObject();
			json.put("logid", logid);
			json.put("HeroID", heroId);
			json.put("items", items);
			json.put("type", type);
			json.put("level", level);
			json.put("petId", petId);
			if (!"".equals(param)) { // 可以为空
				json.put("param", param);
			}
			if (!"".equals(param2)) { // 可以为空
				json.put("param2", param2);
			}
			final String strClick = json.toString();
			log("snap log ----> " + strClick);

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
