package com.obtalor.gamecenter.sdk.offline.models;

import java.util.HashMap;

/**
 * 抽奖奖励配置（lottery_config.xml 的 award）
 */
public class LotteryAward {

	// 相同个数
	private int same;

	private HashMap<Integer, String> award;

	public int getSame() {
		return same;
	}

	public void setSame(int same) {
		this.same = same;
	}

	public HashMap<Integer, String> getAward() {
		return award;
	}

	public void setAward(HashMap<Integer, String> award) {
		this.award = award;
	}
}
