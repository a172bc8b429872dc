package com.obtalor.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 玩家活动数据，传给活动页
 */
public class ActivityData {

	// 积分
	private int score;

	// 附加数据
	private String data = "";

	// 当天充值钱数
	private int dayCharge;

	// 总充值钱数
	private int totalPrice;

	// 游戏等级
	private int level;

	private String dropCount = "";

	public String toJson(ActivityData activityData) {
		JSONObject json = new JSONObject();
		try {
			json.put("score", activityData.score);
			json.put("data", activityData.data);
			json.put("dayCharge", activityData.dayCharge);
			json.put("totalPrice", activityData.totalPrice);
			json.put("level", activityData.level);
			json.put("dropCount", activityData.dropCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDayCharge(int dayCharge) {
		this.dayCharge = dayCharge;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDropCount(String dropCount) {
		this.dropCount = dropCount;
	}
}
