package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.net.PlanNet;

/**
 * 争霸赛业务
 *
 */
public class ZhengBaBiz {

    private static ZhengBaBiz instance = null;
    private Context context = null;

    //构造方法
    private ZhengBaBiz(Context context) {
        this.context = context;
    }

    /**
     * 获取ZhengBaiBiz
     * @param context
     * @return
     */
    public static ZhengBaBiz getInstance(Context context) {
        if (instance == null) {
            instance = new ZhengBaBiz(context);
        }
        return instance;
    }

    /**
     * 获取争霸赛数据
     * @param token
     * @return
     */
    public String getZhengBaiSai(String token, String idfa) {
        return new PlanNet(context).getZhengBaiSai(token, idfa);
    }

    /**
     * 提交分数
     * @param token
     * @param userName
     * @param jsonStr
     * @return
     */
    public String addScore(String token, String userName, String jsonStr) {
        return new PlanNet(context).addScore(token, userName, jsonStr);
    }

}
