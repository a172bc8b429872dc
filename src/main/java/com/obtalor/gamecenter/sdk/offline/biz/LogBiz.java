package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.net.PlanNet;

/**
 * Forwards click logs to PlanNet. Single shared instance; only the context from the first call is
 * kept.
 */
public class LogBiz {

	private static LogBiz instance = null;
	
	private Context mContext = null;
	
	private LogBiz(Context mContext){
		this.mContext = mContext;
	}
	
	public static LogBiz getInstance(Context mContext){
		if(instance ==null){
			instance = new LogBiz(mContext);
		}
		return instance;
	}
	
	/**
	 * 发送记录
	 * @param token
	 * @param lid
	 * @param type void
	 */
	public void addGameClickLog(String token,int lid,int type){
		PlanNet planNet = new PlanNet(this.mContext);
		planNet.addGameClickLog(token, lid, type);
	}
	
	/**
	 * 发送记录
	 * @param token
	 * @param lid
	 * @param type
	 * @param status
	 * @return void
	 */
	public void addGameClickLog(String token,int lid,int type,int status){
		PlanNet planNet = new PlanNet(this.mContext);
		planNet.addGameClickLog(token, lid, type, status);
	}

}
