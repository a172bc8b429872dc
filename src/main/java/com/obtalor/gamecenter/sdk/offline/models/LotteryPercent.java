package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 抽奖概率配置（lottery_config.xml 的 percent）
 */
public class LotteryPercent {

	// 相同个数
	private int same;

	// 概率
	private int pencent;

	private int type;

	public int getSame() {
		return same;
	}

	public void setSame(int same) {
		this.same = same;
	}

	public int getPencent() {
		return pencent;
	}

	public void setPencent(int pencent) {
		this.pencent = pencent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
