package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.net.PlanNet;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONObject;

/**
 * Facade over PlanNet: each method forwards its arguments and returns the result unchanged. Some
 * methods reuse the PlanNet built in the constructor, and others build a new PlanNet from mContext
 * on every call.
 */
public class PlaneBiz {

	public Context mContext = null;
	public PlanNet net = null;

	/**
	 * 普通登录
	 */
	private static final int NORMAL_LOGIN_TYPE = 0;
	/**
	 * 同一渠道、版本更新登录
	 */
	private static final int SAME_CHANNELID_UPDATE_TYPE = 1;
	/**
	 * 不同渠道版本更新登录
	 */
	private static final int DIFFERENT_CHANNELID_UPDATE_TYPE = 2;
	/**
	 * 第一次登录
	 */
	private static final int FIRST_LOGIN_TYPE = 3;


	public PlaneBiz(Context context) {
		mContext = context;
		net = new PlanNet(context);
	}

	/**
	 * 大地图
	 * 支付返回优惠码
	 * @return
	 */
	public String getLogInit() {
		return net.getLogInit();
	}

	/**
	 * 获取超市列表
	 * @return
	 */
	public String getPacksList() {
		return net.getPacksList();
	}

	/**
	 * 获取月卡列表
	 * @return
	 */
	public String getMonthList() {
		return net.getMonthList();
	}

	/**
	 * get cdkey net API
	 * @return
	 */
	public String getCDKey(String token, String cdkey) {
		return net.getCDKey(token, cdkey);
	}

	/**
	 * 获取游戏参数
	 */
	public void getGameParam(String token, String subgameid) {
		net.getGameParam(token, subgameid);
	}

	/**
	 * 获取总费用
	 * @param token
	 * @param goods
	 * @param productNum
	 * @return
	 */
	public String getTotelPrice(String token, String goods, String productNum) {
		return net.getTotelPrice(token, goods, productNum);
	}

	/**
	 * 从服务器获取日期和金额
	 * @return
	 */
	public String getRate(String token, String score) {
		return net.getRate(token, score);
	}

	/**
	 * 大地图添加排行榜
	 * @param token
	 * @param score
	 * @return
	 */
	public String addRankData(String token, String score) {
		return net.addRankData(token, score);
	}

	/**
	 * 大地图添加排行榜（新）
	 * @param token
	 * @param score
	 * @return
	 */
	public String addRankDataNew(String token, String score) {
		return net.addRankDataNew(token, score);
	}

	/**
	 * 获取排行榜数据
	 * @param token
	 * @return
	 */
	public String getAddRank(String token, String type) {
		return net.getAddRank(token, type);
	}

	/**
	 * 获取图片碎片产品ID
	 * @param token
	 * @return
	 */
	public String getPuzzlePieces(String token) {
		return net.getPuzzlePieces(token);
	}

	/**
	 * 大地图添加订单
	 * @param idfa
	 * @param phoneNum
	 * @return
	 */
	public String addRechargeLog(String idfa, String phoneNum) {
		return net.addRechargeLog(idfa, phoneNum);
	}

	/**
	 * 大地图获取分享数
	 * @param type
	 * @return
	 */
	public String shareApp(String type) {
		return net.shareApp(type);
	}

	/**
	 * 支付成功，记录商品id
	 * @param idfa
	 * @return
	 */
	public String rechargeGoods(String idfa, String recordPhoneNum, String cdkey) {
		return net.rechargeGoods(idfa, recordPhoneNum, cdkey);
	}

	/**
	 * 根据类型排行榜
	 * @param token
	 * @param type
	 * @return
	 */
	public String getScoreList(String token, String type) {
		return net.getScoreList(token, type);
	}

	/**
	 * 获取人数
	 * @param token
	 * @return
	 */
	public String getPkUserCount(String token) {
		return net.getPkUserCount(token);
	}

	/**
	 * pk报名
	 * @param token
	 * @param type
	 * @return
	 */
	public String pkBaomin(String token, String type) {
		return net.pkBaomin(token, type);
	}

	/**
	 * 上传pk排行榜
	 * @param token
	 * @param data
	 * @return
	 */
	public String addPkScore(String token, String data) {
		return net.addPkScore(token, data);
	}

	public String getModelConfig(String token, String type) {
		return net.getModelConfig(token, type);
	}

