/*
 * Gathers the SDK's shared constants: SharedPreferences file and key names, on-disk folder paths,
 * and asset and page names. It also holds a few mutable static fields that act as process-wide
 * state. Most values are literals, but PKG_NAME and the folder paths built on it are computed from
 * Global.gameContext when the class initializes, so that context must be set before any of them is
 * first read. PlaneBiz reads the LOGIN_* names to store and compare the last app id, version code
 * and channel.
 */
package com.obtalor.gamecenter.sdk.offline.config;

import com.obtalor.gamecenter.sdk.offline.Global;

import java.util.HashMap;

/**
 * 常量类
 *
 */

public class Constants {
	public static final String ACTIVITY_AD_DISCOUNT_KEY = "activity_ad_discount_key";
	/**
	 * This is the SDK's own version string, separate from the host app's versionCode that PlaneBiz
	 * reads from the package manager.
	 */
	public static final String VISION_CODE = "2.4.9"; // sdk版本号
	public final static int JAVA_DEVELOPER = 0; // 内部开发人员
	public final static int UNITY_DEVELOPER = 1; // unity开发人员
	public static final String SMSNUMBER = "1065000000"; // 短信计费代码

	public static final String PATH_ERROR_LOG = ".joym/error/log/"; // 错误日志文件夹地址
	public static final String LOTTERY_FILE = "lottery_file"; // 抽奖的次数储存
	public static final String LOTTERY_TIMES_LEY = "lottery_times_ley"; // 抽奖的次数储存key

	public static final String SP_MAIL_FILE = "mail_file"; // 邮件的数据存储
	public static final String SP_MAIL_KEY = "mail"; // 邮件的数据存储的key
	public static final String HE_GAME_CENTER = "Emag_GameHallAndroid4_Signed.apk"; // 大厅，旧版本
	public static final String TAOBAO_DOMAIN = "taobao.com"; // 淘宝域名
	/**
	 * PlaneBiz.getLoginType opens this file and reads the three LOGIN_* keys below. A missing app
	 * id or version code defaults to 0 and a missing channel defaults to the empty string; any of
	 * those, or a stored app id that differs from Global.appId, counts as a first login and the
	 * current values are written back.
	 */
	public static final String LOGIN_TYPE_FILE = "login_type_file"; // 登录类型记录文件
	public static final String LOGIN_APPID_KEY = "login_appid_key"; // login appid
	public static final String LOGIN_VERSIONCODE_KEY = "login_versioncode_key"; // login version code
	public static final String LOGIN_CHANNELID_KEY = "login_channelid_key"; // login channel id

	public static final String AD_PIC_RESOURCE = "ad_pic_resource"; // 图片资源版本号
	public static final String MONEY_TREE_FILE = "money_tree_file";// 摇钱树文件名称
	public static final String MONEY_TREE_DATE_KEY = "money_tree_date_key";// 记录上次登录时间
	public static final String MONEY_TREE_CHARGE_KEY = "money_tree_charge_key";// 是否消费，是则清空摇钱次数
	public static final String MONEY_TREE_TIMES_KEY = "money_tree_times_key";// 摇钱树摇钱次数
	public static final String FILE_INFOS = "file_infos"; // 下载的文件信息
	public static final String SP_VARIABLE = "spv";// 变量名文件，简单常用的变量
	public static final String SP_KEY_GAMEBOX_NAME = "pkg_gamebox";// 游戏中心的包名
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE = "message_url";//是否弹框的URL -SP文件名
	public static final String SP_KEY_DIALOG_FLAG_URL_FILE_VERSION = "version";//是否弹框的URL -版本key

	public static final String SP_KEY_WEBPAGE = "web_page"; // webPage目录资源版本号
	public static final String SP_DELETE_MAIL_ID_KEY = "delete_mail_id";// 删除邮件的id
	public static final String SP_LOGIN_RECORD = "splr";
	public static final String SP_KEY_LAST_LOGIN_USERNAME = "spllu";// 注意此key的值只能在登录成功和加载完数据库的gameinfos时可以修改，其他地方都不允许
	public static final String SP_WEBPAGE_FILE = "webpage";// webPage内文件的相关信息
	public static final String SP_BASE_CONFIG = "base_config";// 配置基本信息
	public static final String SP_TOKEN_RECORD = "sptr";// 用于存放渠道token的sp文件名
	public static final String SP_CHECK_APK_FILE = "abcdefg";// 判断游戏APK是否一致的文件
	public static final String SP_CHECK_APK_KEY = "aaaaaaaa";// 判断游戏APK是否一致的文件里保存的信息用的key
	public static final String SP_CHECK_SIGN_KEY = "bbbbbbbb";// 判断游戏APK是否一致的文件里保存的信息用的key
	public static final String SP_CHECK_CHANNEL_KEY = "cccccccc";// 判断渠道是否改变
	public static final String SP_USER_MSG_FILE = "user_msg_file";// sp文件用于存放用户信息
	public static final String SP_USER_MSG_KEY = "user_msg";// sp文件存放用户信息的key

	public static final String USER_SEX_FILE = "user_sex_file";// sp文件用于存放用户性别
	public static final String USER_SEX_KEY = "user_sex";// sp文件存放用户性别的key

	/**
	 * Sex codes run from 0 to 2, with unknown as the last value; an int outside that range matches
	 * none of them.
	 */
	public static final int SEX_FEMALE = 0; // 女
	public static final int SEX_MALE = 1; // 男
	public static final int SEX_UN_KNOWN = 2; // 未知

	public static final String INIT_AD_KEY = "init_ad";// 存放游戏初始广告
	public static final String INIT_AD_FILE = "init_ad_file";// 存放游戏初始广告

