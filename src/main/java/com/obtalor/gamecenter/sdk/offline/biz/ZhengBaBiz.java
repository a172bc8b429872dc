/*
 * Keeps one shared instance, created by the first getInstance call with that call's Context. Later
 * calls return the same object and ignore their argument. Each request method builds a new PlanNet
 * on the stored context and returns its string result.
 */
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
    public String getZhengBaiSai(String type, String token) {
        // A fresh PlanNet is built for every call, so nothing is cached between requests.
        return new PlanNet(context).getZhengBaiSai(type, token);
    }

    /**
     * 提交分数
     * @param data
     * @param type
     * @param token
     * @return
     */
    public String addScore(String data, String type, String token) {
        return new PlanNet(context).addScore(data, type, token);
    }

}
