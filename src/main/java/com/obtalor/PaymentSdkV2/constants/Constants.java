package com.obtalor.PaymentSdkV2.constants;

/**
 * 限额和二次确认配置（由 PaymentLimitBiz 按服务器 initRecharge 的返回填写）
 */
public class Constants {
	/** 二次确认：0 不显示，1 选择答案，其它 输入答案 */
	public static int curOpen = 0;
	/** 移动二次确认计费点 */
	public static int curchargeprice = 0;
	/** 日限额、月限额、月次数 */
	public static int curToday = 0;
	public static int curMonth = 0;
	public static int curNumber = 0;
	public static int curLogNumber = 0;
	public static int curLogTodayprice = 0;
	public static int curLogMonthprice = 0;
	public static int curLogToday = 0;
	public static int curLogMonth = 0;
	/** 当天已付金额和次数 */
	public static int todayPrice = 0;
	public static int todaynumber = 0;
	/** 服务器日期 yyyy-MM-dd */
	public static String DATATIME = "";
	public static String logjson = "";
}
