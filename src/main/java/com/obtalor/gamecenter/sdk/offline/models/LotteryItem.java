package com.obtalor.gamecenter.sdk.offline.models;

/**
 * 抽奖道具（lottery_config.xml 的 item）
 */
public class LotteryItem {

	private int id;

	private int type;

	private String name;

	// 图标路径 assets/lottery/...
	private String icon;

	// 获得数量
	private int amount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
