/*
 * Holds the init-ad list, built either from server JSON by loadNetData or from the cached text in
 * the "init_ad_file" preferences by getLocalData, and shows the ads that pass payment and time
 * rules in a GameAdNewDialog. loadNetData writes the cache, parses each entry and starts image
 * downloads. For Unity games, checkData asks the game about each charge-type ad with an
 * "IsCanDoCharge" message; replies come back through isShowAd, which collects rejected ids in tmp
 * and, once isCheckEnd is set, removes them from dataList and rewrites the cache. dataList, tmp
 * and isCheckEnd are shared between these calls on one singleton.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.models.AdData;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.GameAdNewDialog;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameAdBiz {
	
	private static GameAdBiz instance = null;
	
	/**
	 * Null means no ads are loaded, which makes the readers below fall back to the cache.
	 */
	private ArrayList<AdData> dataList = null;
	
	private Context context = null;
	
	private ImageDownloader downloader = null;
	
	private SharedPreferences spf = null;
	
	/**
	 * Ads the game rejected that still wait to be removed from dataList.
	 */
	private ArrayList<AdData> tmp = new ArrayList<AdData>();
	
	/**
	 * Set by checkData once every validation request has been sent; isShowAd removes entries only
	 * while it is true.
	 */
	private boolean isCheckEnd = false;
	
	private GameAdBiz(Context context){
		this.context = context;
		// The same preferences file AllParamBiz clears, so both classes share the "init_ad" cache.
		spf = context.getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
	}
	
	
	public static GameAdBiz getInstance(Context context){
		if(instance == null){
			instance = new GameAdBiz(context);
		}
		
		return instance;
	}
	
	/**
	 * 加载网络数据
	 * @param array
	 * @return void
	 */
	public void loadNetData(JSONArray array){
		try{
			// The raw text is cached before parsing, so if an element fails to parse the cache
			// still holds it while dataList is reset to null.
			if(array !=null && array.length() >0){
				this.dataList = new ArrayList<AdData>();
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("init_ad", array.toString());
				editor.commit();
				for(int i=0;i<array.length();i++){
					JSONObject obj = array.getJSONObject(i);
					// Each AdData gets its position in the server array as its index.
					AdData data = new AdData(i, obj);
					this.dataList.add(data);
				}
				
				if(this.dataList.size() >0){
					this.loadPic();
				}
			}else{
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("init_ad", "");
				editor.commit();
				this.dataList = null;
			}
		}catch(Exception e){
			e.printStackTrace();
			this.dataList = null;
		}
	}
	
	/**
	 * 加载图片
	 * @return void
	 */
	private void loadPic(){
		downloader = new ImageDownloader(this.context);
		for(AdData data : this.dataList){
			// Images are requested one by one; this class keeps no reference to the results.
			downloader.getPic(data.getImage());
		}
	}
	
	public ArrayList<AdData> getDataList(){
		return this.dataList;
	}
	
	
	/**
	 * 获取本地数据
	 * @return void
	 */
	public void getLocalData(){
		try{
			String jsonStr = spf.getString("init_ad", "");
			if("".equals(jsonStr)){
				this.dataList = null;
			}else{
				JSONArray array = new JSONArray(jsonStr);
				// An empty cached array leaves dataList as it was.
				if(array !=null && array.length() >0){
					this.dataList = new ArrayList<AdData>();
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						AdData data = new AdData(i, obj);
						this.dataList.add(data);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			this.dataList = null;
		}
	}
	
	
	/**
	 * 显示广告
	 * @return void
	 */
	public void showInitAd(){
		try{
			long curTime = (System.currentTimeMillis())/1000;//当前时间（秒）
			// Seconds elapsed since Global.regTime.
			long st = curTime - Global.regTime;
			int pay = 0;

			ArrayList<AdData> list1 = GameAdBiz.getInstance(Global.gameContext).getDataList();
			if(list1 !=null && list1.size() >0){
				ArrayList<AdData> tList = new ArrayList<AdData>();
				for(AdData tmpAd:list1){
					// An ad becomes eligible after its payTime in days; for 3 days rtime is
					// 3*86400 = 259200 seconds.
					long rtime = tmpAd.getPayTime()*24*60*60; //实际时间（天数转为秒）
					if (st >= rtime) {
						pay = tmpAd.getPay();
						// A negative pay targets players who have paid nothing, zero targets
						// everyone, and a positive pay needs a total at least that high; for pay
						// 30 a total of 50 qualifies and 20 does not.
						if (pay < 0 && Global.totalPrice<=0) {
							tList.add(tmpAd);
						}else if(pay == 0){
							tList.add(tmpAd);
						}else if(pay > 0 && Global.totalPrice>=pay){
							tList.add(tmpAd);
						}
					}
				}
				
				if(tList !=null && tList.size() >0){
					// Indices are renumbered 0..n-1 over the filtered ads before the dialog gets
					// them.
					for(int i=0;i<tList.size();i++){
						tList.get(i).setIndex(i);
					}
					
					new GameAdNewDialog(Global.gameContext, tList).show();
				}
				// Returns even when no ad passes the filter, so the cache and fallback below run
				// only when no list is loaded.
				return;
			}
			
			
			/**本地缓存读取**/
			GameAdBiz.getInstance(Global.gameContext).getLocalData();
			ArrayList<AdData> list2 = GameAdBiz.getInstance(Global.gameContext).getDataList();
			if(list2 !=null && list2.size() >0){
				ArrayList<AdData> tList = new ArrayList<AdData>();
				for(AdData tmpAd:list2){
					long rtime = tmpAd.getPayTime() * 24 * 60 * 60; //实际时间（天数转为秒）
					if (st >= rtime) {
						pay = tmpAd.getPay();
						if (pay < 0 && Global.totalPrice<=0) {
							tList.add(tmpAd);
						}else if(pay == 0){
							tList.add(tmpAd);
						}else if(pay > 0 && Global.totalPrice>= pay){
							tList.add(tmpAd);
						}
					}
				}
				
				if(tList !=null && tList.size() >0){
					for(int i=0;i<tList.size();i++){
						tList.get(i).setIndex(i);
					}
					
					new GameAdNewDialog(Global.gameContext, tList).show();
				}
				return;
			}
			
			// Reached only when neither the loaded list nor the cache holds any ads.
			SdkAPI.showInitAdByPositionT(0);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查数据
	 * @return void
	 */
	public void checkData(){
		try{
			if(this.dataList ==null || this.dataList.size() ==0){
				this.getLocalData();
			}
			
			if(this.dataList !=null && this.dataList.size()>0){
				this.isCheckEnd =  false;
				int size = this.dataList.size();
				for(int i=0;i<size;i++){
					AdData data = this.dataList.get(i);
					// Only type 6 ads with a non-empty validate value are checked, in the form
					// "validate|id|isShowAd", for example "abc|12|isShowAd".
					if(data.getType() == 6 && !"".equals(data.getValidate())){
						SingleAPI.sendMessageToUnity("IsCanDoCharge", data.getValidate()+"|"+data.getId()+"|"+"isShowAd");
					}
				}
				// 所有待校验的广告都已发给游戏
				this.isCheckEnd = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 是否显示广告
	 * @param id
	 * @param canDO	： false 时从广告列表中移除该广告
	 * @return void
	 */
	public synchronized void isShowAd(int id,boolean canDO){
		// An approved ad stays in the list; only rejections do any work.
		if(canDO){
			return;
		}
		
		if(this.dataList ==null || this.dataList.size()==0){
			this.getLocalData();
		}
		
		if(this.dataList !=null && this.dataList.size()>0){
			for(AdData data:this.dataList){
				// Only the first ad with a matching id is queued.
				if(data.getId() == id){
					this.tmp.add(data);
					break;
				}
			}
			
			// While isCheckEnd is false the id stays in tmp and is removed on a later call.
			if(this.isCheckEnd ==true){
				if(this.tmp !=null && this.tmp.size() >0){
					this.dataList.removeAll(tmp);
					this.tmp.clear();
					
					// The reduced list is written back so later getLocalData calls no longer load
					// the rejected ads.
					String jsonStr = new AdData().adToJson(dataList);
					SharedPreferences.Editor editor = this.spf.edit();
					editor.putString("init_ad", jsonStr);
					editor.commit();
				}
			}
		}
	}
	
}