	public static final String ACTIVITY_AD_KEY = "activity_ad";// 存放活动广告
	public static final String ACTIVITY_AD_FILE = "activity_ad_file";// 存放活动广告

	public static final String AD_PIC_FILE = "adpic";// 存放游戏广告配置信息

	public static final String SHOW_AD = "show_ad";

	public static final String SHORT_CUT_KEY = "short_cut_key";// 是否创建过快捷方式
	public static final String SHORT_CUT_FILE = "short_cut_file";// 是否创建过快捷方式

	/**
	 * This is public and non-final, so it starts as JAVA_DEVELOPER but any code can reassign it,
	 * for example to UNITY_DEVELOPER, for the whole process.
	 */
	public static int curDeveloperType = JAVA_DEVELOPER; // 当前开发人员类型

	/**
	 * Evaluated during class initialization; if Global.gameContext is still null at that moment,
	 * the initializer throws and the class cannot be used afterwards. Because this is not a
	 * compile-time constant, reading it or any path built from it triggers that initialization.
	 * The pure-literal String and int constants are instead inlined by the compiler and can be
	 * read without it.
	 */
	public static final String PKG_NAME = Global.gameContext.getPackageName(); // 游戏包名
	/**
	 * Root of all per-game folders: for package com.example.game it is .joym/com.example.game,
	 * which makes PATH_RECORD .joym/com.example.game/users/records/. Each path built on it ends
	 * with a slash, so file names can be appended directly.
	 */
	private static final String PATH_ROOT = ".joym/" + PKG_NAME; // gamebox文件夹路径
	private static final String PATH_BASE = PATH_ROOT + "/users/"; // gamebox下用户文件的字文件夹地址
	public static final String PATH_RECORD =  PATH_BASE + "records/"; // 下记录文件，除了sp文件的文件夹地址
	public static final String PATH_CONFIG =  PATH_BASE + "configs/"; // 存放配置文件的文件夹地址
	public static final String PATH_DOWNLOAD = PATH_BASE + "download/"; // 下载文件的文件夹地址
	/** 游戏相关文件夹 */
	private static final String PATH_APP = PATH_ROOT + "/app/"; // gamebox/app地址前缀
	/**
	 * App-level folders sit beside users/ under the same root, so icons go to
	 * .joym/<package>/app/icon/.
	 */
	public static final String PATH_APP_ICON = PATH_APP + "icon/"; // gamebox/app/icon文件夹地址，用于存放游戏图标
	public static final String PATH_CUSTOMER_AVATAR = PATH_BASE + "customer/"; // 用户自定义的头像
	public static final String PATH_SYS_AVATAR = PATH_BASE + "avatar/"; // gamebox/avatar头像文件夹，用户存放系统的头像
	public static final String PATH_AD_PIC = PATH_APP + "pic/"; // gamebox/ad/存放游戏插屏广告图标
	public static final String PATH_WEB_PAGE = PATH_APP + "webPage/"; // 用于存放webPage的文件

	/**
	 * This is public and non-final, so 2 is only its starting value.
	 */
	public static int api = 2;
	public static boolean is_operators = false; // 是否按键运营商配置
	public static String TMALL_DOMAIN = "tmall.com";
	public static String TAOBAO_CLENT_PACK = "com.taobao.taobao";
	public static String TAOBAO_LINK_ADDR = "http://shop.example";

	public static String ALIPAY_DOMAIN = "taobao.com";
	public static String ALIPAY_CLENT_PACK = "com.eg.android.AlipayGphone";
	public static String ALIPAY_LINK_ADDR = "http://shop.example";

	public static final String RECORD_SUFFIX = ".rd"; // 记录文件的扩展名。
	public static final String RES_CONFIG = "res.cfg"; // 例如基本的资源文件，图片、音效、video等。

	public static final String AVATAR_SUFFIX = ".png";

	public static boolean isShow = false; // 是否显示新手引导
	public static boolean isDownload = true; // 是否下载游戏图标
	public static boolean isDownloadMoneyTree = true; // 是否下载摇钱树

	/**
	 * These start at -1 and null and stay that way until some code assigns them, so readers must
	 * handle the null map.
	 */
	public static int curPosition = -1;
	public static HashMap<Integer, Integer> positionMap = null;

	public static boolean isNeedFrame = true; // 是否需要重新加载游戏下的GUIConfig

	/**
	 * Both start empty: the JSON string is empty and the int array is null, so readers must check
	 * before use.
	 */
	public static String logInitJson = ""; // logInit返回值
	public static int[] arrLogInit = null; // 存放logInit信息列表

	/** assets 根目录路径*/
	public static final String ASSETS = "/assets/";
	/** 资源文件根目录 */
	public static final String ASSETS_RES_PATH = ASSETS + "resources/";
	/** 配置文件根目录 */
	public static final String ASSETS_CONFIG_PATH = ASSETS + "configs/";
	/** assets系统头像资源包路径 */
	public static final String ASSETS_AVATAR_PATH = ASSETS_RES_PATH + "avatar/";
	/** assets系统头像配置包路径 */
	public static final String ASSETS_AVATAR_CONFIG = ASSETS_AVATAR_PATH + "avatar.cfg";
	// 界面主入口
	public static final String URL_AWARD_DEFAULT_PAGE = "award/shiwu.html";
	public static final String URL_LOAD_ERROR = "error/error.html";
	public static final String ZIP_LOAD_ERROR = "error.zip";
	public static final String ZIP_AWARD_DEFAULT = "award.zip";

	private static final String ICON = "icon/";
	private static final String PIC = "pic/";
	private static final String WEBPAGE = "webPage/";
	
}
