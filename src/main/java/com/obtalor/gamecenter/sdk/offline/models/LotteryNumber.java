package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 抽奖次数配置（lottery_config.xml 的 number）
 */
public class LotteryNumber {

	// 第几次抽奖
	private int times;

	// 相同个数
	private int same;

	private String reward;

	private String price;

	// 计费点
	private String charge;

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getSame() {
		return same;
	}

	public void setSame(int same) {
		this.same = same;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}
}
