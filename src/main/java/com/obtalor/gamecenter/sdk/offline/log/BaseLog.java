/*
 * Holds the union of every field that any concrete log may send, each set through its own setter,
 * and gives subclasses a log() helper that writes under the BaseLog tag. A caller fills the fields
 * it needs and then calls sendLog. sendLog does nothing here, and each subclass shown overrides
 * it, assigns logid itself and copies only its own subset of fields into a JSON record. Fields
 * that are never set keep their Java defaults: 0 for numbers and null for strings.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.obtalor.gamecenter.sdk.offline.utils.Log;

// 日志基类
public abstract class BaseLog implements LogParam {

	// 描述评分
	protected int score;

	// 描述游戏距离
	protected int distance;

	// 描述游戏死于哪个路段
	protected int deadRoadName;

	// 描述游戏复活次数
	protected int revieveCount;

	// 描述游戏消耗
	protected String itemCosts;

	// 描述游戏消耗钻石数量
	protected int diamondNum;

	// 游戏结果
	protected int result;

	// 游戏结束时结算的道具，和获得数量
	protected String items;

	// 描述游戏星数
	protected int gameStar;

	// 描述游戏金币收集
	protected int coinCollection;

	// 描述游戏时长
	protected int gameTime;

	// 描述游戏结束的关卡，副本，章节
	protected int path;

	// 游戏结束时的玩家所使用的英雄
	protected String heroId;

	// 购买消耗道具
	protected int itemId;

	// 卡片数量
	protected int cardNum;

	// 花费金额
	protected float money;

	// ===========================

	// 支付id
	protected int chargeId;

	// 等级
	protected int level;

	// 页面
	protected int page;

	// 编号
	protected int id;

	// 参数1
	protected String param;

	// 参数2
	protected String param2;

	/**
	 * No setter exists for logid. Each subclass's sendLog assigns its inherited LOG_ constant
	 * before writing the value into JSON.
	 */
	protected int logid;

	// 升级至几级
	protected int maxLevel;

	// 类型
	protected int type;

	// 当前所处场景
	protected String from;

	// 下一场景
	protected String to;

	// 备注
	protected String remark;

	// 游戏模式
	protected int gamemode;

	// 宠物id
	protected String petId;

	// ===========================

	public void setScore(int score) {
		this.score = score;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setDeadRoadName(int deadRoadName) {
		this.deadRoadName = deadRoadName;
	}

	public void setRevieveCount(int revieveCount) {
		this.revieveCount = revieveCount;
	}

	public void setItemCosts(String itemCosts) {
		this.itemCosts = itemCosts;
	}

	public void setDiamondNum(int diamondNum) {
		this.diamondNum = diamondNum;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public void setGameStar(int gameStar) {
		this.gameStar = gameStar;
	}

	public void setCoinCollection(int coinCollection) {
		this.coinCollection = coinCollection;
	}

	public void setGameTime(int gameTime) {
		this.gameTime = gameTime;
	}

	public void setPath(int path) {
		this.path = path;
	}

	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setChargeId(int chargeId) {
		this.chargeId = chargeId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Subclasses leave param and param2 out of the JSON when they equal the empty string.
	 */
	public void setParam(String param) {
		this.param = param;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	/**
	 * All log subclasses print the record they are about to send through this helper.
	 */
	protected void log(String str) {
		Log.i("BaseLog", str);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setGamemode(int gamemode) {
		this.gamemode = gamemode;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/**
	 * Default that does nothing. In subclasses, callback is passed to SingleAPI.sendMessageToUnity
	 * together with the server reply.
	 */
	public void sendLog(String callback) {
	}
}
