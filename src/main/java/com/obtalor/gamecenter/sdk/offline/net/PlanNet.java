/*
 * Wraps the game server's endpoints as synchronous HTTP POST calls, one method per endpoint. Each
 * method starts from the shared parameter list returned by BaseNet's getBasicParams, appends its
 * own name-value pairs, and passes the list to HttpClientUtil.postString or postJSON. Failures
 * inside each try are logged and swallowed. Callers then get an empty string, or null for the
 * methods that return a JSONObject, instead of an exception. The save and pvp methods at the end
 * read the session token from SdkAPI.getToken rather than from an argument, so that token has to
 * be set before they are called.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品化相关网络接口
 * 
 */
public class PlanNet extends BaseNet {

	/**
	 * Hands the context straight to BaseNet; this class keeps no fields of its own, so one
	 * instance can serve any of its methods.
	 */
	public PlanNet(Context ctx) {
		super(ctx);
	}

	/**
	 * 1.
	 * 
	 * 获取节日列表和返回joylog参数
	 * @return
	 */
	public String getLogInit() {
		// The list is built before the try. An exception thrown by getBasicParams therefore
		// reaches the caller instead of being logged. The same holds, together with the parameter
		// adds, in every method up to rechargeGoods.
		List<BasicNameValuePair> params = getBasicParams();
		// The empty string is the failure value and stays if the request throws. If postJSON
		// returned null, the toString call would throw and be caught, so the result would be empty
		// in that case too.
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getLogInit", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 2.
	 * 
	 * 活动通过是否领取礼包字符串.
	 * 
	 * @return
	 */
	public String getPacksList() {
		// Unlike its neighbours, this method passes the endpoint URL to the getBasicParams
		// overload that takes a string, then posts to that same URL.
		List<BasicNameValuePair> params = getBasicParams("http://api.example/bigbear/getPacksList");
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getPacksList", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 3.
	 * 
	 * 获取月费列表
	 * 
	 * @return
	 */
	public String getMonthList() {
		String result = "";
		try {
			// No parameter list is built here and null is passed instead, so this request carries
			// none of the basic parameters the other methods send.
			result = HttpClientUtil.postString(
					"http://api.example/apporder/isvipmonthly", null);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 4.
	 * 
	 * 获取总的充值金额
	 * @param token
	 * @return
	 */
	public String getTotelPrice(String token, String date_start,
			String date_end) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("date_start", date_start));
		params.add(new BasicNameValuePair("date_end", date_end));
		// The platform value is fixed to android on every call and is not taken from the caller.
		params.add(new BasicNameValuePair("plat", "android"));
		String result = "";
		try {
			// Returns the response text from postString as received. The postJSON methods instead
			// return JSONObject.toString, which re-serialises the parsed object.
			result = HttpClientUtil.postString(
					"http://api.example/apporder/getOtherPayData", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 5.
	 * 
	 * 用户复活到来和获取礼包到来
	 * @param token
	 * @param abc12345
	 */
	public void getGameParam(String token, String abc12345) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("abc12345", abc12345));
		try {
			// The response is discarded and the method returns nothing, so a caller cannot tell a
			// successful call from a logged failure.
			HttpClientUtil.postString("http://api.example/newgame/getGameParam", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 6.
	 * 
	 * 游戏输入兑换码兑换礼品
	 * 
	 * @param token
	 * @param cdkey
	 * @return
	 */
	public String getCDKey(String token, String cdkey) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("cdkey", cdkey));
		String result = "";
		try {
			// The cdkey is sent exactly as typed; no trimming or checking happens before the
			// request.
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getCDKey", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 7.
	 * 
	 * 分享应用
	 * 
	 * @param type
	 * @return
	 */
	public String shareApp(String type) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("type", type));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/game/shareApp", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 8.
	 * 
	 * 游戏结束获取指数和排名字符串
	 * 
	 * @param token
	 * @param score
	 * @return
	 */
	public String getRate(String token, String score) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("score", score));
		String result = "";
		try {
			// Returns raw response text rather than a re-serialised JSON string, so callers parse
			// it themselves.
			result = HttpClientUtil
					.postString("http://api.example/bigbear/getRate", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 9.
	 * 
	 *获取全球排名和局部排名
	 * 
	 * @param token
	 * @param score 分数
	 * @return
	 */
	public String addRankData(String token, String score) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		// The score is encrypted with EncryptUtil before it is sent, while addRankDataNew sends it
		// as given. String.valueOf returns a non-null score unchanged, and for a null score it
		// gives the four-letter text null, which is then encrypted.
		String encryptScore = EncryptUtil.encrypt(String.valueOf(score));// 加密
		params.add(new BasicNameValuePair("score", encryptScore));
		// isScore is sent with the fixed value 2 on every call.
		params.add(new BasicNameValuePair("isScore", "2"));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/addRankData", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 10. 获取全球排名和局部排名（新）
	 * @param token
	 * @param score
	 * @return
	 */
	public String addRankDataNew(String token, String score) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		// The score goes out in plain text, with no EncryptUtil step and no isScore pair.
		params.add(new BasicNameValuePair("score", score));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/addRankDataNew", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 11.保存用户metoken到服务器.
	 * 
	 * @param token
	 * @param type
	 * @return
	 */
	public String getAddRank(String token, String type) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("type", type));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getAddRank", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 12.获取是否拼图
	 * 
	 * @param token
	 * @return
	 */
	public String getPuzzlePieces(String token) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getPuzzlePieces", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 13.提交用户充值记录
	 * 
	 * @param token
	 * @param score
	 *            充值金额
	 * @return
	 */
	public String addRechargeLog(String token, String score) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("score", score));
		String result = "";
		try {
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/addRechargeLog", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 14.充值话费
	 * 
	 * @param token
	 * @param phone
	 *            用户手机号
	 * @param data
	 * @return
	 */
	public String rechargeGoods(String token, String phone, String data) {
		List<BasicNameValuePair> params = getBasicParams();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("data", data));
		String result = "";
		try {
			// phone and data are added exactly as given; any format rules for them are left to the
			// server.
			result = HttpClientUtil.postJSON("http://api.example/bigbear/rechargeGoods",
					params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 15.获取排行榜数据.
	 * 
	 * @param token
	 * @param type
	 * @return
	 */
	public String getScoreList(String token, String type) {
		// From here on, parameter building sits inside the try. A failure in getBasicParams is
		// therefore logged and turns into an empty result instead of propagating.
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("type", type));

			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getScoreList", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 16.获取PK结果.
	 * 
	 * @param token
	 * @return
	 */
	public String getPkUserCount(String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));

			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/getPkUserCount", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 17.PK报名
	 * 
	 * @param token
	 * @param type
	 * @return
	 */
	public String pkBaomin(String token, String type) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("type", type));
			// type is passed through unchanged, so its allowed values are whatever the server
			// accepts.
			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/pkBaomin", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 18.PK分数提交.
	 * 
	 * @param token
	 * @param data
	 * @return
	 */
	public String addPkScore(String token, String data) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("data", data));

			result = HttpClientUtil.postJSON(
					"http://api.example/bigbear/addPkScore", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 19.获取参数
	 * 
	 * @param token
	 * @param type
	 *            类型
	 * @return
	 */
	public String getModelConfig(String token, String type) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));// 用户token
			params.add(new BasicNameValuePair("type", type));// 类型
			result = HttpClientUtil.postJSON(
					"http://api.example/game/getModelConfig", params).toString();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}

	/**
	 * 20.查询是否有战斗返回（新）
	 * 
	 * @param token
	 * @param uid
	 *            为空时不提交
	 * @return
	 */
	public JSONObject getGameInfo(String token, String uid) {
		// Null is the failure value here, so callers must check it before reading any field.
		JSONObject json = null;
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));// 用户token
			// An empty uid leaves the uid pair out. The test is "".equals(uid), so a null uid is
			// not skipped and is added as a pair whose value is null.
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("uid", uid));
			}
			// The parsed JSONObject itself is returned, not its string form.
			json = HttpClientUtil.postJSON(
					"http://api.example/newGame/getGameInfo", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return json;
	}

	/**
	 * 21.记录点击事件
	 * 
	 * @param token
	 * @param lid
	 *            日志id
	 * @param type
	 *            类型
	 */
	public void addGameClickLog(String token, int lid, int type) {
		// Logs the id and type under the tag HttpClientUtil before the request. This call sits
		// outside the try.
		Log.i("HttpClientUtil", "(id = " + lid + ") (type = " + type + ")");
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("id", String.valueOf(lid)));// id
			params.add(new BasicNameValuePair("token", token));// 用户token
			params.add(new BasicNameValuePair("type", String.valueOf(type)));// 类型
			// The response is thrown away. Errors are printed with e.printStackTrace rather than
			// Log.printStackTrace, as in all methods from here to the end of the class.
			HttpClientUtil.postJSON(
					"http://api.example/game/addGameClickLog", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录点击事件（带附加参数）
	 * 
	 * @param token
	 * @param lid
	 *            日志id
	 * @param type
	 *            类型
	 * @param times
	 *            作为param提交
	 */
	   
	public void addGameClickLog(String token, int lid, int type,int times) {
		try {
			// In this overload the log line sits inside the try, so a logging failure is caught
			// along with request errors.
			Log.i("HttpClientUtil", "(id = " + lid + ") (type = " + type + ") (times= "+times+")");
			List<BasicNameValuePair> params = getBasicParams();// 获取基本参数
			params.add(new BasicNameValuePair("id", String.valueOf(lid)));// id
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("type", String.valueOf(type)));// 类型
			// Sends the same pairs as the three-argument form plus times, under the key param, as
			// decimal text; for example, 4 becomes "4".
			params.add(new BasicNameValuePair("param", String.valueOf(times)));
			HttpClientUtil.postJSON(
					"http://api.example/game/addGameClickLog", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 22.换取邮件列表
	 * 
	 * @param token
	 * @return
	 */
	public JSONObject getMailList(String token) {
		JSONObject json = null;
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			json = HttpClientUtil.postJSON(
					"http://api.example/game/getMailList", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 23.增加成就
	 * 
	 * @param token
	 * @param score
	 *            分数
	 */
	public void addChenJiu(String token, int score) {
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("score", String.valueOf(score)));
			// Like the click log, this call drops the response, so the method cannot report
			// whether the score was accepted.
			HttpClientUtil.postJSON(
					"http://api.example/bigbear/addChenJiu", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 24.获取成就
	 * 
	 * @param token
	 * @return
	 */
	public String getChenJiu(String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			// The limit is fixed at 50 on every call; callers cannot ask for a different count.
			params.add(new BasicNameValuePair("limit", "50"));
			result = HttpClientUtil.postString(
					"http://api.example/bigbear/getChenJiu", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 25.获取正败赛,活动参数
	 * 
	 * @param type
	 * @param token
	 * @return
	 */
	public String getZhengBaiSai(String type, String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("token", token));
			// The path ends in a slash, as in addScore, isSendShiWu, activityConfig and
			// luckyWheelResult. Changing that slash changes the URL the server receives.
			result = HttpClientUtil.postString(
					"http://api.example/bigbear/getZhengBaiSai/", params);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 26.增加正败赛分数
	 * 
	 * @param data
	 * @param type
	 * @param token
	 * @return
	 */
	public String addScore(String data, String type, String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("data", data));
			params.add(new BasicNameValuePair("type", type));
			params.add(new BasicNameValuePair("token", token));
			result = HttpClientUtil
					.postString("http://api.example/bigbear/addScore/", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 27.是否返回实物
	 * 
	 * @param gid
	 *            游戏id
	 * @param data
	 *            分数
	 * @param payLimit
	 *            支付范围
	 * @param type
	 *            类型
	 * @param token
	 * @return
	 */
	public String isSendShiWu(String gid, String data, String payLimit,
			int type, String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("gid", gid));
			params.add(new BasicNameValuePair("data", data));
			params.add(new BasicNameValuePair("payLimit", payLimit));
			// type is an int here and is sent as its decimal text, so 3 becomes "3".
			params.add(new BasicNameValuePair("type", String.valueOf(type)));
			params.add(new BasicNameValuePair("token", token));
			result = HttpClientUtil.postString(
					"http://api.example/bigbear/isSendShiWu/", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 28.获取转盘
	 * 
	 * @param data
	 * @param payLimit
	 * @param token
	 * @return
	 */
	public String activityConfig(String data, String payLimit, String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("data", data));
			params.add(new BasicNameValuePair("payLimit", payLimit));
			params.add(new BasicNameValuePair("token", token));
			// data, payLimit and token are forwarded unchanged, and the response text is returned
			// without parsing.
			result = HttpClientUtil.postString("http://api.example/activity/config/",
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 29.获取转盘结果
	 * 
	 * @param data
	 * @param payLimit
	 * @param token
	 * @return
	 */
	public JSONObject luckyWheelResult(String data, String payLimit, String token) {
		// Null means the request threw. Otherwise the caller gets the parsed response object.
		JSONObject json = null;
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("data", data));
			params.add(new BasicNameValuePair("payLimit", payLimit));
			params.add(new BasicNameValuePair("token", token));
			json = HttpClientUtil.postJSON(
					"http://api.example/activity/luckyWheelResult/", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 *　30.获取竞技配置
	 * 
	 * @param token
	 * @return
	 */
	public String getJingJiConfig(String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			result = HttpClientUtil.postString(
					"http://api.example/activity/getJingjiConfig", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 *　31.世界排行榜积分提交
	 * 
	 * @param token
	 * @param data
	 * @return
	 */
	public String addJingJiScore(String token, String data) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			params.add(new BasicNameValuePair("data", data));
			result = HttpClientUtil.postString(
					"http://api.example/activity/addJingjiScore", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 32.获取世界排行榜
	 * 
	 * @param limit
	 * @return
	 */
	public String getJingJiRank(String limit) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			// No token is sent for this call, only the basic parameters plus limit.
			params.add(new BasicNameValuePair("limit", limit));
			result = HttpClientUtil.postString(
					"http://api.example/activity/getJingjiRank", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 33.领取世界排行榜礼包
	 * @param token
	 * @return
	 */
	public String getJingJiReward(String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			result = HttpClientUtil.postString(
					"http://api.example/activity/getJingjiReward", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 34、数据公共方法
	 */
	public String getCommonData(String url) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			// url is appended to the base path unchanged. The base already ends in a slash, so a
			// url that starts with one would give two; game/getX, for example, lands on the base
			// followed by game/getX. Only the basic parameters are sent.
			result = HttpClientUtil.postString("http://api.example/" + url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 35.获取每日一图
	 */
	public String getCollectionData() {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			result = HttpClientUtil.postString(
					"http://api.example/game/getCollectionData", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 36.根据积分提交金币
	 */
	public String addRewards(String token, String score) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			// The score argument is sent under the key type; no pair named score is added.
			params.add(new BasicNameValuePair("type", score));
			result = HttpClientUtil.postString(
					"http://api.example/bigbear/addRewards", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 37.数据公共方法
	 */
	public String commonMethod(String urlStr,String paramsStr,String token) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("token", token));
			// An empty paramsStr sends only the basic parameters and the token. A null one passes
			// this test and reaches new JSONObject, which throws, so no request is sent and the
			// result stays empty.
			if (!"".equals(paramsStr)) {
				// Each top-level key becomes its own form pair; for example,
				// {"lv":"3","mode":"pk"} adds lv=3 and mode=pk after the token. Text that is not a
				// JSON object throws a JSONException here, and nothing is posted.
				JSONObject json = new JSONObject(paramsStr);
				JSONArray names = json.names();
				// names() 对空对象返回 null
				int length = names == null ? 0 : names.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						// The list only grows, so a key that repeats a basic parameter or token is
						// appended a second time and does not replace the earlier pair.
						String jsonName = names.getString(i);
						String jsonData = json.getString(jsonName);
						params.add(new BasicNameValuePair(jsonName, jsonData));
					}
				}
			}
			// Like getCommonData, this posts to the base path joined directly with urlStr, so
			// urlStr should not start with a slash.
			result = HttpClientUtil.postString("http://api.example/" + urlStr, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 存档. 
	 */
	public String gameArchive(String data) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("data", data));
			// The token is read from SdkAPI.getToken at call time rather than passed in. If it has
			// not been set, the server receives whatever getToken returns.
			params.add(new BasicNameValuePair("token", SdkAPI.getToken()));
			result = HttpClientUtil.postString(
					"http://api.example/Newgame/gameArchive", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 获取好友分数
	 */
	public String getPvpUserList(String count, String score) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("count", count));
			params.add(new BasicNameValuePair("score", score));
			// count and score go out as given, and the token again comes from SdkAPI rather than
			// from the caller.
			params.add(new BasicNameValuePair("token", SdkAPI.getToken()));
			result = HttpClientUtil.postString(
					"http://api.example/Newgame/getPvpUserList", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取pvp数据
	 */
	public String getPvpUserData(String fuid) {
		String result = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("fuid", fuid));
			// fuid is forwarded unchanged alongside the SdkAPI token.
			params.add(new BasicNameValuePair("token", SdkAPI.getToken()));
			result = HttpClientUtil.postString("http://api.example/Newgame/getPvpUserData", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 提交pvp数据
	 */
	public String addPvpScore(String count, String score, String result) {
		// The response is held in str because the parameter result is the caller's value, sent
		// below under the key result.
		String str = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair("count", count));
			params.add(new BasicNameValuePair("score", score));
			params.add(new BasicNameValuePair("result", result));
			params.add(new BasicNameValuePair("token", SdkAPI.getToken()));
			str = HttpClientUtil.postString("http://api.example/Newgame/addPvpScore", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 获取pvp排行榜
	 */
	public String getPvpRank(String offset, String limit) {
		String str = "";
		try {
			List<BasicNameValuePair> params = getBasicParams();
			// These keys are spelled Offset and Limit with capital initials, unlike the lower-case
			// limit in getJingJiRank. Renaming them changes what the server receives.
			params.add(new BasicNameValuePair("Offset", offset));
			params.add(new BasicNameValuePair("Limit", limit));
			params.add(new BasicNameValuePair("token", SdkAPI.getToken()));
			str = HttpClientUtil.postString("http://api.example/Newgame/getPvpRank", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
}
