/*
 * Static entry points that forward logging work to the LogBiz singleton. initLogT initialises one
 * log type. The send methods first check that type's flag in Constants.arrLogInit and act only
 * when it equals 1. sendPageLogT posts page data on a worker thread and returns the server result
 * to Unity. The many setters pass single event fields, grouped by death, consume, charge, click,
 * output, snapshot and page, to the matching LogBiz setter.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.log.LogBiz;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

public class LogAPI {

    private static final String TAG = "LogAPI";

    public static void initLogT(int logType){
        Log.i(TAG, "initLogT : logType = " + logType);
        LogBiz.getInstance().initLog(logType);
    }

    public static void sendLog(int logType){
        Log.i(TAG, "sendLogT : logType = " + logType);
        try {
            // logType is 1-based: type 3 reads arrLogInit[2]. A type of 0 or beyond the array
            // length throws, and the catch below turns that into a printed stack trace with no
            // send.
            if (Constants.arrLogInit != null && Constants.arrLogInit[logType - 1] ==1 )
                LogBiz.getInstance().sendLog(logType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendLogT(int logType, String callback){
        Log.i(TAG, "sendLogT : logType = " + logType + "callback = " + callback);
        try {
            // Uses the same gate as sendLog and passes the callback name through to LogBiz
            // unchanged.
            if (Constants.arrLogInit != null && Constants.arrLogInit[logType - 1] ==1)
                LogBiz.getInstance().sendLog(logType, callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void sendPageLogT(int logType,final String data, final String callback){
        Log.i(TAG, "sendLogT : logType = " + logType + "  data= + " +data + "  callback = " + callback);

        try {
            // The gate is checked on the caller's thread, so no worker is started for a disabled
            // or out-of-range type.
            if (Constants.arrLogInit != null && Constants.arrLogInit[logType - 1] ==1){
                // The token lookup and upload run off the caller's thread, so this method returns
                // at once.
                Thread thread = new Thread(){

                    @Override
                    public void run() {
                        try {
                            Log.i("BaseLog", "new page log ----> " + data);

                            String token = SdkAPI.getToken();
                            // The caller's data string is sent as is together with the token, with
                            // no parsing here.
                            String result = new PlaneBiz(Global.gameContext).addRechargeLog(token, data);

                            // 1: Unity
                            if (Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
                                // A null or empty callback makes sendMessageToUnity log and return
                                // without sending.
                                SingleAPI.sendMessageToUnity(callback, result);
                            }

                        }catch (Exception e){
                            // Failures inside the worker only print a stack trace; nothing is
                            // reported to Unity.
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * From here on, each setter forwards its argument unchanged to LogBiz; none checks ranges,
     * nulls or formats.
     */
    public static void setDeathScore(int deathScore) {
        LogBiz.getInstance().setDeathScore(deathScore);
    }

    public static void setDeathDistance(int deathDistance) {
        LogBiz.getInstance().setDeathDistance(deathDistance);
    }

    /**
     * Forwards to setDeadRoadName, whose name differs from this method's.
     */
    public static void setDeathRoadName(int deathRoadName) {
        LogBiz.getInstance().setDeadRoadName(deathRoadName);
    }

    public static void setDeathRevieveCount(int deathRevieveCount) {
        LogBiz.getInstance().setDeathRevieveCount(deathRevieveCount);
    }

    /**
     * Item costs arrive as one preformatted String; any list format is decided by the caller.
     */
    public static void setDeathItemCosts(String deathItemCosts){
        LogBiz.getInstance().setDeathItemCosts(deathItemCosts);
    }

    public static void setDeathDiamondNum(int deathDiamondNum){
        LogBiz.getInstance().setDeathDiamondNum(deathDiamondNum);
    }

    public static void setDeathResult(int deathResult) {
        LogBiz.getInstance().setDeathResult(deathResult);
    }

    public static void setDeathItems(String deathItems) {
        LogBiz.getInstance().setDeathItems(deathItems);
    }

    public static void setDeathGameStar(int deathGameStar) {
        LogBiz.getInstance().setDeathGameStar(deathGameStar);
    }

    public static void setDeathCoinCollection(int deathCoinCollection) {
        LogBiz.getInstance().setDeathCoinCollection(deathCoinCollection);
    }

    public static void setDeathGameTime(int deathGameTime) {
        LogBiz.getInstance().setDeathGameTime(deathGameTime);
    }

    public static void setDeathPath(int deathPath) {
        LogBiz.getInstance().setDeathPath(deathPath);
    }

    public static void setDeathHeroId(String deathHeroId) {
        LogBiz.getInstance().setDeathHeroId(deathHeroId);
    }

    public static void setConsumeItemId(int consumeItemId) {
        LogBiz.getInstance().setConsumeItemId(consumeItemId);
    }

    public static void setConsumeDistance(int consumeDistance) {
        LogBiz.getInstance().setConsumeDistance(consumeDistance);
    }

    public static void setConsumeMaxLevel(int consumeMaxLevel) {
        LogBiz.getInstance().setConsumeMaxLevel(consumeMaxLevel);
    }

    public static void setConsumeCardNum(int consumeCardNum) {
        LogBiz.getInstance().setConsumeCardNum(consumeCardNum);
    }

    public static void setConsumeDiamondNum(int consumeDiamondNum) {
        LogBiz.getInstance().setConsumeDiamondNum(consumeDiamondNum);
    }

    public static void setConsumePath(int consumePath) {
        LogBiz.getInstance().setConsumePath(consumePath);
    }

    public static void setConsumeHeroId(String consumeHeroId) {
        LogBiz.getInstance().setConsumeHeroId(consumeHeroId);
    }

    /**
     * Charge money is the only float field; every other numeric field is an int.
     */
    public static void setChargeMoney(float chargeMoney) {
        LogBiz.getInstance().setChargeMoney(chargeMoney);
    }

    public static void setChargeMaxLevel(int chargeMaxLevel) {
        LogBiz.getInstance().setChargeMaxLevel(chargeMaxLevel);
    }

    public static void setChargeId(int chargeId) {
        LogBiz.getInstance().setChargeId(chargeId);
    }

    public static void setChargeLevel(int chargeLevel) {
        LogBiz.getInstance().setChargeLevel(chargeLevel);
    }

    public static void setChargePath(int chargePath) {
        LogBiz.getInstance().setChargePath(chargePath);
    }

    public static void setChargeHeroId(String chargeHeroId) {
        LogBiz.getInstance().setChargeHeroId(chargeHeroId);
    }

    /**
     * Click fields: page, id, hero id and two free-form params.
     */
    public static void setClickPage(int clickPage) {
        LogBiz.getInstance().setClickPage(clickPage);
    }

    public static void setClickId(int clickId) {
        LogBiz.getInstance().setClickId(clickId);
    }

    public static void setClickHeroId(String clickHeroId) {
        LogBiz.getInstance().setClickHeroId(clickHeroId);
    }

    public static void setClickParam(String clickParam) {
        LogBiz.getInstance().setClickParam(clickParam);
    }

    public static void setClickParam2(String clickParam2) {
        LogBiz.getInstance().setClickParam2(clickParam2);
    }

    public static void setChargeParam(String chargeParam) {
        LogBiz.getInstance().setChargeParam(chargeParam);
    }

    public static void setChargeParam2(String chargeParam2) {
        LogBiz.getInstance().setChargeParam2(chargeParam2);
    }

    public static void setConsumeParam(String consumeParam) {
        LogBiz.getInstance().setConsumeParam(consumeParam);
    }

    public static void setConsumeParam2(String consumeParam2) {
        LogBiz.getInstance().setConsumeParam2(consumeParam2);
    }

    public static void setDeathParam(String deathParam) {
        LogBiz.getInstance().setDeathParam(deathParam);
    }

    public static void setDeathParam2(String deathParam2) {
        LogBiz.getInstance().setDeathParam2(deathParam2);
    }

    /**
     * Output fields: type, items, game mode and two params.
     */
    public static void setOutPutType(int outPutType) {
        LogBiz.getInstance().setOutPutType(outPutType);
    }

    public static void setOutPutItems(String outPutItems) {
        LogBiz.getInstance().setOutPutItems(outPutItems);
    }

    public static void setOutPutGamemode(int outPutGamemode) {
        LogBiz.getInstance().setOutPutGamemode(outPutGamemode);
    }

    public static void setOutPutParam(String outPutParam) {
        LogBiz.getInstance().setOutPutParam(outPutParam);
    }

    public static void setOutPutParam2(String outPutParam2) {
        LogBiz.getInstance().setOutPutParam2(outPutParam2);
    }

    /**
     * Snapshot fields: hero id, items, type, level, pet id and two params.
     */
    public static void setSnapHeroId(String snapHeroId) {
        LogBiz.getInstance().setSnapHeroId(snapHeroId);
    }

    public static void setSnapItems(String snapItems) {
        LogBiz.getInstance().setSnapItems(snapItems);
    }

    public static void setSnapType(int snapType) {
        LogBiz.getInstance().setSnapType(snapType);
    }

    public static void setSnapLevel(int snapLevel) {
        LogBiz.getInstance().setSnapLevel(snapLevel);
    }

    public static void setSnapPetId(String snapPetId) {
        LogBiz.getInstance().setSnapPetId(snapPetId);
    }

    public static void setSnapParam(String snapParam) {
        LogBiz.getInstance().setSnapParam(snapParam);
    }

    public static void setSnapParam2(String snapParam2) {
        LogBiz.getInstance().setSnapParam2(snapParam2);
    }

    /**
     * Page fields: type, from, to, remark and two params.
     */
    public static void setPageType(int pageType) {
        LogBiz.getInstance().setPageType(pageType);
    }

    public static void setPageFrom(String pageFrom) {
        LogBiz.getInstance().setPageFrom(pageFrom);
    }

    public static void setPageTo(String pageTo) {
        LogBiz.getInstance().setPageTo(pageTo);
    }

    public static void setPageRemark(String pageRemark) {
        LogBiz.getInstance().setPageRemark(pageRemark);
    }

    public static void setPageParam(String pageParam) {
        LogBiz.getInstance().setPageParam(pageParam);
    }

    /**
     * Last page field; like all the others, it is only stored through LogBiz.
     */
    public static void setPageParam2(String pageParam2) {
        LogBiz.getInstance().setPageParam2(pageParam2);
    }

}
