/*
 * Static bridge between a game, written in Java or Unity, and the SDK's business classes. One of
 * initAPI, initAPIT or initGameCenter must run first: it stores the first Activity in
 * Global.gameContext, resolves the app id and records the developer type, and almost every other
 * method reads that shared context. Most server calls come in pairs. A plain form blocks and
 * returns the server string. A "T" form runs the same call on a new Thread and hands a non-null
 * result to SingleAPI.sendMessageToUnity under the caller-supplied callback name. Dialogs and
 * toasts are posted as MSG_* codes to a per-Activity main-looper Handler from getHandler. Tokens
 * come from getToken, which starts fastLogin when no account exists.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obtalor.PaymentSdkV2.Log.ErrorLog;
import com.obtalor.PaymentSdkV2.Log.PageLog;
import com.obtalor.PaymentSdkV2.Log.StartLog;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.biz.GameAdBiz;
import com.obtalor.gamecenter.sdk.offline.biz.MailBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.biz.ZhengBaBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.CdKeyCallback;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.obtalor.gamecenter.sdk.offline.listener.UserMsgListener;
import com.obtalor.gamecenter.sdk.offline.log.ConsumeLog;
import com.obtalor.gamecenter.sdk.offline.models.Account;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;
import com.obtalor.gamecenter.sdk.offline.models.Protocol;
import com.obtalor.gamecenter.sdk.offline.ui.brower.NewBrowserDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ActivityCenterDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.FullDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.LotteryDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.RankListDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.PackageInfoUtil;
import com.obtalor.gamecenter.sdk.offline.utils.PathConfig;
import com.obtalor.gamecenter.sdk.offline.utils.PlayerConfig;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. The MSG_* codes below must stay distinct, because the Handler built in
 * getHandler picks its UI action by switching on msg.what alone.
 */
public class SdkAPI {
	private static final String TAG = "SdkAPI";
	/**
	 * 显示toast
	 */
	final static int MSG_SHOW_TOAST = 6;

	/**
	 * 显示初始广告
	 */
	private final static int MSG_SHOW_INIT_AD = 8;
	
	/**
	 * 显示unity传来的toast
	 */
	private final static int MSG_SHOW_UNITY_TOAST = 9;
	
    /**
     * 显示邮件
     */
	private static final int MSG_SHOW_MAIL = 12;

	/**
	 * 输入兑换码
	 */
	private static final int MSG_SHOW_CDKEY = 14;
	
	/**
	 * 客户自定义位置显示
	 */
	private static final int MSG_SHOW_INIT_BY_POSITION = 15;
	 
	/**
	 * 抽奖页
	 */
	private static final int MSG_SHOW_LOTTERY_PAGE = 22;
	 

	/**
	 * 显示排行榜页面
	 */
	private static final int MSG_SHOW_RANK_PAGE = 30;

	/**
	 * 显示活动页
	 */
	private static final int MSG_SHOW_ACTIVITY_PAGE = 20;

	/**
	 * 全屏广告
	 */
	private static final int MSG_SHOW_FULL_PAGE = 31;
	/**
	 * Set only by initAPIT. initGameCenter's worker thread sends "1" to this Unity callback after
	 * its fast login, and skips it when the value is null or empty.
	 */
	private static String unityCallback = null ;
	/**
	 * Guards fastLogin so that only one login runs at a time. A concurrent caller gets null back
	 * instead of starting a second login.
	 */
	private static final AtomicBoolean isLoging = new AtomicBoolean(false);
	

	/**
	 * Holds one Handler per Activity, created lazily by getHandler, so repeated posts for the same
	 * Activity reuse one main-looper Handler.
	 */
	private static final HashMap<Activity,Handler> handlers = new HashMap<Activity,Handler>();
	
	
	

	/**
	 * 初始化API
	 * @param context   activity
	 * @param appId     appid
	 * @param callback  完成的回调
	 */
	public static void initAPIT(final Activity context,final int appId,final String callback) {

		// Same setup as initAPI, except that it marks the game as Unity and stores the callback.
		// The callback is not called here; initGameCenter's background thread sends "1" to it
		// later.
		initData(context,appId);

		Constants.curDeveloperType = Constants.UNITY_DEVELOPER;

		unityCallback = callback;

		Log.d("debug", (context==null?"null":"not null")+" init start + appId = "+appId+" callback ="+callback);

	}

