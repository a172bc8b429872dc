package com.obtalor.gamecenter.sdk.offline.log;

import java.util.HashMap;

/**
 * 日志管理：每种日志类型保存一个日志对象，LogAPI的设置方法转给对应日志对象
 */
public class LogBiz implements LogParam {

	private static LogBiz instance = null;
	private final HashMap<Integer, BaseLog> logs = new HashMap<Integer, BaseLog>();

	private LogBiz() {
	}

	public static synchronized LogBiz getInstance() {
		if (instance == null) {
			instance = new LogBiz();
		}
		return instance;
	}

	/**
	 * 新建一条该类型的日志，未知类型返回null
	 */
	public synchronized BaseLog initLog(int type) {
		BaseLog log = null;
		switch (type) {
		case LOG_DEATH:
			log = new DeathLog();
			break;
		case LOG_CONSUME:
			log = new ConsumeLog();
			break;
		case LOG_CHARGE:
			log = new ChargeLog();
			break;
		case LOG_OUTPUT:
			log = new OutputLog();
			break;
		case LOG_SNAP:
			log = new SnapLog();
			break;
		case LOG_CLICK:
			log = new ClickLog();
			break;
		case LOG_PAGE:
			log = new PageLog();
			break;
		default:
			return null;
		}
		logs.put(type, log);
		return log;
	}

	/**
	 * 当前该类型的日志，没有时新建
	 */
	private synchronized BaseLog getLog(int type) {
		BaseLog log = logs.get(type);
		return log != null ? log : initLog(type);
	}

	public void sendLog(int type) {
		sendLog(type, null);
	}

	public void sendLog(int type, String callback) {
		BaseLog log = getLog(type);
		if (log != null) {
			log.sendLog(callback);
		}
	}
	// 死亡日志
	public void setDeathScore(int value) {
		getLog(LOG_DEATH).setScore(value);
	}

	public void setDeathDistance(int value) {
		getLog(LOG_DEATH).setDistance(value);
	}

	public void setDeadRoadName(int value) {
		getLog(LOG_DEATH).setDeadRoadName(value);
	}

	public void setDeathRevieveCount(int value) {
		getLog(LOG_DEATH).setRevieveCount(value);
	}

	public void setDeathItemCosts(String value) {
		getLog(LOG_DEATH).setItemCosts(value);
	}

	public void setDeathDiamondNum(int value) {
		getLog(LOG_DEATH).setDiamondNum(value);
	}

	public void setDeathResult(int value) {
		getLog(LOG_DEATH).setResult(value);
	}

	public void setDeathItems(String value) {
		getLog(LOG_DEATH).setItems(value);
	}

	public void setDeathGameStar(int value) {
		getLog(LOG_DEATH).setGameStar(value);
	}

	public void setDeathCoinCollection(int value) {
		getLog(LOG_DEATH).setCoinCollection(value);
	}

	public void setDeathGameTime(int value) {
		getLog(LOG_DEATH).setGameTime(value);
	}

	public void setDeathPath(int value) {
		getLog(LOG_DEATH).setPath(value);
	}

	public void setDeathHeroId(String value) {
		getLog(LOG_DEATH).setHeroId(value);
	}

	public void setDeathParam(String value) {
		getLog(LOG_DEATH).setParam(value);
	}

	public void setDeathParam2(String value) {
		getLog(LOG_DEATH).setParam2(value);
	}

	// 消耗日志
	public void setConsumeItemId(int value) {
		getLog(LOG_CONSUME).setItemId(value);
	}

	public void setConsumeDistance(int value) {
		getLog(LOG_CONSUME).setDistance(value);
	}

	public void setConsumeMaxLevel(int value) {
		getLog(LOG_CONSUME).setMaxLevel(value);
	}

	public void setConsumeCardNum(int value) {
		getLog(LOG_CONSUME).setCardNum(value);
	}

	public void setConsumeDiamondNum(int value) {
		getLog(LOG_CONSUME).setDiamondNum(value);
	}

	public void setConsumePath(int value) {
		getLog(LOG_CONSUME).setPath(value);
	}

	public void setConsumeHeroId(String value) {
		getLog(LOG_CONSUME).setHeroId(value);
	}

	public void setConsumeParam(String value) {
		getLog(LOG_CONSUME).setParam(value);
	}

	public void setConsumeParam2(String value) {
		getLog(LOG_CONSUME).setParam2(value);
	}

	// 充值日志
	public void setChargeMoney(float value) {
		getLog(LOG_CHARGE).setMoney(value);
	}

	public void setChargeMaxLevel(int value) {
		getLog(LOG_CHARGE).setMaxLevel(value);
	}

	public void setChargeId(int value) {
		getLog(LOG_CHARGE).setChargeId(value);
	}

	public void setChargeLevel(int value) {
		getLog(LOG_CHARGE).setLevel(value);
	}

	public void setChargePath(int value) {
		getLog(LOG_CHARGE).setPath(value);
	}

	public void setChargeHeroId(String value) {
		getLog(LOG_CHARGE).setHeroId(value);
	}

	public void setChargeParam(String value) {
		getLog(LOG_CHARGE).setParam(value);
	}

	public void setChargeParam2(String value) {
		getLog(LOG_CHARGE).setParam2(value);
	}

	// 产出日志
	public void setOutPutType(int value) {
		getLog(LOG_OUTPUT).setType(value);
	}

	public void setOutPutItems(String value) {
		getLog(LOG_OUTPUT).setItems(value);
	}

	public void setOutPutGamemode(int value) {
		getLog(LOG_OUTPUT).setGamemode(value);
	}

	public void setOutPutParam(String value) {
		getLog(LOG_OUTPUT).setParam(value);
	}

	public void setOutPutParam2(String value) {
		getLog(LOG_OUTPUT).setParam2(value);
	}

	// 点击日志
	public void setClickPage(int value) {
		getLog(LOG_CLICK).setPage(value);
	}

	public void setClickId(int value) {
		getLog(LOG_CLICK).setId(value);
	}

	public void setClickHeroId(String value) {
		getLog(LOG_CLICK).setHeroId(value);
	}

	public void setClickParam(String value) {
		getLog(LOG_CLICK).setParam(value);
	}

	public void setClickParam2(String value) {
		getLog(LOG_CLICK).setParam2(value);
	}

	// 页面日志
	public void setPageType(int value) {
		getLog(LOG_PAGE).setType(value);
	}

	public void setPageFrom(String value) {
		getLog(LOG_PAGE).setFrom(value);
	}

	public void setPageTo(String value) {
		getLog(LOG_PAGE).setTo(value);
	}

	public void setPageRemark(String value) {
		getLog(LOG_PAGE).setRemark(value);
	}

	public void setPageParam(String value) {
		getLog(LOG_PAGE).setParam(value);
	}

	public void setPageParam2(String value) {
		getLog(LOG_PAGE).setParam2(value);
	}

	// 快照日志
	public void setSnapHeroId(String value) {
		getLog(LOG_SNAP).setHeroId(value);
	}

	public void setSnapItems(String value) {
		getLog(LOG_SNAP).setItems(value);
	}

	public void setSnapType(int value) {
		getLog(LOG_SNAP).setType(value);
	}

	public void setSnapLevel(int value) {
		getLog(LOG_SNAP).setLevel(value);
	}

	public void setSnapPetId(String value) {
		getLog(LOG_SNAP).setPetId(value);
	}

	public void setSnapParam(String value) {
		getLog(LOG_SNAP).setParam(value);
	}

	public void setSnapParam2(String value) {
		getLog(LOG_SNAP).setParam2(value);
	}
}
