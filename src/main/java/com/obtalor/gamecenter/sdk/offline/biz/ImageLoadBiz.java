package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.utils.RecordUtil;

/**
 * Reads and writes ad picture and H5 page records. Record names carry the URLConfig flag, so each
 * flag keeps its own records.
 */
public class ImageLoadBiz {
	
	/**
	 * The flag is read once, when the instance is created.
	 */
	String type = URLConfig.getFlag();
	/**
	 * 写广告图片记录存在
	 * @param context
	 * @param adId void
	 */
	public void writeAdRecord(Context context,String adId){
		// Stored under "adpic_<flag>" with key "ad_pic_resource".
		RecordUtil.writeRecord(context,"adpic_"+type, "ad_pic_resource", adId);
	}
	
	/**
	 * 读取广告图片记录
	 * @param context
	 * @return String
	 */
	public String readAdRecord(Context context){
		return RecordUtil.readRecord(context,"adpic_"+type, "ad_pic_resource");
	}
	
	/**
	 * 写广告图片显示记录
	 * @param context
	 * @param adId void
	 */
	public void writeShowAdRecord(Context context,String adId){
		RecordUtil.writeRecord(context,"adpic_"+type, "show_ad", adId);
	}
	
	/**
	 * 读取广告图片显示记录
	 * @param context
	 * @return String
	 */
	public String readShowAdRecord(Context context){
		return RecordUtil.readRecord(context,"adpic_"+type, "show_ad");
	}
	
	
	/**
	 * 删除广告图片显示记录
	 * @param context void
	 */
	public void removeShowAdRecord(Context context){
		RecordUtil.removeRecord(context,"adpic_"+type,"show_ad");
	}
	
	/**
	 * 写H5资源存在记录
	 * @param context
	 * @param pageId void
	 */
	public void writeWebPageRecord(Context context,String pageId){
		// H5 records use a separate "webpage_<flag>" name, apart from the ad records.
		RecordUtil.writeRecord(context,"webpage_"+type,"web_page", pageId);
	}
	
	/**
	 * 读取H5资源存在记录
	 * @param context
	 * @return String
	 */
	public String readWebPageRecord(Context context){
		return RecordUtil.readRecord(context,"webpage_"+type,"web_page");
	}
	
	/**
	 * 删除广告H5资源存在记录
	 * @param context void
	 */
	public void removeWebPageRecord(Context context){
		RecordUtil.removeRecord(context,"webpage_"+type,"web_page");
	}
}