	/**
	 * @param token
	 * @param uid
	 * @return
	 */
	public JSONObject getGameInfo(String token, String uid) {
		// Stays null when PlanNet throws. The exception is only printed, so callers must check for
		// null.
		JSONObject jsonObject = null;
		try {
			PlanNet n = new PlanNet(mContext);
			jsonObject = n.getGameInfo(token, uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 记录成就
	 */
	public void addChenJiu(int num) {
		// Failures are swallowed without logging, so the caller gets no sign that the upload
		// failed. The token is read from SdkAPI at call time, not passed in.
		try {
			PlanNet n = new PlanNet(mContext);
			n.addChenJiu(SdkAPI.getToken(), num);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取成就
	 * @return
	 */
	public String getChenJiu() {
		// Stays "" if the request throws, so an empty result means either no data or a failed
		// call.
		String result = "";
		try {
			PlanNet n = new PlanNet(mContext);
			result = n.getChenJiu(SdkAPI.getToken());
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断是非需要再次请求logInit
	 * 判断版本号是否改变，改变则再次请求logInit,修改版本号
	 */
	public int getLoginType() {
		// Compares the appid, versionCode and channel saved by the last non-normal call with the
		// current ones. Any exception, such as a failed package info lookup, leaves
		// NORMAL_LOGIN_TYPE and writes nothing.
		SharedPreferences sp = null;
		int type = NORMAL_LOGIN_TYPE;
		try {
			sp = mContext.getSharedPreferences(Constants.LOGIN_TYPE_FILE, Context.MODE_PRIVATE);
			int appid = sp.getInt(Constants.LOGIN_APPID_KEY, 0);
			int versionCode = sp.getInt(Constants.LOGIN_VERSIONCODE_KEY, 0);
			String channelId = sp.getString(Constants.LOGIN_CHANNELID_KEY, "");

			int curVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			String curChannelId = Utils.getChannelId(mContext);
			int curAppid = Global.appId;

			// The defaults 0 and "" mean nothing has been saved yet, so they give
			// FIRST_LOGIN_TYPE, as does a changed appid. If Global.appId is itself 0, this branch
			// is taken on every call.
			if (appid == 0 || "".equals(channelId) || versionCode == 0 || appid != curAppid) {
				type = FIRST_LOGIN_TYPE;
			} else if (curChannelId.equals(channelId)) {
				if(curVersionCode != versionCode) {
					type = SAME_CHANNELID_UPDATE_TYPE;
				}
			}else{
				type = DIFFERENT_CHANNELID_UPDATE_TYPE;
			}

			//本地存储写入本次版本号
			if (type != NORMAL_LOGIN_TYPE) {
				// Saving the current values makes the next call with nothing changed return
				// NORMAL_LOGIN_TYPE, so each non-normal type is reported once per change.
				writeSharedPreferences(sp, curAppid, curVersionCode, curChannelId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * All three keys go through one editor, so a later getLoginType never sees old and new values
	 * mixed.
	 */
	private void writeSharedPreferences(SharedPreferences sp, int curAppid, int curVersionCode, String curChannelId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Constants.LOGIN_APPID_KEY, curAppid);
		editor.putInt(Constants.LOGIN_VERSIONCODE_KEY, curVersionCode);
		editor.putString(Constants.LOGIN_CHANNELID_KEY, curChannelId);
		// commit() writes synchronously, so the values are stored before getLoginType returns.
		editor.commit();
	}

	/**
	 * user 修改手机，需要重发短信
	 * @param appName
	 * @param idfa
	 * @param phoneNum
	 * @param appVersion
	 * @param type userOrCheck
	 * @return
	 */
	public String isSendShiWu(String appName, String idfa, String phoneNum, int appVersion, String type){
		return new PlanNet(mContext).isSendShiWu(appName, idfa, phoneNum, appVersion, type);
	}

	/**
	 * 雪球金币活动：用户领取活动礼包
	 * @param ruleCode
	 * @param idfa
	 * @param phoneNum
	 * @return
	 */
	public String activityConfig(String ruleCode,String idfa, String phoneNum){
		return new PlanNet(mContext).activityConfig(ruleCode, idfa, phoneNum);
	}

	/**
	 * 大圣降妖幸运大转盘
	 * @param userName
	 * @param phoneNum
	 * @param idfa
	 * @return
	 */
	public JSONObject luckyWheelResult(String userName, String phoneNum, String idfa){
		return new PlanNet(mContext).luckyWheelResult(userName, phoneNum, idfa);
	}

	/**
	 * 竞技场 获取基础配置
	 * @param token
	 * @return
	 */
	public String getJingJiConfig(String token){
		return new PlanNet(mContext).getJingJiConfig(token);
	}

	/**
	 * 竞技场 积分上传
	 * @param token
	 * @param data
	 * @return
	 */
	public String addJingJiScore(String token, String data){
		return new PlanNet(mContext).addJingJiScore(token, data);
	}

	/**
	 * 竞技场 排行榜
	 * @param limit
	 * @return
	 */
	public String getJingJiRank(String limit){
		return new PlanNet(mContext).getJingJiRank(limit);
	}

	/**
	 * 竞技场 奖励领取列表
	 * @param token
	 * @return
	 */
	public String getJingJiReward(String token){
		return new PlanNet(mContext).getJingJiReward(token);
	}

	/**
	 * 控制通用活动
	 * @return
	 */
	public String getCommonData(String url){
		return new PlanNet(mContext).getCommonData(url);
	}

	/**
	 * 集卡游戏
	 * @return
	 */
	public String getCollectionData(){
		return new PlanNet(mContext).getCollectionData();
	}

	/**
	 * 兑换奖品
	 * @return
	 */
	public String addRewards(String token, String goodId){
		return new PlanNet(mContext).addRewards(token, goodId);
	}

	/**
	 * 通用接口
	 * @return
	 */
	public String commonMethod(String urlStr, String paramsStr, String token){
		return new PlanNet(mContext).commonMethod(urlStr, paramsStr, token);
	}

	/**
	 * 游戏存档
	 * @param data
	 * @return
	 */
	public String gameArchive(String data){
		return new PlanNet(mContext).gameArchive(data);
	}
	/**
	 * pvp 获取匹配对手列表
	 * @param count
	 * @param score
	 * @return
	 */
	public String getPvpUserList(String count, String score){
		return new PlanNet(mContext).getPvpUserList(count, score);
	}

	/**
	 * pvp 获取对手
	 * @param fuid
	 * @return
	 */
	public String getPvpUserData(String fuid){
		return new PlanNet(mContext).getPvpUserData(fuid);
	}
	/**
	 * pvp 添加积分
	 * @param count
	 * @param score
	 * @param result
	 * @return
	 */
	public String addPvpScore(String count, String score, String result){
		return new PlanNet(mContext).addPvpScore(count, score, result);
	}

	/**
	 * pvp 排行榜
	 * @param offset
	 * @param limit
	 * @return
	 */
	public String getPvpRank(String offset, String limit){
		return new PlanNet(mContext).getPvpRank(offset, limit);
	}

}
