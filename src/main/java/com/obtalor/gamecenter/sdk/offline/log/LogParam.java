package com.obtalor.gamecenter.sdk.offline.log;

/**
 * 日志参数：日志类型即logid，也是日志开关数组的下标+1
 */
public interface LogParam {
	int LOG_DEATH = 1; // 死亡
	int LOG_CONSUME = 2; // 消耗
	int LOG_CHARGE = 3; // 充值
	int LOG_OUTPUT = 5; // 产出
	int LOG_SNAP = 6; // 快照
	int LOG_CLICK = 7; // 点击
	int LOG_PAGE = 8; // 页面跳转
}