	/**
	 * 返回本地保存的所有参数，json格式，没有数据时返回空串
	 * @param context  activity
	 * @return json数据
	 */
	public static String GetUserData(Context context){
		// Every entry in the SharedPreferences file named after the package becomes a
		// string-valued JSON field. For example, {level=3, name=a} gives {"level":"3","name":"a"},
		// because each value goes through toString.
		JSONObject json = new JSONObject();
		try {
			SharedPreferences sp = context.getSharedPreferences(
					context.getPackageName(), Context.MODE_PRIVATE);
			Map<String, ?> infos = sp.getAll();

			// With no stored data the result is "", not "{}". Callers must treat the empty string
			// as "no data" rather than parse it.
			if (infos == null || infos.size() == 0) {
				return "";
			}
			Iterator<String> iterator = infos.keySet().iterator();
			while (iterator.hasNext()) {
				// The per-key catch skips only the entry that failed, for example a null value
				// whose toString throws, and keeps the rest.
				try {
					String key = iterator.next();
					json.put(key, infos.get(key).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString() ;
	}

	/**
	 * 获取AppID值
	 * @return appid
	 */
	public static int getAppId(){
		Log.i(TAG, "getAppId()");
		// Holds the id resolved by initData. Before any init call it is whatever Global starts
		// with.
		return Global.appId ;
	}

	/**
	 * 初始化方法
	 * @param context activity
	 * @param appId id
	 */
	public static void initAPI(Activity context,int appId)
    {
		initData(context,appId);
		Constants.curDeveloperType = Constants.JAVA_DEVELOPER ;


		Log.d("debug", (context==null?"null":"not null")+" init start + appId = "+appId);

    }


	/**
	 * Shared setup for all three init entry points. It must run before any call that uses
	 * Global.gameContext, the app id, PathConfig or the login type.
	 */
	private static void initData(Activity context,int appId){
		// Logging is set up first so the Log calls made by the rest of the init work have a
		// target.
		Log.initLog(context);

		// Only the first Activity is kept. Later init calls with a different Activity leave the
		// stored context unchanged.
		if(Global.gameContext==null)
			Global.gameContext = context;
		try {
	        // The id from Utils.getAppId wins. The appId argument is used only when that value
	        // cannot be parsed as an int. For example, initGameCenter passes -1, so a missing or
	        // non-numeric configured id leaves appId and gameId at -1.
	        Global.appId = Integer.parseInt(Utils.getAppId(context));
	        Global.gameId = Global.appId;
        } catch (Exception e) {
	        Global.appId = appId;
	        Global.gameId = appId;
        }
		
		// The login type is looked up once, while it still has the -1 marker. Later inits keep the
		// stored value.
		if (Global.loginType == -1) {
			Global.loginType = new PlaneBiz(context).getLoginType();
		}
		PathConfig.init(context);
		// Each init call records the current time as the player's last login time.
		PlayerConfig.saveLastLoginTime(context, System.currentTimeMillis());
		
	}
	

	/**
	 * 初始化游戏中心
	 * @param context
	 */
	public static void initGameCenter(Activity context)
    {
		// Passes -1 because game-center init depends on the id that Utils.getAppId resolves inside
		// initData.
		initData(context,-1);

	    // Start-log step "104" is written before detection and "105" after the background work.
	    // Step "106", written by getAdPage, is the one that triggers an upload.
	    writeLog("GameLog", "104");
	    
		// Detects Unity by whether the UnityPlayer class can be loaded. Catching Throwable also
		// covers linkage errors, and either failure selects the Java developer type.
		try {
			Class.forName("com.unity3d.player.UnityPlayer");
			//是unity游戏
			Constants.curDeveloperType = Constants.UNITY_DEVELOPER ;
		} catch (Throwable e) {
			e.printStackTrace();
			Constants.curDeveloperType = Constants.JAVA_DEVELOPER ;
		}

		Log.d("debug", " initGameCenter start");

		// The login and the parameter fetch block, so they run off the caller's thread. fastLogin
		// comes first so that the getToken call inside getAllParam can find an account.
		new Thread(){
            @Override
            public void run() {
            	/**
            	 * 初始化游戏中心时候自动登陆
            	 */
    			
            	fastLogin();
				
				// "1" is sent whether or not the fast login returned an account, so Unity learns
				// only that init finished.
				if(unityCallback!= null && !"".equals(unityCallback)){
					SingleAPI.sendMessageToUnity(unityCallback, "1");
				}
				//读取最新的参数数据
				AllParamBiz.getInstance(getContext()).getAllParam(getToken());
				writeLog("GameLog", "105");
            };
        }.start();
    }
	
	/**
	 * The Class.forName probe throws a catchable ClassNotFoundException when the payment log
	 * classes are absent. That stops the StartLog calls from being reached. Entries look like
	 * startnum_item, so start number 3 with item "104" gives "3_104".
	 */
	private static void writeLog(String app,String item)
	{
		try {
			Class.forName("com.obtalor.PaymentSdkV2.Log.StartLog") ;
    		StartLog.writeLog(StartLog.getStartnum(getContext())+"_"+item );
    		// Only step "106" uploads the accumulated start log. The other steps are written
    		// locally.
    		if (item.equals("106")) {
    			StartLog.upload();
			}
		
      } catch (Exception e) {
	        e.printStackTrace();
      }
	}
	
	/**
	 * Counts views per page id in Global.pageLogJson, keyed by the id as a string. The first call
	 * with 5 gives {"5":1} and the second gives {"5":2}. The whole cumulative object is then
	 * written out again.
	 */
	public static void writePageLog(int pageid){
		try {
			if(Global.pageLogJson == null)
				Global.pageLogJson = new JSONObject();
			if(Global.pageLogJson.has(pageid+""))
			{
				int count = Global.pageLogJson.getInt(pageid+"");
				Global.pageLogJson.put(pageid+"",count+1);
			}
			else
			   Global.pageLogJson.put(pageid+"",1);
			
			  try {
					// The same class probe as writeLog keeps the page log optional. The counting
					// above still happens when PageLog is unavailable.
					Class.forName("com.obtalor.PaymentSdkV2.Log.PageLog") ;
					PageLog.init(getContext(), "log/PageLog", 0);
					PageLog.writeLog(Global.pageLogJson.toString());
		      } catch (Exception e) {
			        e.printStackTrace();
		      }
			  Log.i("Payment", Global.pageLogJson.toString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Blocking form. It needs a thread where a network wait is acceptable, because the token
	 * lookup and PlaneBiz call run inline.
	 */
	public static String pkBaomin(String type) {
		String token = getToken();
		return new PlaneBiz(Global.gameContext).pkBaomin(token, type);
	}
	
	/**
	 * Every "T" wrapper in this class follows this pattern. A fresh thread fetches the token,
	 * calls PlaneBiz, and forwards the reply to the named Unity method only when both callback and
	 * reply are non-null. Otherwise Unity hears nothing.
	 */
	public static void pkBaominT(final String type,final String callback) {
        new Thread(){
            @Override
            public void run() {
            	String token = getToken();
        		String reStr = new PlaneBiz(Global.gameContext).pkBaomin(token, type);
        		if(callback!=null && reStr!=null){
        			SingleAPI.sendMessageToUnity(callback, reStr);
        		}
            };
        }.start();
	}
	
	
	/**
	 * 保存竞技积分
	 * @param pkScore
	 * @return
	 */
	public static String addPkScore(String pkScore){
		String token = getToken();
		return new PlaneBiz(Global.gameContext).addPkScore(token, pkScore);
	}
	

	/**
	 * 保存竞技积分
	 * @param pkScore
	 * @param callback
	 */
	public static void addPkScoreT(final String pkScore,final String callback){
		new Thread(){
            @Override
            public void run() {
            	String token = getToken();
        		String reStr = new PlaneBiz(Global.gameContext).addPkScore(token, pkScore);
        		if(callback!=null && reStr!=null){
        			SingleAPI.sendMessageToUnity(callback, reStr);
        		}
            };
        }.start();		
	}
	
	

	
	
	/**
	 * 得到兑换码数据
	 * @param exchange
	 */
	public static String getCDKey(String exchange){
		Log.i(TAG,"getCDKey cdkey="+exchange);
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getCDKey(token, exchange);
	}
	
	public static void getCDKeyT(final String exchange,final String callback){
		Log.i(TAG,"getCDKeyT cdkey="+exchange+" callback="+callback);
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).getCDKey(token, exchange);
				if(callback!=null && reStr!=null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	
	//用来存储最近一次获取的商品数据
	public static String  PacklistString ="";
	/**
	 * Written only by getMonthpaycodeT. No getter here reads it back.
	 */
	public static String  Monthpaycode =""; 

	
	/**
	 * 获取商品列表数据
	 * @return
	 */
	public static String getPacksList(){
		Log.i(TAG, "getPacksList");
		// Overwrites the shared cache even when the fetch returns null.
		PacklistString = new PlaneBiz(Global.gameContext).getPacksList();
		return PacklistString;
	}
	
	public static void getPacksListT(final String callback){
		Log.i(TAG, "getPacksListT callback="+callback );
		new Thread(){
			public void run() {
				PacklistString = new PlaneBiz(Global.gameContext).getPacksList();
				if(callback!= null && PacklistString != null){
					SingleAPI.sendMessageToUnity(callback, PacklistString);
				}
			};
		}.start();
	}
	
	
	public static void getMonthpaycodeT(final String callback){
		Log.i(TAG, "getMonthpaycodeT callback="+callback );
		new Thread(){
			public void run() {
				Monthpaycode = new PlaneBiz(Global.gameContext).getMonthList();
				Log.i(TAG, "Monthpaycode ="+Monthpaycode);
				if(callback!= null && Monthpaycode!=null){
					SingleAPI.sendMessageToUnity(callback, Monthpaycode) ;
				}
			};
		}.start();
	}
	
	
	
	/**
	 * 返回本地缓存数据
	 * @return
	 */
	public static String getPackListStr(){
		return PacklistString;
	}
	
	/**
	 * 把游戏参数提交到服务器
	 * @param gamejson
	 */
	public static void getGameParam(final String gamejson){
		// Fire and forget: gamejson is sent with the token on a worker thread, and the PlaneBiz
		// result is discarded, so the caller gets no reply.
		Log.i(TAG, "getGameParam gamejson ="+gamejson);
		
		new Thread(){
			public void run() {
				String token = getToken();
					new PlaneBiz(Global.gameContext).getGameParam(token,gamejson);

			};
		}.start();
	}
	
	public static String  getEncryptionData(String str) {
		// Returns EncryptUtil's output for the given text. The same call encrypts the list and
		// data parameters passed to the web dialogs below.
		return EncryptUtil.encrypt(str);
	}
	
	public static String getRate(String score){
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getRate(token, score);
	}
	
	public static void getRateT(final String score,final String callback) {
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).getRate(token, score);
				if(callback != null && reStr!=null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
				
			};
		}.start();
	}
	
	public static String addRankData(String text) {
		Log.i(TAG, "addRankData score ="+text) ;
		String token = getToken();
		return new PlaneBiz(Global.gameContext).addRankData(token, text);
	}
	
	
	public static void addRankDataT(final String text,final String callBack) {
		Log.i(TAG, "addRankDataT score ="+text+" callback="+callBack);
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).addRankData(token, text);
				if(callBack != null && reStr != null){
					SingleAPI.sendMessageToUnity(callBack, reStr);
				}
			};
		}.start();
	}
	
	/**
	 * 不能使用
	 * @param text
	 * @param callBack
	 */
	@Deprecated
	public static void addRankDataJ(final String text , final CallBack callBack) {
		Log.i(TAG, "addRankDataJ score="+text+" callback="+callBack);
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).addRankData(token, text);
				callBack.finish(reStr);
			};
		}.start();
		ShowTip(false,"-addRankDataJ方法已过时，请及时改成addRankDataT");
	}
	
	
	public static String  addRankDataNew(String score){
		Log.i(TAG, "addRankDataNew score ="+score) ;
		String token = getToken();
		return new PlaneBiz(Global.gameContext).addRankDataNew(token, score);
	}
	
