package com.obtalor.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 排行榜上传数据
 */
public class RankData {

	// 积分
	private int score;

	// 附加数据
	private String data = "";

	// 游戏时长
	private int time;

	// 游戏距离
	private int distance;

	// 死于哪个路段
	private int deadRoadName;

	private int otherScore;

	private int baseScore;

	public String toJson(RankData rankData) {
		JSONObject json = new JSONObject();
		try {
			json.put("score", rankData.score);
			json.put("data", rankData.data);
			json.put("time", rankData.time);
			json.put("distance", rankData.distance);
			json.put("deadRoadName", rankData.deadRoadName);
			json.put("otherScore", rankData.otherScore);
			json.put("baseScore", rankData.baseScore);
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

	public void setTime(int time) {
		this.time = time;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDeadRoadName(int deadRoadName) {
		this.deadRoadName = deadRoadName;
	}

	public void setOtherScore(int otherScore) {
		this.otherScore = otherScore;
	}

	public void setBaseScore(int baseScore) {
		this.baseScore = baseScore;
	}
}
