package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.net.PlanNet;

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
	 * @param objId
	 * @param objType
	 * @param isajax void
	 */
	public void addGameClickLog(String objId,int objType,int isajax){
		PlanNet planNet = new PlanNet(this.mContext);
		planNet.addGameClickLog(objId, objType, isajax);
	}
	
	/**
	 * 发送记录
	 * @param objId
	 * @param objType
	 * @param isajax
	 * @param status
	 * @return void
	 */
	public void addGameClickLog(String objId,int objType,int isajax,int status){
		PlanNet planNet = new PlanNet(this.mContext);
		planNet.addGameClickLog(objId, objType, isajax, status);
	}

}