	public static void  addRankDataNewT(final String score,final String callBack){
		Log.i(TAG, "addRankDataNewT score ="+score+" callback="+callBack) ;
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).addRankDataNew(token, score);
				if(callBack!=null && reStr!=null){
					SingleAPI.sendMessageToUnity(callBack, reStr);
				}
				
			};
		}.start();
	}
	
	@Deprecated
	public static void uploadRankDataT(final String callBack) {
		Log.i(TAG, "uploadRankDataT callBack ="+callBack) ;
		new Thread(){
			public void run() {
				String token = getToken();
				// Uploads the fields collected by the setGame* setters: Global.rankData is
				// serialized with toJson and sent through addRankDataNew.
				String reStr = new PlaneBiz(Global.gameContext).addRankDataNew(token, Global.rankData.toJson(Global.rankData));
				if(callBack!=null && reStr!=null){
					SingleAPI.sendMessageToUnity(callBack, reStr);
				}
				
			};
		}.start();
		ShowTip(false,"-uploadRankDataT 方法已过时，请使用addRankDataT以便SDK可以统一化接口");
	}
	
	
	
	@Deprecated
	public static String  uploadRankData(){
		Log.i(TAG,"uploadRankData") ;
		ShowTip(false,"-uploadRankData 方法已过时，请使用addRankData以便SDK可以统一化接口");
		String token = getToken();
		return new PlaneBiz(Global.gameContext).addRankDataNew(token,Global.rankData.toJson(Global.rankData));
	}
	
	public static String  getAddRank(String count){
		Log.i(TAG, "getAddRank type:"+count);
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getAddRank(token,count);
	}
	
	public static void  getAddRankT(final String count,final String callback){
		Log.i(TAG, "getAddRankT type:"+count);
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).getAddRank(token,count);
				if(callback!=null && reStr!=null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
				
			};
		}.start();
	}
	
	public static String  getPuzzlePieces(){
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getPuzzlePieces(token);
	}
	
	public static void  getPuzzlePiecesT(final String callback){
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).getPuzzlePieces(token);
				if(callback!=null && reStr !=null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
				
			};
		}.start();
	}
	
	@Deprecated
	public static String addRechargeLog(String content){
		ShowTip(false,"-当前游戏不应该直接调用该方法，需要通过各种日志对应的LogAPI.initLogT初始化一个日志，LogAPI.set" +
				"xxx方法设置数据之后，调用LogAPI.sendLog发送日志");
		String token = getToken();
		return new PlaneBiz(Global.gameContext).addRechargeLog(token, content);
	}
	
	@Deprecated
	public static void  addRechargeLogT(final String content,final String callback) {
		ShowTip(false,"-当前游戏不应该直接调用该方法，需要通过各种日志对应的LogAPI.initLogT初始化一个日志，LogAPI.set" +
				"xxx方法设置数据之后，调用LogAPI.sendLog发送日志");
		new Thread(){
			public void run() {
				String token = getToken();
				String reStr = new PlaneBiz(Global.gameContext).addRechargeLog(token, content);
				if(callback != null && reStr!= null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	
	@Deprecated
	public static String  getLogInit(){
		ShowTip(false,"-当前的所有日志开关由底层进行判断，游戏直接调用LogAPI的方法进行发送，至于最终发不发送由SDK来控制");
		// Polls Constants.logInitJson once a second while it equals "". It gives up after the 61st
		// sleep, when secondTime reaches 61, and returns "" then. A null value does not equal "",
		// so it returns null at once. The caller's thread is blocked for the whole wait.
		int  secondTime = 0 ;
		while("".equals(Constants.logInitJson)){
			try{
				Thread.sleep(1000);
				secondTime++;
				if(secondTime>60){
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return Constants.logInitJson ;
	}
	
	@Deprecated
	public static void  getLogInitT(final String callback){
		new Thread(){
			public void run() {
				String reStr = getLogInit();
				// Unlike most wrappers, only a null callback is skipped, so Unity can receive an
				// empty reply after a timeout.
				if(callback!= null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
				
			};
		}.start();
	}
	
	public  static void getZhengBaiSaiT(final String type,final String callback){
		Log.i(TAG, "getZhengBaiSaiT type="+type+" callback="+callback);
		new Thread(){
			public void run() {
				// Both ZhengBaBiz wrappers forward the reply without null checks on the callback
				// or the reply.
				String reStr = ZhengBaBiz.getInstance(Global.gameContext).getZhengBaiSai(type, getToken());
				SingleAPI.sendMessageToUnity(callback, reStr);
			};
		}.start();
	}
	

	
	/**
	 * 保存积分接口
	 * @param scoreData
	 * @param type
	 * @param callback
	 */
	public static void addScoreT(final String scoreData,final String type ,final String callback){
		Log.i(TAG, "addScoreT data="+scoreData+" type="+type+" callback="+callback) ;
		new Thread(){
			public void run() {
				String reStr = ZhengBaBiz.getInstance(Global.gameContext).addScore(scoreData, type,getToken());
				SingleAPI.sendMessageToUnity(callback, reStr);
			};
		}.start();
	}
	
	
	/**
	 * 设置用户名
	 */
	public static String updateNickName(String nickname) {
		// Passes an empty phone number, so only the nickname changes through updateUser.
		return updateUser(nickname,"");
	}
	
	/**
	 * 设置用户名
	 * @param nickname
	 * @param callback
	 */
	public static void updateNickNameT(final String nickname,final String callback) {
		new Thread(){
			public void run() {
				String reStr = updateNickName(nickname);
				SingleAPI.sendMessageToUnity(callback, reStr);
			}
		}.start();
	}
	
	

	
	/**
	 * 更新用户的个人信息
	 * @param nickname
	 * @param phoneNum
	 * @return
	 */
	public static String updateUser(String nickname,String phoneNum){
		Log.i(TAG, "updateUser (nickName="+nickname+")"+" (phoneNumber="+phoneNum+")") ;
		// After the server call, the local login record is updated to match whenever the reply
		// reports success.
		String reStr =  new AccountBiz(Global.gameContext).updateUser(nickname, phoneNum, getToken());
		synLocalNickname(reStr, nickname);
		return reStr ;
	}
	
	
	
	
	/**
	 * 更新用户的个人信息
	 * @param nickname
	 * @param phoneNum
	 * @param callback
	 */
	public static void updateUserT(final String nickname,final String phoneNum,final String callback){
		
		new Thread(){
			public void run() {
				String reStr =  updateUser(nickname, phoneNum);
				SingleAPI.sendMessageToUnity(callback, reStr);
				
			};
		}.start();
	}
	
	/**
	 * 如果服务器返回成功 同步本地的用户名
	 * @param response
	 * @param nickName
	 */
	private static void  synLocalNickname(String response,String nickName){
		// The reply must be JSON with an integer "status". {"status":1} saves the new nickname
		// into the current account, or into the last login record when none is current.
		// {"status":0}, a missing status, or unparseable text leaves local data unchanged.
		try {
			JSONObject reqJObject = new JSONObject(
					response);
			if (reqJObject.has("status")) {
				int status = reqJObject.getInt("status");
				if (status > 0) {
					Account account = Global.curAccount ;
					if (account == null) {
						account = new AccountBiz(Global.gameContext)
								.getLastLoginRecord();
					}
					if (account != null) {
						account.nickname = nickName;
						new AccountBiz(Global.gameContext)
								.saveLoginRecord(account);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/** 
     * 获取竞技配置项
     * @param callback 回调结果
     */
	public static void getJingJiConfigT(final String callback) {
		Log.i(TAG, "getJingJiConfigT (callback="+callback+")") ;
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getJingJiConfig(getToken());
				SingleAPI.sendMessageToUnity(callback, reStr);
			};
		}.start();
	}
	
	/**
     * 将竞技积分加密后加入到玩家
     * @param score 积分 
     * @param callback 回调结果
     */	
	public static void addJingJiScoreT(final String score,final String callback) {
		Log.i(TAG, "addJingJiScoreT (data= "+score+") (callback="+callback+")") ;
		new Thread(){
			public void run() {
				try {
					// The score is encrypted before upload. Any exception from encryption or the
					// request is swallowed, and then no callback is sent.
					String encryptScore = EncryptUtil.encrypt(score);
					String reStr = new PlaneBiz(Global.gameContext).addJingJiScore(getToken(),encryptScore);
					SingleAPI.sendMessageToUnity(callback, reStr);
                } catch (Exception e) {
	                e.printStackTrace();
                }
			};
		}.start();
	}
	
	/**
     * 获取竞技排行榜
     * @param limit 限制条数
     * @param callback 回调结果
     */
	public static void getJingJiRankT(final String limit,final String callback) {
		Log.i(TAG, "getJingJiRankT (limit= "+limit+") (callback="+callback+")") ;
		new Thread(){
			public void run() {
				// Unlike the other JingJi calls, the rank query passes no token.
				String reStr = new PlaneBiz(Global.gameContext).getJingJiRank(limit);
				SingleAPI.sendMessageToUnity(callback, reStr);
			};
		}.start();
	}

	/**
     * 获取竞技奖励
     * @param callback 回调结果
     */
	public static void getJingJiRewardT(final String callback) {
		Log.i(TAG, "getJingJiRewardT (callback="+callback+")") ;
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getJingJiReward(getToken());
				SingleAPI.sendMessageToUnity(callback, reStr);
			};
		}.start();
	}
	

	/**
	 * 将玩家游戏数据保存至服务器
	 * @param gameData 游戏数据
	 * @param callback 回调函数
	 */
	public static void gameArchiveT(final String gameData ,final String callback) {
		Log.i(TAG, "gameArchiveT()  ===>  (gameData="+gameData+" ) (callback = "+callback+")");
		new Thread(){
			public void run() {
				// The archive, the PvP calls and shareApp below pass no token to PlaneBiz.
				String reStr = new PlaneBiz(Global.gameContext).gameArchive(gameData);
				if(callback != null && reStr!= null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	/**
	 * 获取pvp匹配用户列表
	 * @param count
	 * @param score
	 * @param callback 回调函数
	 */
	public static void getPvpUserListT(final String count,final String score ,final String callback){
		Log.i(TAG, "getPvpUserListT()  ===>  (count="+count+") (score = "+score+") (callback="+callback+")");
		
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getPvpUserList(count,score);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	/**
	 * 获取pvp用户的数据
	 * @param fuid 用户id
	 * @param callback 回调函数
	 */
	public static void getPvpUserDataT(final String fuid,final String callback){
		Log.i(TAG, "getPvpUserDataT()  ===>  (fuid="+fuid+") (callback="+callback+")");
		
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getPvpUserData(fuid);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	
	/**
	 * 增加玩家的PvP积分
	 * @param winCount 当前的胜利场次
	 * @param score 玩家增加的积分
	 * @param result 比赛结果
	 * @param callback 回调函数
	 */
	public static void addPvpScoreT(final String winCount,final String score ,final String result,final String callback){
		Log.i(TAG, "addPvpScoreT()  ===>  (count="+winCount+") (score="+score+") (result="+result+") (callback="+callback+")");
		
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).addPvpScore(winCount,score,result);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	/**
	 * 分享应用
	 * @param type
	 * @return JSON 分享内容
	 */
	public static String shareApp(String type){
		return new PlaneBiz(Global.gameContext).shareApp(type);
	}	
	public static void shareAppT(final String type,final String callback){
		new Thread(){
			public void run() {
				String reStr = shareApp(type);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
		
	}	
	
	
	/**
	 * 获取pvp排名信息
	 * @param offset 偏移量
	 * @param limit 限制条数
	 * @param callback 回调函数
	 */
	public static void getPvpRankT(final String offset,final String limit ,final String callback){
		Log.i(TAG, "getPvpRankT()  ===>  (offset="+offset+") (limit="+limit+") (callback="+callback+")");
		new Thread(){
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getPvpRank(offset,limit);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();		
	}
	
	
	/**
	 * 请求转盘配置数据
	 * @param data
	 * @param payLimit
	 * @param callback
	 */
	public static void activityConfig(final String data ,final String payLimit ,final String callback){
		Log.i(TAG, "activityConfig (data="+data+") (payLimit="+payLimit+")(callback="+callback+")");
		new Thread(){
			public void run() {
				try {
					// Sends the reply without null checks. An exception here only prints a stack
					// trace, so Unity gets no reply.
					String reStr = new PlaneBiz(Global.gameContext).activityConfig(data,payLimit,getToken());
					SingleAPI.sendMessageToUnity(callback, reStr);
	            } catch (Exception e) {
		            e.printStackTrace();
	            }
			};
		}.start();
	}
	
	/**
	 * 提交大转盘结果，返回数据中isInGame不为1时刷新邮件列表
	 * @param data
	 * @param payLimit
	 * @param callback
	 */
	public static void luckyWheelResult(final String data ,final String payLimit ,final String callback){
		Log.i(TAG, "luckyWheelResult (data="+data+") (payLimit="+payLimit+")(callback="+callback+")");
		new Thread(){
			@Override
			public void run() {
				try {
					// A null result gives Unity "". Otherwise the reply is forwarded whole. Before
					// that, the mail list is refreshed when data.isInGame exists and is not 1.
					// {"data":{"isInGame":0}} refreshes mail; {"isInGame":1} or a missing field
					// does not.
					JSONObject jObject = new PlaneBiz(Global.gameContext).luckyWheelResult(data, payLimit,getToken());
					if (jObject == null) {
						SingleAPI.sendMessageToUnity(callback, "");
					} else {
						if (jObject.has("data")) {
							JSONObject dataJSON = jObject.getJSONObject("data");
							// If "data" is not a JSON object or isInGame is not numeric, the
							// getter throws, the catch swallows it, and the callback is never
							// sent.
							if (!(dataJSON == null || !dataJSON.has("isInGame") || dataJSON.getInt("isInGame") == 1)) {
								MailBiz.getInstance().getMailList(getToken());
							}
						}
						SingleAPI.sendMessageToUnity(callback, jObject.toString());
					}
	            } catch (Exception e) {
		            e.printStackTrace();
	            }
			};
		}.start();
	}

	
	/**
	 * 获取游戏的data
	 * @return
	 */
	public static JSONObject getGameInfo(){
		Log.i(TAG, "getGameInfo");
		String token = getToken();
		// An empty uid string is passed here. The overload below sends the given uid as text.
		return new PlaneBiz(Global.gameContext).getGameInfo(token,"");
	}

	
	/**
	 * 获取指定uid的游戏data
	 * @param uid 查询uid的数据
	 */
	public static JSONObject getGameInfo(int uid){
		Log.i(TAG, "getGameInfo uid="+uid);
		
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getGameInfo(token,uid+"");
	}

	
	/**
	 * 获取竞技人数
	 * @return
	 */
	public static String getPkUserCount(){
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getPkUserCount(token);
	}
	public static void getPkUserCountT(final String callback){
		new Thread(){
			public void run() {
				String reStr = getPkUserCount();
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
		}.start();
	}
	
	
	/**
	 * 获取模块配置
	 * @param userLv
	 * @return
	 */
	public static String getModelConfig(String userLv){
		// This tip has no "-" prefix, so ShowTip appends the "marked unusable, about to be
		// removed" wording. Through getModelConfigT the tip is posted from a worker thread.
		ShowTip(false,"getModelConfig");
		String token = getToken();
		return new PlaneBiz(Global.gameContext).getModelConfig(token,userLv);
	}
	
	public static void getModelConfigT(final String userLv,final String callback){
		new Thread(){
			
			public void run() {
				String reStr = getModelConfig(userLv);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
			
		}.start();
	}
	
	/**
	 * 购买记录
	 * @param goods
	 * @param ispay
	 * @return
	 */
	public static String rechargeGoods(String goods ,String ispay){
		String  token = getToken();
		return new PlaneBiz(Global.gameContext).rechargeGoods(token, goods, ispay);
	}
	public static void rechargeGoodsT(final String goods ,final String ispay,final String callback){
		new Thread(){
			
			public void run() {
				String reStr = rechargeGoods(goods, ispay);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
			
		}.start();
		
	}
	
	
	/**
	 * 添加奖励
	 * @param type 类型
	 * @param callback
	 */
	
	public static void addRewardsT(final String type,final String callback){
		new Thread(){
			
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).addRewards(getToken(), type);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
			
		}.start();
		
	}
	
	
	/**
	 * 获取推广图数据
	 * @param callback
	 */
	public static void getCollectionDataT(final String callback){
		new Thread(){
			
			public void run() {
				String reStr = new PlaneBiz(Global.gameContext).getCollectionData();
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
			
		}.start();
	}

	public static String getScoreList(String type){
		return new PlaneBiz(Global.gameContext).getScoreList(getToken(),type);
	}
	
	public static void getScoreListT(final String type,final String callback){
		new Thread(){
			
			public void run() {
				String reStr = getScoreList(type);
				if(callback != null && reStr != null){
					SingleAPI.sendMessageToUnity(callback, reStr);
				}
			};
			
		}.start();
	}

	public static void isSendShiWuT(final String gid, final String data,final String payLimit,final int type,final String callback) {
		Log.i(TAG, "isSendShiWuT (gid="+gid+") (data="+data+") (payLimit="+payLimit+") (type="+type+")(callback="+callback+")");
		new Thread(){
			public void run() {
				try {
					String reStr = new PlaneBiz(Global.gameContext).isSendShiWu(gid, data, payLimit, type,getToken());
					// Type 1 refreshes the mail list and never calls the Unity callback. Every
					// other type forwards the reply without a null check.
					if (type == 1) {
						MailBiz.getInstance().getMailList(getToken());
					} else {
						SingleAPI.sendMessageToUnity(callback, reStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	public static void  getRankPage(String time) {
		// A null or empty time becomes "0", because the handler calls msg.obj.toString() when it
		// builds RankListDialog.
		if (time==null|| "".equals(time)) {
			time="0";
		}
		Message msg = new Message() ;
		msg.what = MSG_SHOW_RANK_PAGE ;
		msg.obj = time ;
		// Global.gameContext must hold an Activity, which initData ensures. Calling this before
		// init makes the cast or getHandler fail.
		getHandler((Activity) Global.gameContext).sendMessage(msg);
	}
	
	public static void getAdPage() {
	    writeLog("GameLog", "106");
		Log.i(TAG, "getAdPage()");
		// Serializes the data gathered by the setPlayer* setters into Global.activityList, then
		// copies its totalPrice, if present, into Global.totalPrice.
		Global.activityList = Global.activityData.toJson(Global.activityData);
		Log.i(TAG, Global.activityList.toString()) ;
		try {
			JSONObject activityJson = new JSONObject(Global.activityList);
			if( activityJson.has("totalPrice")){
				Global.totalPrice = activityJson.getInt("totalPrice") ;
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
		// The init ad is posted only when the network is up. The full-page dialog below depends
		// only on Global.isShowFullPage, not on the network.
		if (!SysCaller.isNetWorking(Global.gameContext)) {
			Log.i(TAG, "GameAd no net");
		}else{
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_AD);
		}
		if (Global.isShowFullPage) {
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_FULL_PAGE);
		}
		
	}
	
	/**
	 * @return 有活动数据时显示活动页并返回true
	 */
	public static boolean getActivityPage() {
		// Returns true only when ActivityCenterBiz already holds at least one entry and the page
		// message was posted. The handler checks the list again on the main thread before choosing
		// a dialog.
		Log.i(TAG, "getActivityPage");
		boolean isInGame =false ;
		ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance(Global.gameContext).activityCenters ;
		if(activityCenters!=null&&activityCenters.size()!=0){
			isInGame=true ;
			 Global.activityList = Global.activityData.toJson(Global.activityData);
			 getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_ACTIVITY_PAGE);
		}else{
			isInGame=false ;
		}
		
		return isInGame ;
		
	}
	
	
	/**
	 * @param activityList
	 * 弃用 需要获取活动页数据之后在进行判断
	 */
	@Deprecated
	public static boolean showActivityPageT(String activityList) {
		ShowTip(false, "-showActivityPageT方法已经被标识为过时方法,应该改用getActivityPage进行调用，具体调用流程可查看后台文档或者咨询相应人员");
		boolean isInGame =false ;
		Log.i(TAG, "showActivityPageT list="+activityList);
		ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance(Global.gameContext).activityCenters ;
		if(activityCenters!=null&&activityCenters.size()!=0){
			isInGame=true ;
			 // Unlike getActivityPage, the caller's string replaces Global.activityList instead of
			 // a fresh serialization of Global.activityData.
			 Global.activityList = activityList;
			 getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_ACTIVITY_PAGE);
		}else{
			isInGame=false ;
		}
		return isInGame;
	}
	
	
	
	public static void showWebPage(String id) {
		Log.i(TAG, "id = "+id );
		// The base URL comes from UrlUtils' configuration, with the literal as the fallback key.
		// The activity data is encrypted before it goes in the params.
		String url = UrlUtils.getInstance(Global.gameContext).getUrlConfig("http://games.example:8100/activity/");
		Global.activityList = Global.activityData.toJson(Global.activityData);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", EncryptUtil.encrypt(String.valueOf(Global.activityList)));
		params.put("id", id);
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void showLotteryPage(int all,int free) {
		Log.i(TAG, "showLotteryPage goldNum="+all+" diamondNum="+free) ;
		Message msg = new Message() ;
        msg.what = MSG_SHOW_LOTTERY_PAGE ;
        // arg1 and arg2 reach LotteryDialog in this order, so the two counts must not be swapped.
        msg.arg1 = all ;
        msg.arg2 = free ;
        getHandler((Activity) Global.gameContext).sendMessage(msg);
		
	}
	
	public static void showKefu(){
		 Log.i( TAG,"showKefu");
		String url = "http://games.example:8100/bear/index.php?m=Top&a=kefu" ;
		HashMap<String, String> params = new HashMap<String, String>();
		// Opens the support page with an empty parameter map.
		SingleAPI.showWebViewByDialog(url, params);
	}

	
	public static void getMailList(){
		Log.i( TAG,"getMailList");
		FuncUnknown("getMailList");
		MailBiz mailBiz = MailBiz.getInstance() ;
		// Runs the mail fetch on the calling thread. The FuncUnknown toast appears only on the
		// special channel.
		mailBiz.getMailList(getToken());
	}
	
	public static int getNeverReadMailNum(){
		 Log.i( TAG,"getNeverReadMailNum");
	 	 return MailBiz.getInstance().getNeverReadMailNum();
	}
	
	public static void  getMailPage() {
		Log.i(TAG, "getMailPage");
	    // Refreshes Global.activityList before posting. The handler then opens MailDialog with no
	    // close listener.
	    Global.activityList = Global.activityData.toJson(Global.activityData);
		Message msg = new Message() ;
		msg.what = MSG_SHOW_MAIL ;
		getHandler((Activity) Global.gameContext).sendMessage(msg);
	
	}
	
	public static void  showMailDialog(String activityList,MailCloseListener listener) {
		Log.i(TAG, "showMailDialog list="+activityList);
	    Global.activityList = activityList ;
		// Builds the dialog directly on the calling thread, which must therefore be the UI thread,
		// unlike getMailPage, which posts to the handler.
		new MailDialog(Global.gameContext,listener).show();
	
	}
	
	public static String  GetUuid(Activity act) {
		Log.i(TAG, "GetUuid()");
		  String uuid = DEFAULT_UUID ;
	       try {
	           final TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);

	           final String tmDevice, tmSerial, androidId;
	           // String concatenation turns a null ID into the text "null", so missing values
	           // still hash instead of throwing.
	           tmDevice = "" + tm.getDeviceId();
	           tmSerial = "" + tm.getSimSerialNumber();
	           androidId = "" + android.provider.Settings.Secure.getString(act.getContentResolver(),
	                     android.provider.Settings.Secure.ANDROID_ID);

	           // The Android id's hash fills the high 64 bits of the UUID. The device-id hash
	           // shifted left by 32 and combined with the serial hash fills the low 64 bits.
	           long androidIdLong = androidId.hashCode();
	           long deviceIdLong = ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode();
	           UUID deviceUuid = new UUID(androidIdLong, deviceIdLong);
	           uuid = deviceUuid.toString();
	      } catch (Exception e) {
	    	  uuid = DEFAULT_UUID ;
	      }
	       return uuid ;
		}
		/**
		 * The value returned by GetUuid when the device ids cannot be read. It is public and not
		 * final.
		 */
		public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
	
	@Deprecated
	public static void  showMailDialogT(String activityList) {
		Log.i(TAG, "showMailDialogT list="+activityList);
		ShowTip(false, "-showMailDialogT方法已经表示为过时，请及时更新为getMailPage方法，具体使用流程请参考后台API文档或者联系SDK开发人员");
	    Global.activityList = activityList ;
		Message msg = new Message() ;
		msg.what = MSG_SHOW_MAIL ;
		getHandler((Activity) Global.gameContext).sendMessage(msg);
	}

	
	public static String getNickNameT() {
		Log.i(TAG, "getNickNameT()");
		Account account = Global.curAccount ;
		if (account==null) {
			account =  new AccountBiz(Global.gameContext).getLastLoginRecord();
		}
		// String.valueOf turns a null nickname into "null". "" means no current account and no
		// saved login record.
		return account == null ? "" : String.valueOf(account.nickname) ;
	}
	
	public static String getUid() {
		String uid ="" ;
		Log.i(TAG, "getUid()");
		try {
			Account account  = Global.curAccount ;
			if (account ==null) {
				 account =new AccountBiz(Global.gameContext).getLastLoginRecord();
			}
			// Uses the same account fallback as getNickNameT. Any exception along the way yields
			// "".
			uid = account==null?"":""+account.uid ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid ;
	}


	public static void recordErrorLog(String error) {
		Log.i(TAG, "recordErrorLog = "+error);
		try {
			JSONObject json = new JSONObject();
			// Wraps the text as {"UnityError":...} and uploads right away instead of waiting for a
			// batch.
			json.put("UnityError",error);
			Class.forName("com.obtalor.PaymentSdkV2.Log.ErrorLog") ;
			ErrorLog.writeLog(json.toString());
			ErrorLog.upload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String commonMethod(String name,String data)
	{
		Log.i(TAG, "commonMethod (methodKey="+name+", methodValue="+data+")") ;
		return  new PlaneBiz(Global.gameContext).commonMethod(name,data,getToken());
	}
		
	public static void commonMethodT(final String name,final String data,final String callBack)
	{
		Log.i(TAG, "commonMethodT (methodKey="+name+", methodValue="+data+", callback="+callBack+")") ;
		new Thread(){
			@Override
			public void run() {
				String result = new PlaneBiz(Global.gameContext).commonMethod(name,data,getToken());
				// An empty reply becomes {"status":0,"data":"","name":name}, so Unity always gets
				// an object carrying the method name.
				if ("".equals(result)) {
					try {
						if (callBack != null) {
							JSONObject emptyResult = new JSONObject();
							emptyResult.put("status", 0);
							emptyResult.put("data", "");
							emptyResult.put("name", name);
							SingleAPI.sendMessageToUnity(callBack, emptyResult.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						JSONObject reJObject = new JSONObject(result);
						// A JSON reply gets a "name" field added, so one Unity callback can serve
						// several method names. {"status":1} for name "a" becomes
						// {"status":1,"name":"a"}.
						reJObject.put("name", name);
						if (callBack != null) {
							SingleAPI.sendMessageToUnity(callBack, reJObject.toString());
						}
					} catch (Exception e) {
						// Unparseable text, including a null reply, falls back to the same
						// empty-status object as the "" case.
						e.printStackTrace();
						try {
							JSONObject emptyResult = new JSONObject();
							emptyResult.put("status", 0);
							emptyResult.put("data", "");
							emptyResult.put("name", name);
							SingleAPI.sendMessageToUnity(callBack, emptyResult.toString());
						} catch (JSONException ee) {
							ee.printStackTrace();
						}
					}
				}
			};
		}.start();
	}
	
	public static void getCommonDataT(final String name,final String callBack)
	{
		new Thread(){
			@Override
			public void run() {
				// Passes no token. Only the name selects the data.
				String result = new PlaneBiz(Global.gameContext).getCommonData(name);
				if (callBack != null && result != null) {
					SingleAPI.sendMessageToUnity(callBack, result);
				}
			};
		}.start();
	}
	
	
	/**
	 * 设置积分
	 * @param score
	 */
	public static void setPlayerScore(int score){
		// The setPlayer* methods only fill Global.activityData and make no request. getAdPage,
		// getActivityPage, getMailPage and showWebPage serialize it later.
		Global.activityData.setScore(score);
	}
	
	/**
	 * 附加其他数据
	 * @param data
	 */
	public static void setPlayerData(String data){
		Global.activityData.setData(data);
	}
	
	/**
	 * 设置玩家当天充值的钱数
	 * @param count
	 */
	public static void setPlayerDayCharge(int count){
		Global.activityData.setDayCharge(count);
	}
	
	/**
	 * 设置游戏总的充值钱数
	 * @param price
	 */
	public static void setPlayerTotalPrice(int price){
		Global.activityData.setTotalPrice(price);
	}
	
	
	/**
	 * 设置当前的游戏等级
	 * @param level
	 */
	public static void setPlayerLevel(int level){
		Global.activityData.setLevel(level);
	}
	
	public static void setPlayerDropCount(String dropCount){
		Global.activityData.setDropCount(dropCount);
	}
	
	/**
	 * 获取包的签名时间戳
	 * @return
	 */
	public static String getPackageSignTime(){
		return PackageInfoUtil.getInstance(Global.gameContext).getPackageSignTime();
	}
	
	/**
	 * 设置排行榜积分
	 * @param score
	 */
	public static void setGameScore(int score){
		Log.i(TAG, "setGameScore score ="+score);
		// The setGame* methods fill Global.rankData, which uploadRankData and uploadRankDataT
		// serialize and send.
		Global.rankData.setScore(score);
	}
	
	public static void setGameData(String data){
		Log.i(TAG, "setGameData data ="+data);
		Global.rankData.setData(data);
	}
	
	public static void setGameTime(int time){
		Log.i(TAG, "setGameTime time ="+time);
		Global.rankData.setTime(time);
	}
	
	
	public static void setGameDistance(int distance){
		Log.i(TAG, "setGameDistance distance ="+distance);
		Global.rankData.setDistance(distance);
	}
	
	public static void setGameDeadRoadName(int deadRoadName){
		Log.i(TAG, "setGameDeadRoadName deadRoadName ="+deadRoadName);
		Global.rankData.setDeadRoadName(deadRoadName);
	}
	
	public static void setGameOtherScore(int otherScore){
		Log.i(TAG, "setGameOtherScore otherScore ="+otherScore);
		Global.rankData.setOtherScore(otherScore);
	}
	
	public static void setGameBaseScore(int baseScore){
		Log.i(TAG, "setGameBaseScore baseScore ="+baseScore);
		Global.rankData.setBaseScore(baseScore);
	}
	
	
	
	
	
	public static void isShowAd(final String adId,final boolean isShow){
		Log.i(TAG, "isShowAd adId:"+adId+"isShow:"+isShow);
		try{
			// adId must be a decimal integer string. A null or non-numeric id is caught, and
			// nothing changes.
			GameAdBiz.getInstance(Global.gameContext).isShowAd(Integer.valueOf(adId),isShow);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	
	
	
	/**
	 * 活动页调用显示
	 */
	@Deprecated
	public static void showInitAd(String activityList) {
        Log.i(TAG, "showInitAd "+activityList);
        // Delegates to showInitAdT, which shows its own tip, so two tips appear on the special
        // channel.
        showInitAdT(activityList);
		ShowTip(false, "-showInitAd方法已过时,需要改为getAdPage方法");
	}

	
	/**
	 * 活动页调用显示
	 */
	@Deprecated
	public static void showInitAdT(String activityList) {
        Log.i(TAG, "showInitAdT "+activityList);
        ShowTip(false, "-showInitAdT方法已过时,需要改为getAdPage方法");
		try {
			// totalPrice is taken from the caller's JSON, not from Global.activityData. A parse
			// failure leaves the old total.
			JSONObject activityJson = new JSONObject(activityList);
			if( activityJson.has("totalPrice")){
				Global.totalPrice = activityJson.getInt("totalPrice") ;
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
        // Stored even when offline. Without network the method returns before posting the ad
        // message.
        Global.activityList = activityList;
		if (!SysCaller.isNetWorking(Global.gameContext)) {
			Log.i(TAG, "GameAd no net");
			return;
		}else{
			getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_AD);
		}
	}

	
	public static Protocol<Account> fastLogin() {
		Protocol<Account> protocol = null ;
		//如果在登录中，不在进行
		if (Global.gameContext!=null && isLoging.compareAndSet(false, true)) {
			try {
				protocol = new AccountBiz(Global.gameContext).fastLogin(null);
			} finally {
				// Runs in finally, so a failing login still releases the flag. The exception
				// itself goes on to the caller.
				isLoging.set(false);
			}
		}
		return protocol ;
	}

	public static String getChannelId(){
		Log.i(TAG, "getChannelId()");
		return Utils.getChannelId(Global.gameContext);
	}


	public static Context getContext() {
		Log.i(TAG, "getContext()");
		return Global.gameContext ;
	}

	/**
	 * 上传页面日志并发送消费日志
	 */
	public static void addOnlineLog(){
		
        Log.i(TAG, "addOnlineLog");
		Log.i("Payment", "PageLog upload1");

        try {
			Class.forName("com.obtalor.PaymentSdkV2.Log.PageLog") ;
			// Uploads the page counts gathered by writePageLog, then sends the consume log.
			PageLog.upload();
        } catch (Exception e) {
	        e.printStackTrace();
        }
		/** consume **/
		ConsumeLog.sendConsumeLog();
		try {
			// The calling thread is held for 300 ms after both sends are started.
			Thread.sleep(300);
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}


	/**
	 * 在主线程显示toast消息
	 * @param msg
	 */
	public static void showToastT(String msg){
		Log.i(TAG, "showToastT "+msg);
		Message message = new Message() ;
		message.obj = msg ;
		message.what = MSG_SHOW_UNITY_TOAST ;
		// Posting to the handler puts the toast on the main thread, so this can be called from
		// worker threads.
		getHandler(((Activity)Global.gameContext)).sendMessage(message) ;
		
	}


	public static void showWifiSettingPage(){
		// Above API level 10 this opens the general settings screen. On older levels it opens the
		// wireless settings. With no context it does nothing.
		if (Build.VERSION.SDK_INT>10) {
			if (Global.gameContext!=null) {
				Global.gameContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		}else{
			if (Global.gameContext!=null) {
			Global.gameContext.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
			}
		}
		
	}

	private static void showToast(String msg) {
		// Must run on the main thread. Here it is reached only through the handler's two toast
		// cases.
		Toast.makeText(Global.gameContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isPackageInstalled(String pkgName) {
		return SysCaller.isInstall(Global.gameContext, pkgName);
	}

	
	/**
	 * With no current account this returns "" and runs fastLogin inline on the calling thread. The
	 * new token is not read back, so only later calls see it. A current account must have a
	 * non-null token.
	 */
	public static String  getToken()
	{
		Log.i(TAG, "getToken");
		String token = "";		
		Account acc = AccountAPI.getCurrentAccount();
		if(acc != null){
			token = acc.token.value;
		}else{
			 fastLogin();
		}	
		Log.i(TAG, "getToken  " + token);
		return token;
		
	}

	public static String getImei() {
		Log.i(TAG, "getImei");
		// Returns "" before init. Any failure reading the device id also yields "", and a null
		// from getDeviceId is returned as null.
		if (Global.gameContext==null) {
			return "";
		}else{
			String imei ="" ;
			try {
				TelephonyManager telephonyManager = (TelephonyManager)Global.gameContext. getSystemService(Context.TELEPHONY_SERVICE);
				imei = telephonyManager.getDeviceId() ;
			} catch (Exception e) {
				 e.printStackTrace();
				 imei = "" ;
			}
			return  imei ;
		}
	}

	
	
	public static void  getTotelPriceT(final String startTime,final String endTime,final String callback) {
		 new Thread(){
	            @Override
	            public void run() {
	            	String token = getToken();
					String reStr = new PlaneBiz(Global.gameContext).getTotelPrice(token, startTime, endTime);
					Log.i(TAG, "getTotelPrice="+reStr);
					if (callback!=null && reStr!=null) {
						SingleAPI.sendMessageToUnity(callback, reStr);
					}
	            };
	      }.start();
		
	}

	public static boolean isInstall(String pkgName){
		return SysCaller.isInstall(Global.gameContext, pkgName);
	}

	/**
	 * 打开已安装的指定应用
	 * 
	 */
	public static void goToMarket(final String parms) {
		Log.i(TAG, "start goToMarket parms="+parms);
		try {
	        // An empty package name does nothing. A name that is not installed is only logged.
	        if(!"".equals(parms)){
	        	if(SysCaller.isInstall(Global.gameContext, parms)){
	        		SysCaller.openApp(parms,Global.gameContext);
	        	}else{
	        		Log.i(TAG, "goToMarket  parm is null");
	        	}
	        }
        } catch (Exception e) {

        	e.printStackTrace();
        }
	}

	public static void getClipboardStr(final String callback ){
		Log.i(TAG, "getClipboardStr start");
		Activity activity = (Activity) Global.gameContext;
		if(activity!=null){
			// The clipboard is read on the UI thread. The text, or "" when there is none, is then
			// sent to the callback. Without a context Unity gets "" at once.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String str = getClipboardStr();
					Log.i(TAG,"message = "+str);
					SingleAPI.sendMessageToUnity(callback, str);
				}
			});
		}else{
			SingleAPI.sendMessageToUnity(callback, "");
		}
		
	}
	public static String  getClipboardStr(){
		Log.i(TAG, "getClipboardStr start");
		String resultMsg ="";
		// 获取系统剪贴板     
		ClipboardManager clipboard = (ClipboardManager)Global.gameContext.getSystemService(Context.CLIPBOARD_SERVICE);     
		// Only a plain-text primary clip is read, and only its first item. No clip, other MIME
		// types, or null text all give "". A clip holding "abc" returns "abc".
		if (!clipboard.hasPrimaryClip()) {   
			Log.i(TAG, "clipboard  no parm");
		}else if(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
			//获取剪贴板上的文本
			ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
			if (item.getText() == null) {
				Log.i(TAG, "item.getText() is null");
			}else{
				Log.i(TAG, "item.getText() ="+item.getText());
				resultMsg=resultMsg+item.getText();
			}
		}
		return resultMsg;
	}

	public static void getActivityPageData(String data){
		ActivityCenterBiz.SetOnGotActivityDataCallback(data);
	}

	public static void addChenJiu(int score) {
		Log.i(TAG, "addChenJiu score"+score);
		FuncUnknown("addChenJiu");
		final int val = score ;
		new Thread(){
            @Override
            public void run() {
            	// Fire and forget: the score goes to PlaneBiz on a worker thread and the reply is
            	// dropped.
            	new PlaneBiz(Global.gameContext).addChenJiu(val);
            };
        }.start();
	}
	
	public static  void getChenJiu(){
		Log.i(TAG, "getChenJiu");
		FuncUnknown("getChenJiu");
		new Thread(){
			@Override
			public void run() {
				String rankList = new PlaneBiz(Global.gameContext).getChenJiu() ;
				// The reply always goes to the fixed Unity method "getAchievementRank", not to a
				// caller-chosen callback.
				SingleAPI.sendMessageToUnity("getAchievementRank", rankList);
			};
		}.start();
	}
	
	public static void addRankScore(int score){
		Log.i(TAG, "addRankScore score"+score);
		FuncUnknown("addRankScore");
		// Alias of addChenJiu. On the special channel two FuncUnknown toasts appear, this one and
		// addChenJiu's own.
		addChenJiu(score);
	}
	
	public static String getRankList(){
		Log.i(TAG, "getRankList");
		FuncUnknown("getRankList");
		return new PlaneBiz(Global.gameContext).getChenJiu() ;
	}
	
	public static void refreshActivityData(String str){
		Log.i(TAG, "refreshActivityData value:"+str);
		FuncUnknown("refreshActivityData");
		ActivityBiz.getInstance(Global.gameContext).refreshActivityData(str);
	}
	
	public static final void saveConfig(String key,String value) {
		FuncUnknown("saveConfig");
		// Writes to the "config" preferences file, not the package-named file that GetUserData
		// reads. commit writes synchronously before returning.
		SharedPreferences sharedPreferences = Global.gameContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static void showDialog(String msg){
		FuncUnknown("showDialog");
		ShowInfoDialog dialog = new ShowInfoDialog(Global.gameContext,msg);
		dialog.show();
	}
	
	public static void showBearActivityPage(){
		FuncUnknown("showBearActivityPage");
		if (Global.gameContext!=null) {
			String url="http://games.example:8100/jmobi/bearActivity.php";
			// Passes null params, unlike the other web-dialog calls, which pass a map.
			SingleAPI.showWebViewByDialog(url, null);
		}
	}
	
	public static void showBearRecharge(String list){
		FuncUnknown("showBearRecharge");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("list",String.valueOf(list));
		String url="http://games.example:8100/bear/index.php";
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void showMyDaiJinJuan(String list){
		FuncUnknown("showMyDaiJinJuan");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("list",String.valueOf(list));
		params.put("isScore", "2");
		String url="http://games.example:8100/bear/index.php?m=Center&a=my";
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void showBearAction(String typeId,String list){
		FuncUnknown("showBearAction");
		HashMap<String, String> params = new HashMap<String, String>();
		// Here the list is encrypted. showBearRecharge and showMyDaiJinJuan send it as plain text.
		params.put("list",EncryptUtil.encrypt(String.valueOf(list)));
		params.put("isScore", "2");
		params.put("typeId",String.valueOf(typeId));
		String url="http://games.example:8100/bear/index.php?m=Top&a=act";
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void openDialogUrl(String url){
		FuncUnknown("openDialogUrl");
		Log.i(TAG, "openDialogUrl url="+url);
		HashMap<String, String> params = new HashMap<String, String>();
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void openCenter(String data,String list){
		FuncUnknown("openCenter");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("isScore", "2");
		// data is sent in the "key" field as plain text, and list is encrypted in the "data"
		// field.
		params.put("key", String.valueOf(data));
		params.put("data", EncryptUtil.encrypt(String.valueOf(list)));
		String url="http://center.example/";
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void oldRank(String list,String score){
		Log.i("oldRank", score);
		ShowTip(false, "-oldRank方法已经过时，如果需要请及时更新为showWebPage方法，具体使用流程可查看后台API文档或者联系SDK开发人员");
		String url = UrlUtils.getInstance(Global.gameContext).getUrlConfig("http://games.example:8100/bear/index.php?m=Top");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("isScore", "2");
		params.put("list", EncryptUtil.encrypt(String.valueOf(list)));
		// The score is encrypted under the key "Scroe", spelled exactly as given.
		params.put("Scroe",  EncryptUtil.encrypt(String.valueOf(score)));
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void activityPage(String list,String id){
		FuncUnknown("activityPage");
		
		Log.i(TAG, "activityPage list="+list+" id="+id);
		String url = UrlUtils.getInstance(Global.gameContext).getUrlConfig("http://games.example:8100/activity/");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", EncryptUtil.encrypt(String.valueOf(list)));
		params.put("id", id);
		SingleAPI.showWebViewByDialog(url, params);
	}
	
	public static void closeCurrentDialog(){
		// Dismisses only the browser dialog instance that NewBrowserDialog holds. With none open
		// it does nothing.
		if (NewBrowserDialog.instance!=null) {
			NewBrowserDialog.instance.dismiss();
		}
	}
	

	public static String getCacheFilePath(){
		FuncUnknown("getCacheFilePath");
		// The path is set by PathConfig.init inside initData, so init must run before this call.
		return PathConfig.PATH_ABCD_CACHE ;
		
	}
	
	
	/**
	 * 客户自行设置位置来进行显示
	 * @param position
	 */
	public static void showInitAdByPositionT(int position){
		Log.i(TAG, "showInitAdByPositionT "+position);
        if (!SysCaller.isNetWorking(Global.gameContext)) {
            Log.i(TAG, "GameAd no net");
            return;
        }else{
        	// The position goes through a shared field that the handler reads later. A second call
        	// made before the first message is handled overwrites the value both messages use.
        	Constants.curPosition = position ;
        	getHandler((Activity) Global.gameContext).sendEmptyMessage(MSG_SHOW_INIT_BY_POSITION);
        }
	}

	
	/**
	 * activity must be non-null. The Handler is bound to that Activity's main looper, so every
	 * case below runs on the UI thread whatever thread posted the message.
	 */
	static  Handler getHandler(Activity activity){
		Handler handler = handlers.get(activity);
		if(handler == null ){
			handler = new Handler(activity.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Both toast codes show msg.obj. MSG_SHOW_TOAST comes from ShowTip and
					// FuncUnknown, MSG_SHOW_UNITY_TOAST from showToastT.
					case MSG_SHOW_TOAST:
						showToast(msg.obj.toString());
						break;
				       case MSG_SHOW_MAIL: {
				        new MailDialog(Global.gameContext).show();

				        break;
			           }
						case MSG_SHOW_UNITY_TOAST : {
							showToast((String) msg.obj);
							break;
						}
						case MSG_SHOW_INIT_AD: {
							GameAdBiz.getInstance(Global.gameContext).showInitAd();
							break;
						}
						case MSG_SHOW_CDKEY: {
							try {
								// msg.obj carries the Unity callback name from showCDKeyT. It is
								// passed on so the confirmed code's reply reaches that callback.
								SdkAPI.showCdKeyDialog((String) msg.obj);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						}
						case MSG_SHOW_INIT_BY_POSITION: {
							ActivityBiz.getInstance(Global.gameContext).showInitAdByPosition(Constants.curPosition);
							break;
						}
						case MSG_SHOW_ACTIVITY_PAGE: {
							try {
								ArrayList<ActivityCenter> activityCenters = ActivityCenterBiz.getInstance(Global.gameContext).activityCenters ;
								// An empty list does nothing. One entry of type 0 opens its web
								// page directly with that entry's id. Any other single entry, or
								// two or more entries, opens the chooser dialog.
								if(activityCenters!=null&&activityCenters.size()>0){
									if(activityCenters.size()==1){
										ActivityCenter activityCenter= activityCenters.get(0);
										if(activityCenter!=null&&activityCenter.getType()==0){
											activityPage(Global.activityList,activityCenters.get(0).getId());
										}else{
											new ActivityCenterDialog(Global.gameContext,activityCenters).show();
										}
									}else{
										new ActivityCenterDialog(Global.gameContext,activityCenters).show();
									}
								}
							} catch (Exception e) {
								 e.printStackTrace();
							}
							
							break;
						}
						
						case MSG_SHOW_LOTTERY_PAGE: {
							new LotteryDialog(Global.gameContext,msg.arg1,msg.arg2).show();
							
							break;
						}
						
						case MSG_SHOW_RANK_PAGE: {
							 
							// msg.obj is non-null here because getRankPage replaces a null time
							// with "0".
							new RankListDialog(Global.gameContext,msg.obj.toString()).show();
							
							break;
						}
						case MSG_SHOW_FULL_PAGE: {
							new FullDialog(Global.gameContext).show();
							break;
						}

						default:
							break;
					}
				}
			};
			handlers.put(activity, handler);
		}
		return handler;
	}
	
	
	
	/**
	 * Builds a one-field input dialog from code-made views. setCancelable(false) and the
	 * outside-touch setting leave the buttons as the only ways out. The negative button has no
	 * listener and just closes the dialog.
	 */
	private static void  showCdKeyDialog(final String callback) {
		final EditText et = new EditText(Global.gameContext);
		et.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(Global.gameContext);
		layout.addView(et);
  		 AlertDialog alertDialog = new AlertDialog.Builder(Global.gameContext)
  		.setTitle("输入兑换码")  
		.setPositiveButton(Res.getString(Global.gameContext,"lab_confirm"), new CdKeyInputListener(et,callback))  
		.setNegativeButton(Res.getString(Global.gameContext, "exit_game_cancel"), null).create();
  		 alertDialog.setCanceledOnTouchOutside(false);
  		alertDialog.setCancelable(false);
  		alertDialog.setView(layout);
  		 alertDialog.show();
	}

	/**
	 * From here on, most methods are stubs for removed features. Each one only calls ShowTip with
	 * isDelete true and returns "", 0 or null. showCDKeyT is the exception and still works.
	 */
	public static int getUserMsgList(){
		ShowTip(true, "getUserMsgList");
		return 0;
	}

	public static void getUserMsgListT(String callback){
		ShowTip(true, "getUserMsgListT");
	}

	public static void showUserMsg(UserMsgListener listener){
		ShowTip(true, "showUserMsg");
	}

	public static void showUserMsg(int type , UserMsgListener listener){
		ShowTip(true, "showUserMsg");
	}

	public static void showUserMsgT (){
		ShowTip(true, "showUserMsgT");
	}

	public static void saveUserMsg(int type){
		ShowTip(true, "saveUserMsg");
	}

	public static void saveUserMsgT(int type){
		ShowTip(true, "saveUserMsgT");
	}

	public static void getSignPage (){
		ShowTip(true, "getSignPage");
	}

	public static void showExitGame(){
		ShowTip(true, "showExitGame");
	}

	public static void showExitGame(OnExitGameListener listener){
		// The listener is ignored. It only forwards to the stub above.
		showExitGame();
	}

	public static void showMoneyTreePage(boolean isShowExit){
		ShowTip(true, "showMoneyTreePage");
	}

	public static void setMoneyTreeChargePoint(String point){
		ShowTip(true, "setMoneyTreeChargePoint");
	}

	public static void showNewYearPage(int score,int payID ,int payPrice ,String  orderNum , boolean isFull ) {
		ShowTip(true, "showNewYearPage");
	}

	public static void checkExchange(String exchange , boolean isFull){
		ShowTip(true, "checkExchange");
	}

	public static String birdAd(){
		ShowTip(true, "birdAd");
		return "";
	}

	public static void birdAdT(String callBack){
		ShowTip(true, "birdAdT");
	}

	public static String birdBigAd() {
		ShowTip(true, "birdBigAd");
		return "";
	}

	public static void birdBigAdT(String callBack){
		ShowTip(true, "birdBigAdT");
	}

	public static void myGoodsT(String goodsId , String callBack){
		ShowTip(true, "myGoodsT");
	}

	public static String getActionData (){
		ShowTip(true, "getActionData");
		return "";
	}

	public static void getActionDataT(String callback){
		ShowTip(true, "getActionDataT");
	}

	public static JSONObject updateLevel(int level){
		ShowTip(true, "updateLevel");
		return null;
	}

	public static JSONObject updateVip(int vip){
		ShowTip(true, "updateVip");
		return null;
	}
	
	public static String updateKeyValue(String key, String value){
		ShowTip(true, "updateKeyValue");
		return "";
	}

	public static String setKeyValue(String key, String value){
		ShowTip(true, "setKeyValue");
		return "";
	}

	public static String putMyReward(String reward){
		ShowTip(true, "putMyReward");
		return "";
	}

	public static void putMyRewardT(String reward, String callback) {
		// Uses the tip name "putMyReward", the same as the blocking form.
		ShowTip(true, "putMyReward");
	}

	public static void getPacksT(String goodsId ,String callBack){
		ShowTip(true, "getPacksT");
	}

	public static void addScoreByMcT(String scoreData,String callback){
		ShowTip(true, "addScoreByMcT");
	}


	public static String getRecharge(){
		ShowTip(true, "getRecharge");
		return "";
	}

	public static void getRechargeT(final String callback){
		ShowTip(true, "getRechargeT");
	}

	public static void showCDKey(CdKeyCallback callback) {
		ShowTip(true, "showCDKey");
	}

	public static void showCDKeyT(String keyStr) {
		// keyStr is the Unity callback name for the result, not a key. It rides in msg.obj to
		// showCdKeyDialog.
		Log.i(TAG, "showCDKeyT callback ="+keyStr);
		Message msg = new Message() ;
		msg.what = MSG_SHOW_CDKEY ;
		msg.obj = keyStr ;
		getHandler((Activity) Global.gameContext).sendMessage(msg);

	}

	public static void showStoreT(){
		ShowTip(true, "showStoreT");
	}

	public static void showStore(){
		ShowTip(true, "showStore");
	}

	public static void gamePveInitT(String callback) {
		ShowTip(true, "gamePveInitT");
	}

	public static void addGamePveT(String callBack) {
		ShowTip(true, "addGamePveT");
	}

	public static void addPveScoreT(String score,String data, String pveId,String addPveData,String gameData ,String callBack) {
		ShowTip(true, "addPveScoreT");
	}

	public static void getPveRankT(String Start , String middle,String END){
		ShowTip(true, "getPveRankT");
	}

	public static void onlineChatRoom(int roomId){
		ShowTip(true, "onlineChatRoom");
	}


	private static void ShowTip(boolean isDelete,String msg)
	{
		// Tips appear only when the channel id equals this fixed value. Each call asks
		// getChannelId again, which also logs.
		if ("9999999".equals(getChannelId())) {
			Message message = new Message();
			message.what = MSG_SHOW_TOAST;
			// Text starting with "-" is shown unchanged, dash included. Otherwise isDelete picks
			// the "deleted" suffix or the "about to be removed" suffix.
			if(msg.startsWith("-")){
				message.obj = msg;
			}else if(isDelete){
				message.obj = msg + " 方法已经被删除，检测到当前游戏正在使用该接口，游戏应该及时了解情况并进行修改";
			}else{
				message.obj = msg + " 方法已经被标识为不可用，即将被删除，检测到当前游戏正在使用该接口，游戏应该及时了解情况并进行修改";
			}

			Log.e("Unity", message.obj.toString());
			// Posted through the handler so that callers on worker threads can raise the toast.
			getHandler(((Activity)Global.gameContext)).sendMessage(message);
		}
	}

	private static void FuncUnknown(String msg){
		// The same channel gate as ShowTip, but with a fixed "function unknown" suffix.
		if ("9999999".equals(getChannelId())) {
			Message message = new Message();
			message.what = MSG_SHOW_TOAST;
			message.obj = msg + " 功能未知，先发现当前游戏在使用，如果知道细节请联系SDK人员进行确认，谢谢合作";
			Log.e("Unity", message.obj.toString());
			getHandler(((Activity) Global.gameContext)).sendMessage(message);
		}
	}



	/**
	 * Used only by addRankDataJ. finish runs on that method's worker thread and may receive null.
	 */
	public interface CallBack{
		public void finish(String result);
	}


	/**
	 * 兑换码输入框的确认按钮，提交输入的兑换码
	 */
	private static class CdKeyConfirmListener implements DialogInterface.OnClickListener {
		/**
		 * Reads the EditText when the button is clicked and submits that text through getCDKeyT.
		 * The redemption then runs on a worker thread and reports to the callback.
		 */
		private final EditText editText;
		private final String callback;

		CdKeyConfirmListener(EditText editText, String callback) {
			this.editText = editText;
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			getCDKeyT(editText.getText().toString(), callback);
		}
	}

}
