/*
 * Lists server endpoint URLs, each built by joining one of three host roots with controller
 * segments and action names. Every root, segment and endpoint is a static final String made only
 * from literals and other such constants. The compiler therefore folds them into constant values
 * and inlines them into the classes that reference them, so editing a root means recompiling those
 * classes too. getFlag is the only method, and it derives a short prefix from the account host.
 */
package com.obtalor.gamecenter.sdk.offline.config;

public class URLConfig {
	/**
	 * This root is private, so only the activity and web-page URLs below use this host, and its
	 * explicit port stays part of each URL derived from it.
	 */
	private static final String GAMES_ROOT = "http://games.vendor.example:8100/";
	public static final String SERVER_ROOT = "http://account.platform.example/";// 外网
	public static final String CENTER_ROOT = "http://center.vendor.example/";// 公网

	/**
	 * The user-account endpoints sit directly under SERVER_ROOT, and URL_UPDATE_USER and
	 * URL_UPDATE_USER_INFO resolve to the same string.
	 */
	public static final String URL_QUICK_REG = SERVER_ROOT + "user/quickReg";// 手机号码快速注册
	public static final String URL_USER_LOGIN = SERVER_ROOT + "user/login";// 登录接口
	public static final String URL_UPDATE_USER = SERVER_ROOT + "user/updateUser";// 用户更新接口
	public static final String URL_UPDATE_USER_INFO = SERVER_ROOT + "user/updateUser";// 用户信息更新接口

	public static final String URL_GET_MAIL_LIST = SERVER_ROOT + "game/getMailList";// 邮件读取接口

	/**
	 * Each segment ends in a slash, so root plus segment plus action yields root/segment/action
	 * with no doubled or missing slash.
	 */
	private static final String GAME = "game/";
	private static final String ACCOUNT_CONTROL = "user/";
	private static final String BIG_BEAR_CONTROL = "bigbear/";
	private static final String JMOBI = "jmobi/";
	public static final String URL_ADD_GAME_CLICK_LOG = SERVER_ROOT + GAME + "addGameClickLog";// 游戏被点击统计
	public static final String URL_GET_COLLECTIONDATA = SERVER_ROOT + GAME + "getCollectionData";// 集卡数据

	public static final String URL_GET_ALL_PARAM = SERVER_ROOT + GAME + "getAllParam";// 大地图的所有配置参数

	public static final String URL_GET_APP_SHARE = SERVER_ROOT + GAME + "shareApp";// 获取分享数

	public static final String URL_GET_CMMoth_LIST = SERVER_ROOT + "apporder/isvipmonthly";// 月份列表


	public static final String URL_GET_PACKS_LIST = SERVER_ROOT + BIG_BEAR_CONTROL + "getPacksList";// 获取超市列表
	public static final String URL_GET_CHENJIU = SERVER_ROOT + BIG_BEAR_CONTROL + "getChenJiu";// 成就领取
	public static final String URL_ADD_CHENJIU = SERVER_ROOT + BIG_BEAR_CONTROL + "addChenJiu";// 成就上传

	public static final String URL_GET_CDKEY_GOODS = SERVER_ROOT + BIG_BEAR_CONTROL + "getCDKey";// 获取cdkey

	public static final String URL_GET_SCORE_LIST = SERVER_ROOT + BIG_BEAR_CONTROL + "getScoreList";// 根据类型排行榜

	public static final String URL_GET_PUZZLE_PIECES = SERVER_ROOT + BIG_BEAR_CONTROL + "getPuzzlePieces";// 图片碎片产品ID

	public static final String URL_ADD_SCORE_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "addRankData";// 大地图添加排行榜

	public static final String URL_ADD_SCORE_BEAR_NEW = SERVER_ROOT + BIG_BEAR_CONTROL + "addRankDataNew";// 大地图添加排行榜（新）

	public static final String URL_GET_RANK_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "getAddRank";// 大地图获取排行榜

	public static final String URL_ADD_RECHARGE_LOG = SERVER_ROOT + BIG_BEAR_CONTROL + "addRechargeLog";// 大地图添加订单

	public static final String URL_ADD_RECHARGE_GOODS = SERVER_ROOT + BIG_BEAR_CONTROL + "rechargeGoods";// 大地图添加图片碎片订单接口

	public static final String URL_GET_LOG_INIT = SERVER_ROOT + BIG_BEAR_CONTROL + "getLogInit";// 新版，大地图支付

	/**
	 * Unlike most endpoints these end in a slash, as do URL_IS_SEND_SHIWU and the two lucky-wheel
	 * URLs, so anything concatenated onto them becomes a new path segment.
	 */
	public static final String URL_ADD_SCORE = SERVER_ROOT + BIG_BEAR_CONTROL + "addScore/";// 提交分数

