package com.obtalor.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 排行榜条目
 */
public class Rank {

	// 名次，0 表示未上榜
	private int rankNum;

	private int score;

	private String nickname = "";

	public Rank(JSONObject obj) {
		this.rankNum = obj.optInt("rankNum");
		this.score = obj.optInt("score");
		this.nickname = obj.optString("nickname", "");
	}

	public int getRankNum() {
		return rankNum;
	}

	public int getScore() {
		return score;
	}

	public String getNickname() {
		return nickname;
	}
}
