package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.net.PlanNet;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONObject;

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
	public String getCDKey(String idfa, String phoneNumber) {
		return net.getCDKey(idfa, phoneNumber);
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
	public String getRate(String idfa, String userName) {
		return net.getRate(idfa, userName);
	}

	/**
	 * 大地图添加排行榜
	 * @param userName
	 * @param rankData
	 * @return
	 */
	public String addRankData(String userName, String rankData) {
		return net.addRankData(userName, rankData);
	}

	/**
	 * 大地图添加排行榜（新）
	 * @param userName
	 * @param rankData
	 * @return
	 */
	public String addRankDataNew(String userName, String rankData) {
		return net.addRankDataNew(userName, rankData);
	}

	/**
	 * 获取排行榜数据
	 * @param userName
	 * @return
	 */
	public String getAddRank(String userName, String type) {
		return net.getAddRank(userName, type);
	}

	/**
	 * 获取图片碎片产品ID
	 * @param userName
	 * @return
	 */
	public String getPuzzlePieces(String userName) {
		return net.getPuzzlePieces(userName);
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
	 * @param idfa
	 * @return
	 */
	public String shareApp(String idfa) {
		return net.shareApp(idfa);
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
	 * @param userName
	 * @param type
	 * @return
	 */
	public String getScoreList(String userName, String type) {
		return net.getScoreList(userName, type);
	}

	/**
	 * 获取人数
	 * @param userName
	 * @return
	 */
	public String getPkUserCount(String userName) {
		return net.getPkUserCount(userName);
	}

	/**
	 * pk报名
	 * @param userName
	 * @param name
	 * @return
	 */
	public String pkBaomin(String userName, String name) {
		return net.pkBaomin(userName, name);
	}

	/**
	 * 上传pk排行榜
	 * @param userName
	 * @param jsonStr
	 * @return
	 */
	public String addPkScore(String userName, String jsonStr) {
		return net.addPkScore(userName, jsonStr);
	}

	public String getModelConfig(String packageName, String featureid) {
		return net.getModelConfig(packageName, featureid);
	}

	/**
	 * @param idfa
	 * @param channelId
	 * @return
	 */
	public JSONObject getGameInfo(String idfa, String channelId) {
		JSONObject jsonObject = null;
		try {
			PlanNet n = new PlanNet(mContext);
			jsonObject = n.getGameInfo(idfa, channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 记录成就
	 */
	public void addChenJiu(int num) {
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
				writeSharedPreferences(sp, curAppid, curVersionCode, curChannelId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	private void writeSharedPreferences(SharedPreferences sp, int curAppid, int curVersionCode, String curChannelId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Constants.LOGIN_APPID_KEY, curAppid);
		editor.putInt(Constants.LOGIN_VERSIONCODE_KEY, curVersionCode);
		editor.putString(Constants.LOGIN_CHANNELID_KEY, curChannelId);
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
	 * @param userName
	 * @return
	 */
	public String getJingJiConfig(String userName){
		return new PlanNet(mContext).getJingJiConfig(userName);
	}

	/**
	 * 竞技场 积分上传
	 * @param sign
	 * @param params
	 * @return
	 */
	public String addJingJiScore(String sign, String params){
		return new PlanNet(mContext).addJingJiScore(sign, params);
	}

	/**
	 * 竞技场 排行榜
	 * @param userName
	 * @return
	 */
	public String getJingJiRank(String userName){
		return new PlanNet(mContext).getJingJiRank(userName);
	}

	/**
	 * 竞技场 奖励领取列表
	 * @param userName
	 * @return
	 */
	public String getJingJiReward(String userName){
		return new PlanNet(mContext).getJingJiReward(userName);
	}

	/**
	 * 控制通用活动
	 * @return
	 */
	public String getCommonData(String idfa){
		return new PlanNet(mContext).getCommonData(idfa);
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
	public String addRewards(String idfa, String goodId){
		return new PlanNet(mContext).addRewards(idfa, goodId);
	}

	/**
	 * 通用接口
	 * @return
	 */
	public String commonMethod(String idfa, String appName, String sign){
		return new PlanNet(mContext).commonMethod(idfa, appName, sign);
	}

	/**
	 * 游戏存档
	 * @param params
	 * @return
	 */
	public String gameArchive(String params){
		return new PlanNet(mContext).gameArchive(params);
	}
	/**
	 * pvp 获取匹配对手列表
	 * @param userName
	 * @param signCode
	 * @return
	 */
	public String getPvpUserList(String userName, String signCode){
		return new PlanNet(mContext).getPvpUserList(userName, signCode);
	}

	/**
	 * pvp 获取对手
	 * @param listId
	 * @return
	 */
	public String getPvpUserData(String listId){
		return new PlanNet(mContext).getPvpUserData(listId);
	}
	/**
	 * pvp 添加积分
	 * @param userName
	 * @param signCode
	 * @param jsonStr
	 * @return
	 */
	public String addPvpScore(String userName, String signCode, String jsonStr){
		return new PlanNet(mContext).addPvpScore(userName, signCode, jsonStr);
	}

	/**
	 * pvp 排行榜
	 * @param userName
	 * @param type
	 * @return
	 */
	public String getPvpRank(String userName, String type){
		return new PlanNet(mContext).getPvpRank(userName, type);
	}

}