	public static final String URL_GET_ZHENGBAISAI = SERVER_ROOT + BIG_BEAR_CONTROL + "getZhengBaiSai/";// 获取争霸赛数据

	public static final String URL_ADD_PK_SCORE = SERVER_ROOT + BIG_BEAR_CONTROL + "addPkScore"; // pk排行榜

	public static final String URL_GET_RATE = SERVER_ROOT + BIG_BEAR_CONTROL + "getRate";// 从服务器获取日期和金额

	public static final String URL_GET_PK_USER_COUNT = SERVER_ROOT + BIG_BEAR_CONTROL + "getPkUserCount";// 获取人数

	public static final String URL_PK_BAOMIN = SERVER_ROOT + BIG_BEAR_CONTROL + "pkBaomin";// pk报名

	public static final String URL_ADD_REWARDS = SERVER_ROOT + BIG_BEAR_CONTROL + "addRewards";// 兑换奖品

	/**
	 * The new-game controller is written in three casings across this class (newGame, newgame,
	 * Newgame); each string is sent exactly as written.
	 */
	public static final String URL_GET_GAME_INFO = SERVER_ROOT + "newGame/getGameInfo";// 游戏信息

	public static final String URL_MODEL_CONFIG = SERVER_ROOT + GAME + "getModelConfig";// 游戏配置

	public static final String URL_NEW_ACTIVITY = GAMES_ROOT + "activity/";// 新的活动

	public static final String URL_BEAR_ACTIVITY_PAGE = GAMES_ROOT + JMOBI + "bearActivity.php";// url活动webview页面
	public static final String URL_BEAR_RECHARGE_PAGE = GAMES_ROOT + "bear/index.php";// url活动webview页面

	public static final String URL_LUCKY_WHEEL_CONFIG =  SERVER_ROOT + "activity/config/";// 大圣降妖幸运转盘配置
	public static final String URL_LUCKY_WHEEL_RESULT =  SERVER_ROOT + "activity/luckyWheelResult/";// 大圣降妖幸运转盘结果

	public static final String URL_ADD_JINGJI_SCORE = SERVER_ROOT + "activity/addJingjiScore";// 竞技场上传分数
	public static final String URL_GET_JINGJI_CONFIG = SERVER_ROOT + "activity/getJingjiConfig";// 获取基础配置
	public static final String URL_GET_JINGJI_RANK = SERVER_ROOT + "activity/getJingjiRank";// 排行榜
	public static final String URL_GET_JINGJI_REWARD = SERVER_ROOT + "activity/getJingjiReward";// 奖励领取列表

	/**
	 * These page URLs choose a handler through the m and a query parameters, so further parameters
	 * must be added with an & separator rather than a path.
	 */
	public static final String URL_BEAR_OLD_RANK = GAMES_ROOT + "bear/index.php?m=Top";// 旧排行榜
	public static final String URL_BEAR_ACTION = GAMES_ROOT + "bear/index.php?m=Top&a=act";// url活动页面
	public static final String URL_BEAR_KEFU = GAMES_ROOT + "bear/index.php?m=Top&a=kefu";// url 客服界面，
	public static final String URL_BEAR_MY_DJJ = GAMES_ROOT + "bear/index.php?m=Center&a=my";// 的聚金界面，
	public static final String URL_IS_SEND_SHIWU = SERVER_ROOT + BIG_BEAR_CONTROL + "isSendShiWu/";// 大地图插屏广告
	
	//戍边
	public static final String URL_GAME_ARCHIVE = SERVER_ROOT + "Newgame/gameArchive"; //游戏存档
	
	//支付订单url
	public static final String GET_OTHER_PAYDATA = SERVER_ROOT + "apporder/getOtherPayData";//获取订单
	//支付游戏参数
	public static final String GET_GAME_PARMS = SERVER_ROOT + "newgame/getGameParam";//获取游戏参数
	
	/** pvp */
	public static final String URL_GET_PVP_USERLIST = SERVER_ROOT + "Newgame/getPvpUserList"; // 获取(模糊)匹配对手列表
	public static final String URL_GET_PVP_USERDATA = SERVER_ROOT + "Newgame/getPvpUserData"; // 获取到对手信息（模糊匹配到的对手）
	public static final String URL_ADD_PVP_SCORE = SERVER_ROOT + "Newgame/addPvpScore"; // 完成挑战（是否挑战成功）将结果上报
	public static final String URL_GET_PVP_RANK = SERVER_ROOT + "Newgame/getPvpRank"; // 获取之前挑战成功信息
	
	/**
	 *
	 * @return 返回服务器地址中"//"之后到第一个"."（含）为止的部分
	 */
	public static final String getFlag(){
		return URLConfig.SERVER_ROOT.substring(URLConfig.SERVER_ROOT.indexOf("//")+2, URLConfig.SERVER_ROOT.indexOf(".")+1);
	}

}
