/*
 * Fetches one combined parameter response for a token through AllParamNet and, when its status is
 * 1, hands each section of "data" to its own handler in a fixed order: version update, ad list,
 * recharge activities, mail, activity hall and icons, log setup, other flags and missed orders.
 * Each handler catches its own exceptions, so one bad section does not stop the rest. Any failure
 * or other status falls through to a fallback that gives Constants.logInitJson a status-0 default
 * and empties the cached recharge list. The singleton keeps the Context from its first creation.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.net.AllParamNet;
import com.obtalor.gamecenter.sdk.offline.utils.GameUpdateUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllParamBiz {

	private static AllParamBiz instance = null;
	private Context context = null;
	/**
	 * Only the first getInstance call reaches here, so later Context arguments are ignored.
	 */
	private AllParamBiz(Context context){
		this.context = context;
	}
	
	public static AllParamBiz getInstance(Context context){
		if(instance ==null){
			instance = new AllParamBiz(context);
		}
		return instance;
	}
	
	public void getAllParam(String token){
		try {
			AllParamNet net = new AllParamNet(context);
			String ret = net.getAllParam(token);
			Log.i("SdkAPI","ret="+ret);
			// A malformed or absent response throws here, and the catch below sends control to the
			// fallback after the try.
			JSONObject all = new JSONObject(ret);
			if(all.has("status")){
    			int status = all.getInt("status");
    			if(status == 1){
    				JSONObject data = all.getJSONObject("data");
    				/**版本**/
    				this.checkVersion(data);
    				/**获取智能弹窗广告列表**/
    				this.getAdList(data);
    				/**充值后活动**/
    				this.getRechargeList(data);
    				/**获取邮件数据**/
    				this.getMailList(data);
    				/**活动大厅**/
    				this.getActivityList(data);
    				/**获取活动图标**/
    				this.getActivityIcon(data);
    				/**获取日志初始化**/
    				this.getLogInit(data);
    				/**获取其他参数**/
    				this.getOtherParams(data);
    				/**获取丢单数据**/
    				this.getMissOrderParams(data);
    				
    				// Only a status of 1 skips the fallback; a missing "status" or any other value
    				// falls through to it.
    				return;
    			}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/***************获取日志初始化为空时，必须执行START************/
		JSONObject logInitData = new JSONObject();
		// The finally block runs getLogInit even if put threw; with an empty "getLogInit" it
		// returns early, and its own finally then fills the status-0 default only if no earlier
		// call set logInitJson.
		try {
			logInitData.put("getLogInit", "");
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			this.getLogInit(logInitData);
			//游戏服返回空时清空缓存
			this.clearRechargeList();
		}
		/***************获取日志初始化为空时，必须执行END************/
	}
	
	/**
	 * 获取丢单数据
	 * @param data
	 * @return void
	 */
	private void getMissOrderParams(JSONObject data){
		try{
			if(data.has("getOmissionOrders")){
				JSONObject otherParam = data.getJSONObject("getOmissionOrders");
				Log.i("SdkAPI",otherParam.toString());
				
				// Sends the missed-order object to the game only when its text is non-empty.
				if(otherParam.toString().equals("") || otherParam.toString() == null) return;
				
				SingleAPI.sendMessageToUnity("MissionOrders", otherParam.toString());
			}	
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取其他参数
	 * @param data
	 * @return void
	 */
	private void getOtherParams(JSONObject data){
		try{
			if(data.has("otherParam")){
				// A value of 1 turns the full page flag on and any other integer turns it off; a
				// missing key leaves the flag as it was.
				int otherParam = data.getInt("otherParam");
				if(otherParam ==1 ){
					Global.isShowFullPage =true;
				}else{
					Global.isShowFullPage =false;
				}
			}
		}catch(JSONException e){
	        e.printStackTrace();
		}
	}
	
	/**
	 * 获取日志初始化
	 * @param data
	 * @return void
	 */
	private void getLogInit(JSONObject data){
		try{
			if(data.has("getLogInit")){
				String logInit = data.getString("getLogInit");
				// Returns early on an empty string, leaving the finally block to supply the
				// default.
				if(logInit == null || "".endsWith(logInit)){
					return;
				}
				JSONObject json = new JSONObject();
				json.put("status", 1);
				// The value must be JSON array text of integers; for "[1,3,5]" arrLogInit becomes
				// {1,3,5} and logInitJson becomes {"status":1,"data":[1,3,5]}, while "[]" keeps
				// the old arrLogInit but still records status 1 with empty data.
				JSONArray tempArray = new JSONArray(logInit);
				json.put("data", tempArray);
				
				if(tempArray !=null && tempArray.length() >0){
					Constants.arrLogInit = new int[tempArray.length()];
					for(int i=0;i<tempArray.length();i++){
						Constants.arrLogInit[i] = tempArray.getInt(i);
					}
				}
				Constants.logInitJson  = json.toString();
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Fires only while nothing has set logInitJson, giving {"status":0,"data":[]}.
			if("".equals(Constants.logInitJson)){
				JSONObject json = new JSONObject();
				JSONArray tempArray = new JSONArray();
				try{
					json.put("status", 0);
					json.put("data", tempArray);
				}catch(Exception e){
					e.printStackTrace();
				}
				Constants.logInitJson = json.toString();
			}
		}
	}
	
	
	/**
	 * 获取活动Icon
	 * @param data void
	 */
	private void getActivityIcon(JSONObject data){
		try{
			if(data.has("getActData_icon")){
				JSONObject iconArray = data.getJSONObject("getActData_icon");
				ActivityCenterBiz.getInstance(this.context).getActIcon(iconArray);
			}
		}catch(Exception e){
	        e.printStackTrace();
		}
	}
	
	/**
	 * 获取活动列表
	 * @param data void
	 */
	private void getActivityList(JSONObject data){
		try{
			if(data.has("getActData")){
				JSONArray activityArray = data.getJSONArray("getActData");
				
				ActivityCenterBiz.getInstance(this.context).getActData(activityArray);
			}
		}catch(Exception e){
	        e.printStackTrace();
		}
	}
	
	/**
	 * 检查版本
	 * @param data void
	 */
	private void checkVersion(JSONObject data){
		try{
			if(data.has("checkVersion")){
				JSONObject upData = data.getJSONObject("checkVersion");
				if(upData !=null){
					String link = "";
					int down = 0;
					if(upData.has("download")){
						link = upData.getString("download");
					}
					if(upData.has("is_update")){
						down = upData.getInt("is_update");
					}
					// An update is started only when a download link is present; "is_update"
					// defaults to 0 when absent.
					if(!"".equals(link)){
						GameUpdateUtil util = GameUpdateUtil.getInstance(Global.gameContext);
						util.updateGame(link,down);
					}
				}	
			}
		}catch(Exception e){
	        e.printStackTrace();
		}
	}
	
	/**
	 * 获取智能弹窗广告列表
	 * @param data void
	 */
	private void getAdList(JSONObject data){
		try{
			if(data.has("getAdList")){
				JSONArray adList = data.getJSONArray("getAdList");
				// A non-empty list is parsed, cached and its images fetched by GameAdBiz; an empty
				// list clears the cached "init_ad" text instead.
				if(adList !=null && adList.length() >0){
					GameAdBiz gameAdBiz = GameAdBiz.getInstance(this.context);
					gameAdBiz.loadNetData(adList);	
					
					/**手游进行校验**/
					if(Constants.curDeveloperType ==Constants.UNITY_DEVELOPER){
						GameAdBiz biz = GameAdBiz.getInstance(Global.gameContext);
						biz.checkData();
					}
				}else{
					SharedPreferences spf = context.getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = spf.edit();
					editor.putString("init_ad", "");
					editor.commit();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			
			// A parse failure also blanks the cache, so GameAdBiz.getLocalData later finds no ads
			// rather than an older list.
			SharedPreferences spf = context.getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("init_ad", "");
			editor.commit();
		}
	}
	
	/**
	 * 获取充值后活动数据，无数据时清空缓存
	 * @param data void
	 */
	private void getRechargeList(JSONObject data){
		// The raw array text is stored under "activity_ad"; a missing, empty or unreadable
		// "getRecharge" ends in clearRechargeList.
		SharedPreferences sharePreferences = this.context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE); 
		try{
			if(data.has("getRecharge")){
				JSONArray activityAdArray = data.getJSONArray("getRecharge");
				if(activityAdArray !=null && activityAdArray.length() >0){
					SharedPreferences.Editor editor = sharePreferences.edit();
					editor.putString("activity_ad", activityAdArray.toString());
					editor.commit();
					return;
				}
			}
		}catch(Exception e){
	        e.printStackTrace();
		}
		
		this.clearRechargeList();
	}

	/**
	 * 清空充值后活动数据
	 * @return void
	 */
	private void clearRechargeList(){
		// Writes an empty string rather than removing the key, so readers see "" for no data.
		SharedPreferences sharePreferences = this.context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putString("activity_ad", "");
		editor.commit();
	}
	
	/**
	 * 获取邮件数据
	 * @param data void
	 */
	private void getMailList(JSONObject data){
		try{
			if(data.has("getMailList")){
				JSONArray mailArray = data.getJSONArray("getMailList");
				MailBiz.getInstance().getMailList(mailArray);		
			}
		}catch(Exception e){
	        e.printStackTrace();
		}
	}
}
