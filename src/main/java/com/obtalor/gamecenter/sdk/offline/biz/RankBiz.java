package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.models.Rank;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜数据
 */
public class RankBiz {

	private static RankBiz instance = null;

	private RankBiz() {
	}

	public static synchronized RankBiz getInstance() {
		if (instance == null) {
			instance = new RankBiz();
		}
		return instance;
	}

	/**
	 * 取排行榜(bigbear/getScoreList)，返回
	 * {"status":1,"data":{"my":{"rankNum","score","nickname"},"list":[{...}]}}
	 * @param rankPageType 排行榜类型
	 * @return 第一个是我的排名，其后为榜单；失败时为null
	 */
	public ArrayList<Rank> getRankList(String rankPageType) {
		ArrayList<Rank> rankList = null;
		try {
			String result = new PlaneBiz(Global.gameContext).getScoreList(SdkAPI.getToken(), rankPageType);
			JSONObject json = new JSONObject(result);
			if (json.optInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				rankList = new ArrayList<Rank>();
				JSONObject my = data.optJSONObject("my");
				rankList.add(new Rank(my == null ? new JSONObject() : my));
				JSONArray list = data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					rankList.add(new Rank(list.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return rankList;
	}
}
