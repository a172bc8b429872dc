/*
 * Runs in-app charging for a game through a set of payment channel adapters (PlatformAdapter),
 * keyed by platform name and held in static state. onCreate reads SIM data into static fields,
 * starts a background loop that polls for the user id, and starts a config request; that request
 * ends by posting message 1 to a main-looper handler, which runs setbwcMode and then initOperator1
 * to build one adapter per supported platform. A charge enters through doCharge, which hands a
 * ChargeTask or a channel loop to paysms1. paysms1 calls the chosen adapter and turns its codes
 * 100, 101 and 102 into PaymentConfig.InnerResult calls, retrying once on the first channel
 * platform. getCurrentPlatform picks a platform name from the server's operator code, min/max
 * price rules, the SIM operator, the channel id and the price. The lifecycle methods forward to
 * every adapter in the map, and exit goes to a channel adapter's exit screen or to a default
 * confirm dialog.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fxlib.util.Encrypt;
import com.fxlib.util.FJFile;
import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAToast;
import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Log.InitLogNet;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.MoreGame.CenterConfig;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;
import com.obtalor.PaymentSdkV2.card.SimCardHelper;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.constants.UrlConfig;
import com.obtalor.PaymentSdkV2.dialog.CheckCodeDialog;
import com.obtalor.PaymentSdkV2.dialog.CheckIconDialog;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.meizu.gamesdk.model.model.PayType;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.support.utils.Support;
import com.unity3d.player.UnityPlayer;
import com.use.bwc.BwcModule;
import com.raltetia.util.Logger;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every field and method is static, so state is shared by the whole process; the single
 * instance only serves the instance methods such as startCharge, preExitGame, isHasMoreGame and
 * isCM.
 */
public class PaymentJoy {
	
	/**
	 * Created lazily by getInstance or by the public onCreate; exitGame dereferences it, so one of
	 * those must run first.
	 */
	private static PaymentJoy mInstance = null;
	///支付回调函数对象
	private static PaymentCb mCb = null;
	///程序上下文对象
	static Activity mActivity = null;
	///支付通道列表
	private static HashMap<String, PlatformAdapter> mAdapterMap = new HashMap<String, PlatformAdapter> ();
	///是否是第一次付费;
	private static boolean isFirstPayMin = false, isFirstPayMax = false;
	///是否已经初始化运营商
	private static boolean hasInitOperator = false;
	/**
	 * Main-looper handler created on first use. Only message 1 has a case (adapter
	 * initialization), so the message 0 sent by onCreate has no effect beyond creating the
	 * handler.
	 */
	private static Handler minithandler;
	// 版本号
    private static final String VERSION = "PaymentSDK v6.0.0.6";
	
	private static int logids;
	public static JSONArray mCTopen;
	public static JSONArray mCUopen;
	private static InitLogNet lognet;
	public static JSONObject obj;
	private static int logd;
	private static String logToken;
	private static int logswitch;
	private static Logger logger;
	public static int ctjf=1;
	///接入的运营商名称
	public static String mOperator = "1";
	public static String msmsname="CTDM";
	/**
	 * Numeric SIM operator string from getSimOperator; parseMobileType sets it to "NOSIM" when
	 * both IMSI and ICCID read back null.
	 */
	public static String mOperatorNumber="";
	/**存储卡的IccId**/
	public static String mOperatorIccid = "1111";
	
	///用户IMSI
	public static String mimsi = "1111";
	/**
	 * Device id read by parseMobileType; it keeps this placeholder when that read throws a
	 * SecurityException first.
	 */
	public static String mimei= "1111";
	///运营商名称
	public static String mOperatorName="";
	///是否显示计费界面
	public static String mChargeShow="0";
	/**
	 * Copied from the "mishow" key of the server config.
	 */
	public static String mMishow="0";
	/**
	 * Server "isMaxMoney" value that getPayInfo returns when it is non-empty.
	 */
	public static String isMaxMoney = "0";
	/**
	 * Set from cm.min[0] and cm.max[0] of the server config. An empty string means no price rule:
	 * getCurrentPlatform skips the min/max branch when minprice is empty, and paysms1 treats an
	 * empty value as 0.
	 */
	public static String minprice="";
	public static String maxprice="";
	public static String money_type = "";//短代计费方式。
	public static String dxjson = "";
	/**
	 * minoperator is cm.min[1], used before the first small payment; minoperator1 is cm.min[2],
	 * used after it. For example, with min ["2","CMMM","CU"] a price-1 charge goes to the MM type
	 * first and to the CU type once isFirstPayMin is set.
	 */
	public static String minoperator = "";
	public static String minoperator1 = "";
	/**
	 * Same pair for the high-price rule: cm.max[1] before the first large payment, cm.max[2] after
	 * it.
	 */
	public static String maxoperator = "";
	public static String maxoperator1 = "";
	
	
	public static String Severstatus = "0";
	/**
	 * "payment_file" preferences, opened lazily in getCurrentPlatform; its "PayType" entry is only
	 * logged there.
	 */
	public static SharedPreferences pre = null;
	/**
	 * Order id stored by setorderid and sent by checkOrderid.
	 */
	public static String OrderIds ="";
	/**
	 * Set only when setMobileData's reflective call returns without throwing; onDestroy then turns
	 * data back off once and clears it.
	 */
	static boolean isopennet = false;
	/**
	 * Placeholder until the polling thread in onCreate stores a non-empty uid. Adapters get the
	 * value current when their map is built (YUNWEI_UID), so one built before the poll finishes
	 * receives the placeholder.
	 */
	public static String Uid = "1111111";
	/**
	 * Server "chajian" value. setbwcMode parses it as an int and initializes BwcModule only when
	 * it is above 0; a non-numeric value throws inside that method's catch.
	 */
	public static String Showcj="0";
	public static String regtime = "";
	/**默认设备id**/
	public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
	/**
	 * Set by both donewCharge overloads before charging.
	 */
	public static boolean Showaddhint=true;
	/***是否是新支付界面**/
	public static  boolean ispaynew = false;
	/**
	 * Set through setBwc, which loadServerConfig calls when the server operator is "27".
	 */
	private static boolean isBwc = false;
	/**
	 * String set by setGifBwc and returned unchanged by getBwcCode.
	 */
	private static String isGifBwc = "0";
	static boolean isCMinit = false;
	private static boolean isMonthlyStatus = false;
	/**
	 * setMapid pads one-digit ids ("7" becomes "07"); the three-argument donewCharge stores the
	 * plain number without padding.
	 */
	public static String Mapid="0";
	public static String chargeMapid="0";
	//更多游戏链接
	public static final String URL_MORE_GAME = "";
	/**
	 * Exit debounce flag: preExitGame(Activity) ignores calls while it is true, and a timer clears
	 * it 2 s after it is set.
	 */
	private static boolean isexit=false;
	/**
	 * Platform used by paysms unless the WX branch overrides it; while it is "" no adapter
	 * matches.
	 */
	public static String currentPlatform = "";
	/**
	 * goodsPriceStr, goodsPrice and goodName are overwritten by the charge-info lookups in
	 * doCharge(int, String). goodsPrice is the float price truncated to an int ("6.5" gives 6) and
	 * is reported as the second success parameter.
	 */
	public static String goodsPriceStr ="0";
	static int goodsPrice = 0;
	static int totalPrice = 0;
	static int totalnumber = 0;
	static String goodName = "";
	static Context mContext = null;
	/**
	 * Cleared by waitSecond after 1 s and at the start of every adapter callback in paysms1.
	 */
	public static boolean issecond = false;
	/**
	 * Platform of the latest paysms1 call, read inside its callback for the Meizu report and for
	 * classifying code 102. Because it is static, a newer paysms1 call replaces it before an older
	 * callback runs.
	 */
	public static String curscPlatform = "";
	
	/**
	 * Opened in onCreate as "haspay_ment_file". Its "PayCode" entry becomes "1" after the first
	 * success, which changes the retry rule in paysms1; paysms1 needs it non-null.
	 */
	public static SharedPreferences mpre = null;//判断用户是否付过费
	public static String PayType_2 = "";
	public static String PayCode = "";
	public static String PayTime = "";
	public static String paysamllpushCode = "0";
	public static String operatorreturn = "";
	public static String opname = "";
	/**
	 * Charge point last passed to getCurrentPlatform; getMmType compares it with the cmForceCharge
	 * list.
	 */
	public static int mchargeIndex = 1;
	/**
	 * type_reserve1 from the splash config, set by exitgame and only logged.
	 */
	static String exitsec = "";
	/**
	 * getResult reads this map and returns -1 for any charge point without an entry.
	 */
	private static Map<Integer, Integer> resultMap = new HashMap<Integer, Integer>();
	/**
	 * getpubkey returns signNumber; pubKey is a separate static value.
	 */
	public static String pubKey = "000000";
	public static String signNumber = "00000000000000000000";
	public static String gameId = "120";
	
	/**
	 * A non-null callback replaces mPaymentCb; a null one keeps the current callback (the Unity
	 * forwarder by default). The singleton is built only on the first call, and its constructor
	 * ignores the argument. Every call re-registers the current callback with PaymentConfig, so
	 * the latest non-null callback wins.
	 */
	public static PaymentJoy getInstance(PaymentCb resultCb){
		if(resultCb != null)
			mPaymentCb = resultCb;
		if(mInstance == null){
			mInstance = new PaymentJoy(resultCb);
		}
		PaymentConfig.getInstance().setCallBack(mPaymentCb);
		return mInstance;
	}
	
	/**
	 * Default callback that forwards only the result code, as text, to the Unity object
	 * "JavaInterface", method "handleResult". The Class.forName probe throws when the Unity player
	 * classes are absent; the throwable is caught and logged. cbParam is not forwarded.
	 */
	static PaymentCb mPaymentCb = new PaymentCb() {
		@Override
		public void PaymentResult(int resultCode, String[] cbParam) {
			FALog.e("resultCode", "resultCode "+resultCode);
			try {
				Class.forName("com.unity3d.player.UnityPlayer");
				UnityPlayer.UnitySendMessage("JavaInterface", "handleResult",
						resultCode + "");
			} catch (Throwable e) {
				e.printStackTrace();
				FALog.i(">> \u975eunity\u5305");
			}
		}
	};
	
	/**
	 * The callback argument is not stored; getInstance handles registration.
	 */
	private PaymentJoy(PaymentCb resultCb){
	}
	
	private PaymentJoy(){	}
	
	/**
	 * Public entry point. It switches to the UI thread so the handler, the SharedPreferences use
	 * and the later adapter setup start from the main thread, then hands the current mPaymentCb to
	 * the private onCreate, which sets mActivity again unconditionally.
	 */
	public static void onCreate(final Activity activity){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mInstance == null){
					mInstance = new PaymentJoy();
					mActivity = activity;
				}
				PaymentJoy.onCreate(activity, mPaymentCb);
			}
		});
	}

	/**
	 * Maps the SIM operator code to a carrier tag. For example "46001" gives "CU" and "46011"
	 * gives "CT"; an unrecognized non-empty code falls back to "CM". A null or empty code, or any
	 * throwable, gives "NOSIM". Unlike parseMobileType, it neither stores the result nor consults
	 * SimCardHelper.
	 */
	public static String getPcardType(Activity act) {
		// 返回移动运营商代码
		String operatorName = "CM";
		try {
			TelephonyManager telManager = (TelephonyManager) act
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operatorNumber = telManager.getSimOperator();
			if (operatorNumber != null && !"".equals(operatorNumber)) {
				if (operatorNumber.equals("46000")
						|| operatorNumber.equals("46002")
						|| operatorNumber.equals("46007")) {
					operatorName = "CM";// 中国移动用户
				} else if (operatorNumber.equals("46001")
						|| operatorNumber.equals("46006")) {
					operatorName = "CU";// 中国联通用户
				} else if (operatorNumber.equals("46003")
						|| operatorNumber.equals("46005")
						|| operatorNumber.equals("46011")) {
					operatorName = "CT";// 中国电信用户
				} else {
					operatorName = "CM";

				}
			} else {
				// 未知手机类型
				operatorName = "NOSIM";
			}
		} catch (Throwable e) {
			operatorName = "NOSIM";
			e.printStackTrace();
		}
		return operatorName;
	}
	
	/**
	 * The handler is bound to the main looper, so handleMessage runs on the UI thread even when
	 * message 1 is sent from the config thread or from a Timer thread.
	 */
	private static Handler getHandler() {
        if (minithandler == null) {
        	minithandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
	                    case 1:
	                    	// BwcModule setup runs before the adapters are built. When message 1
	                    	// comes from a failed request or an offline start, Showcj is still
	                    	// "0", so setbwcMode skips BwcModule.
	                    	setbwcMode();
	                    	initOperator1(mActivity);
	                    	break ;
                    }
                }
            };
        }
        return minithandler;
    }
	/**
	 * 设置订单号
	 * @param orderid
	 */
	public static void setorderid(final String orderid) {
		OrderIds = orderid;
	}
	public static void checkOrderid() {
		FALog.i(">> checkOrderid()");
		FALog.i(">> OrderIds=="+OrderIds);
		// The worker thread reads OrderIds only when it runs, so a setorderid call made in between
		// changes which order is checked.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Support mSupport = new Support();
				mSupport.check(OrderIds);
			}
		}).start();
		
	}
	
	/**
	 * 程序创建时调用
	 * @param activity 程序上下文
	 * @param callback 支付回调函数
	 */
	private static void onCreate(Activity activity, PaymentCb callback){
		FALog.i(">>>>>>>>>> 版本号："+VERSION+" <<<<<<<<<<");
		FALog.i(">> onCreate()");
		mActivity = activity;
		mPaymentCb = callback;
		getInstance(mPaymentCb);
		getHandler().sendEmptyMessage(0);
		try {
			if (mpre == null) {
	        	mpre = mActivity.getSharedPreferences("haspay_ment_file", 0);
			}
	        // Fills the SIM fields (mOperatorName and others) that channel selection reads later.
	        parseMobileType(mActivity);
	        try {
	        	// This probe throws when the game-center SDK classes are not on the classpath; the
	        	// outer catch then sets the fixed uid and skips polling.
	        	Class.forName("com.obtalor.gamecenter.sdk.offline.Global");
	        	SdkAPI.initGameCenter(mActivity);
	        	if(Global.gameContext==null) {
	        		Global.gameContext = mActivity;
	        	}
	        	// 轮询获取用户 uid，直到取到为止
	            new Thread() {
	            	
	            	// With FALog.DEBUG a fixed uid is used; otherwise SdkAPI.getUid is queried
	            	// every 2 s until it is non-empty. A null uid also ends the loop, because
	            	// "".equals(null) is false, so Uid can be left null.
	            	public void run() {
	            		boolean isSelectUid = true;
	            		while(isSelectUid)
	            		{
	            			try {
	            			if (FALog.DEBUG) {
	            					Uid  =  "321313131";
	            			}
	            			else 
	            			{
	            				Uid = SdkAPI.getUid();
							}
	            			if (!"".equals(Uid)) {
	            				isSelectUid = false;
	            				FALog.i("end getuid "+Uid);

							}
	            			else {
	            				sleep(2000);
							}
	            			} catch (Throwable e) {
	            				// Any throwable, interruption included, ends polling and leaves
	            				// Uid at its last value.
	            				e.printStackTrace();
								break ;
							}
	            		}
	            	}
				}.start();
	            
			} catch (Throwable e) {
				Uid = "321313131";
				e.printStackTrace();
			}
	        // Sends message 1 on every path (at once, after the request, or after a 3 s timer),
	        // which builds the adapters.
	        loadServerConfig(mActivity);
	        // 限额初始化
	        PaymentLimitBiz.getInstance(mActivity).initRecharge();
	        
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends a uuid plus SDK code keys to BwcModule only when Showcj parses to a number above 0.
	 * The checks run in order, so a later match overwrites an earlier one: with both "CM" and
	 * "CM26008" supported, cmsdkCode ends as "26008". The Class.forName probe throws when the BWC
	 * classes are absent; that throwable is caught and logged.
	 */
	private static void setbwcMode() {
		FALog.i("setbwcMode");	
		try {
			Class.forName("com.use.bwc.BwcModule");//未集成 BWC SDK 时此处抛出异常
			if (Integer.parseInt(Showcj)>0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uuid", GetUuid(mActivity));
				if(PlatformAdapter.getSupportPlatform().contains("CM") ||(PlatformAdapter.getSupportPlatform().contains("CM130"))){
					map.put("cmsdkCode", "26005");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CM150")){
					map.put("cmsdkCode", "26006");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CM26007")){
					map.put("cmsdkCode", "26007");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CM26008")){
					map.put("cmsdkCode", "26008");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CT424")||(PlatformAdapter.getSupportPlatform().contains("CT425"))){
					map.put("ctsdkCode", "425");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CMMM")){
					map.put("mmsdkCode", "3.1.10");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CMMM352")){
					map.put("mmsdkCode", "3.5.2");
				}
				if(PlatformAdapter.getSupportPlatform().contains("CU30")){
					map.put("cusdkCode", "4.1.3L2111B0614");
				}
				
				FALog.i("initModule1");	
				BwcModule.initModule(mActivity, map);
				FALog.i("initModule2");	
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	/**
     * 获取IP地址
     * @return
     */
    public static String getLocalIpAddress() {
    	try {
    		for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
    				NetworkInterface networkInter = en.nextElement();
    				for (Enumeration<InetAddress> enumIpAddr = networkInter.getInetAddresses(); enumIpAddr.hasMoreElements();) {
    					InetAddress inetAddress = enumIpAddr.nextElement();
    					if (!inetAddress.isLoopbackAddress()) {
    							return inetAddress.getHostAddress().toString();
    						}
    					}
    				}
    	} catch (SocketException e) {
    			FALog.e("WifiPreference IpAddress", e.toString());
    	}
    	return null;
    }    
    
	private static String intToIp(int i) {       
	    return (i & 0xFF ) + "." +       
	    ((i >> 8 ) & 0xFF) + "." +       
	    ((i >> 16 ) & 0xFF) + "." +       
	    ( i >> 24 & 0xFF) ;  
	}
	
	public static void initSdk(Activity activity) {
	}
	
	public static synchronized void initOperator(Activity act) {
		FALog.i("initOperator");
		
	}
	/**
	 * 初始化各个运营商的计费通道
	 * @param act
	 */
	public static synchronized void initOperator1(Activity act) {
		FALog.i("initOperator1");
		
		if(hasInitOperator){
			FALog.i("已经初始化");
			return;
		}
		// The flag is set before any work, so a failed initialization is not retried until
		// onDestroy clears it.
		hasInitOperator = true;
	
		FALog.i(">> PaymentJoy.initSdk()55555");
		
		try{
				ArrayList<String> platforms = PlatformAdapter.getSupportPlatform();
				FALog.i(">> platforms"+platforms);
				for (final String platform : platforms) {
					PlatformAdapter mAdapter = PlatformAdapter.build(platform);
					if(mAdapter != null){			//初始化计费模块
						mAdapterMap.put(platform, mAdapter);
						//初始化参数
						PackageManager pm = null;
						// Uses mActivity rather than the act argument for the package manager and
						// the label.
						pm = mActivity.getPackageManager();
						String gameName = mActivity.getApplicationInfo().loadLabel(pm).toString();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("GAME_ID", getgameid());
						map.put("GAME_NAME", gameName);
						map.put("CHANNEL_ID", getcid());
						map.put("YUNWEI_UID", Uid);
						mAdapter.onCreate(mActivity,map,new PaymentCallback(){
							@Override
							public void onCallback(int resultCode, String resultMsg,
									String cbParam) {
								FALog.i("callback:"+resultCode+"|"+resultMsg+"|"+cbParam+"platforms"+platforms);
							}	
						});
					}else{
						FALog.i("初始化失败："+platform);
					}
				}

			}catch(Throwable e){
				e.printStackTrace();
				FALog.i("初始化失败：");
				
			}
		}
	
	/**
	 * 是否运营包
	 * @return
	 */
	public static boolean isOperator(){
		String channid = getcid();
		return channid.equals("1000000") || 
				channid.equals("2000000") || 
				channid.equals("0002160") || 
				channid.equals("0001582");
	}
	
	public static void initPlayRec(Activity activity) {
	}
	
	public static void startPlayRec() {
	}
	
	public static void stopPlayRec() {
	}
	
	public static void savePlayRec() {
	}
	
	public static void showPlayRec() {
	}
	
	/**
	 * 初始化更多游戏
	 */
	public static void init_moregame(Activity activity){
		FALog.e("more", "init");
		// Loads the more-games config from the joy_moregame.chg file through CenterConfig.
		CenterConfig.getInstance().loadConfigFile("joy_moregame.chg", activity);
	}
	/**
	 * 解析 SIM 卡信息，得到运营商名称
	 * @param context
	 */
		public static void parseMobileType(Activity context) {
			String operatorName = "NOSIM";
			try {
				 TelephonyManager telManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
				 mOperatorNumber = telManager.getSimOperator();
				 FALog.i("mOperatorNumber   "+mOperatorNumber);
					try {
						mimsi = telManager.getSubscriberId();
						mimei = telManager.getDeviceId();
						mOperatorIccid = telManager.getSimSerialNumber();
					} catch (SecurityException e) {
						// 新系统上读取 IMSI 要特权权限：运营商以下面 SimCardHelper 的判断为准
						e.printStackTrace();
					}
					// Both identifiers unreadable: they become empty strings and mOperatorNumber
					// becomes "NOSIM", so later string tests on them do not meet null.
					if(mimsi==null&&mOperatorIccid==null)
					{
						FALog.i("mimsi  mOperatorIccid ERROR");
						mimsi = "";
						mOperatorIccid = "";
						mOperatorNumber = "NOSIM";
					}
					// Prefix match on the IMSI: for example "46009..." gives "CU". A non-empty
					// IMSI with an unknown prefix counts as "CM".
					if(mimsi!=null&&!"".equals(mimsi)){
						if (mimsi.startsWith("46000")
								|| mimsi.startsWith("46002")
								|| mimsi.startsWith("46007")||mimsi.startsWith("46020")) {
							operatorName = "CM";
						} else if (mimsi.startsWith("46001") || mimsi.startsWith("46006") ||mimsi.startsWith("46009")) {
							operatorName = "CU";
						} else if (mimsi.startsWith("46003") 
								|| mimsi.startsWith("46005")
								|| mimsi.startsWith("46011")
								|| mimsi.startsWith("20404")) {
							operatorName = "CT";
						} else{
							operatorName = "CM";
						}
					}else{
						// 未知手机类型
						operatorName = "NOSIM";
					}
					
					// The IMSI array from SimCardHelper is only printed.
					String imsi[] = SimCardHelper.getImsi(context);
					if(imsi!=null){
					System.out.println("imsi信息："+ Arrays.toString(imsi));
					}
					// 以 SimCardHelper 的运营商判断为准
					String op=SimCardHelper.getOperator(context);
					FALog.i("mOperatorName   op"+op);
					if(op.equals("1")){
						operatorName = "CM";
					}else if(op.equals("2")){
						operatorName = "CU";
					}else if(op.equals("3")){
						operatorName = "CT";
					}else{
					operatorName = "NOSIM";
					}
					
					FALog.i("mOperatorName   "+operatorName);
			} catch (Throwable e) {
				// Resets IMSI and ICCID to "" and the tag to NOSIM; mimei keeps whatever was read
				// before the failure.
				e.printStackTrace();
				mimsi = "";
				mOperatorIccid = "";
				operatorName = "NOSIM";
			}
			mOperatorName = operatorName;
		}
	
	
	
	public static void loadlogconfig(Context context) {
	}
	
	/**
	 * 从服务器获取运营配置
	 * @param context
	 */
	private static void loadServerConfig(Context context) {
		if(FAUtil.isNetworkAvailable(context)){
			new Thread(){
				public void run() {
					try {
						try{
							JSONObject josn = new JSONObject();
							// Fixed request body with a single "time" field.
							josn.put("time", "4545");
							String oj = new Support().post2(UrlConfig.URL_CONFIG, josn);
							// A null or malformed reply throws here; the inner catch still sends
							// message 1, so adapters are built with the defaults.
							JSONObject obj = new JSONObject(oj);
							FALog.i("server resp: "+obj);
							mOperator = obj.optString("operator");
							mChargeShow = obj.optString("chargeShow");
							Showcj = obj.optString("chajian");
		                    mMishow = obj.optString("mishow");
		                    isMaxMoney = obj.optString("isMaxMoney");
		                    money_type = obj.optString("money_type");
		                    
		                    FALog.i("server resp: _"+mOperator+"_"+mChargeShow+"_"+mMishow+"_"+isMaxMoney+"_"+money_type);
		                    
		                    JSONObject cm = obj.optJSONObject("cm");
		                    if(cm != null && !cm.equals("")){
			                    JSONArray min = cm.optJSONArray("min");
			                    // The min entries use opt getters (a missing item gives 0 or "").
			                    // The max entries use getInt/getString, which throw on a missing
			                    // item; the inner catch then sends message 1, and the fields
			                    // assigned before the throw keep their new values.
			                    if(min != null){
			                    	minprice = min.optInt(0)+"";
			                    	minoperator = min.optString(1);
			                    	minoperator1 = min.optString(2);
			                    }
			                    JSONArray max = cm.optJSONArray("max");
			                    if(max != null){
			                    	maxprice = max.getInt(0)+"";
			                    	maxoperator = max.getString(1);
			                    	maxoperator1 = max.getString(2);
			                    }
		                    }
		                    // Game "302" is skipped here because its timer below sends the
		                    // message.
		                    if (!"302".equals(getgameid())) {
		                    	getHandler().sendEmptyMessage(1);
							}
		                    
						} catch (Exception e) {
							if (!"302".equals(getgameid())) {
								getHandler().sendEmptyMessage(1);
							}
							e.printStackTrace();
						}
						// Runs after either the success or the error path; server operator "27"
						// sets the BWC flag.
						if (mOperator.equals("27")) {
							FALog.i("setBwc: true");
							setBwc(true);
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				}.start();
			
			// 游戏 302 延迟 3 秒初始化计费通道
			if ("302".equals(getgameid())) {
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						getHandler().sendEmptyMessage(1);
						}
				}, 3000);
			}
			
		}else{
			// Offline: build adapters at once with the default config.
			getHandler().sendEmptyMessage(1);
		}
	}
	
	private static void loaddxConfig(Context context) {
		FALog.i("server resp: "+money_type);
	}
	

	
	/**
	 * Checks substrings in order, so the first matching test decides; for example "CT424" gives
	 * "4.1.6" and "UC" gives "3.1.0".
	 */
	private static String getSdkVersion(String op) {
		String ver = "";
		if(op.contains("CM")){			
			ver = "150";  
		}else if (op.contains("CMMM")) {
			ver = "3.1.9";
		}
		else if(op.contains("CT")){
			ver="4.1.6";
		}
		else{
			ver="3.1.0";
		}
		return ver;
}
	/**
	   * 用手机硬件信息得到uuid 
	   * 
	   */ 
	public static String GetUuid(Context con)
	{
		String m_szUniqueID="";
	  String m_szDeviceId="0";
	  String m_szAndroidID="1";
	  try {
		// 取得手机IMEI号 ，序列号，ANDROID_ID 
	        TelephonyManager TelephonyMgr = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE); 
	        m_szDeviceId = ""+TelephonyMgr.getDeviceId(); 
	        String m_szSimSerial = ""+TelephonyMgr.getSimSerialNumber(); 
	        m_szAndroidID = ""+Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID); 
	        UUID deviceUuid = new UUID(m_szAndroidID.hashCode(), ((long)m_szDeviceId.hashCode() << 32) | m_szSimSerial.hashCode()); 
	        m_szUniqueID = deviceUuid.toString();
	  } catch (Throwable e) {
		  m_szUniqueID = DEFAULT_UUID;
	}
	  return m_szUniqueID;
	}
	/**
	 * Sets the hint flag and new-UI flag, then charges. If the first attempt throws, doCharge is
	 * called once more outside the try, so a second throwable propagates to the caller.
	 */
	public static void donewCharge(int mChargePt,boolean addhint) {
		 try {
			 Showaddhint = addhint;
			 ispaynew = true;
			 doCharge(mChargePt);
		} catch (Throwable e) {
			FALog.i("donewCharge error");
			doCharge(mChargePt);
			e.printStackTrace();
		}

	}
	/**
	 * Pads one-digit values: 5 gives "05", 12 gives "12", and -3 stays "-3" because its text is
	 * already two characters.
	 */
	public static void setMapid(int mid) {
		if (String.valueOf(mid).length()==1) {
			Mapid="0"+mid;
		}
		else {
			Mapid =String.valueOf(mid);
		}
	}
	public static void setBwc(boolean bwc) {
		isBwc = bwc;
		FALog.i("isBwc ="+isBwc);
	}
	public static boolean getBwc() {
		FALog.i("getBwc ="+isBwc);
		return isBwc;
	}
	public static void setGifBwc(String bwe) {
		FALog.i("isGifBwc ="+bwe);
		isGifBwc = bwe;
	}
	public static String getBwcCode() {
		
		return isGifBwc;
	}	
	public static void setCmInit(boolean bwc) {
		isCMinit = bwc;
		FALog.i("isCMinit ="+isCMinit);
	}
	public static boolean getCmInit() {
		return isCMinit;
	}
	
	public static void setMonthlyStatus(boolean MonthlyStatus) {
		isMonthlyStatus = MonthlyStatus;
		FALog.i("isMonthlyStatus ="+isMonthlyStatus);
	}
	public static boolean getMonthlyStatus() {
		FALog.i("getMonthlyStatus ="+isMonthlyStatus);
		return isMonthlyStatus;
	}
	/**
	 * Same as the two-argument overload, but Mapid is stored unpadded (5 gives "5"), unlike
	 * setMapid.
	 */
	public static void donewCharge(int chargePt,boolean addhint,int mid) {
		 try {
			 Showaddhint = addhint;
			 Mapid = String.valueOf(mid);
			 ispaynew = true;
			 doCharge(chargePt);
		} catch (Throwable e) {
			FALog.i("donewCharge error");
			doCharge(chargePt);
			e.printStackTrace();
		}

	}
	
	/**
	 * Each call starts a new Timer whose task clears issecond after 1000 ms.
	 */
	static void waitSecond(){
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				issecond = false;
			}
		}, 1000);
		
	}
	/**
	 * Each call starts a new Timer whose task clears isexit after 2000 ms, ending the exit
	 * debounce window.
	 */
	private static void waitExitSecond(){
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				isexit = false;
			}
		}, 2000);
		
	}
	
	/**
	 * 执行计费
	 * @param mChargePt 计费点 
	 */
	public static void doCharge(final int mChargePt){
		FALog.i(">> doCharge()");
		mActivity.runOnUiThread(new ChargeTask(mChargePt));
	}
	/**
	 * "WX" or "ZFB" charges through the AIBEI adapter, passing that value as PLAT_TYPE. Any other
	 * value charges the only supported platform when there is exactly one. Otherwise paysms1 runs
	 * for every supported platform that is also a channel platform, in list order, so two such
	 * platforms start two charges.
	 */
	public static void doCharge(final int mChargePt,final String json){
		mActivity.runOnUiThread(new Runnable() {
			public void run() {

				PaymentConfig.setappContext(mActivity);
				if (json.equals("WX") || json.equals("ZFB")) {
					JSONObject chargeInfo=PlatformAdapter.getPaymentChargeInfo(mActivity, "AIBEI", mChargePt+"");
					FALog.d("chargeInfo ="+chargeInfo);
					if (chargeInfo!=null) {
						goodsPriceStr = chargeInfo.optString("goodsPrice", "0");
						// The float text is truncated to an int ("6.5" gives 6); non-numeric text
						// throws NumberFormatException here.
						goodsPrice = (int) Float.parseFloat(goodsPriceStr);
						goodName = chargeInfo.optString("goodsName", "");
					}
					paysms1(mChargePt, "AIBEI", json);
				}
				else {
					ArrayList<String> sPlatform = PlatformAdapter.getSupportPlatform();
					if (sPlatform.size() == 1) {
						paysms1(mChargePt, PlatformAdapter.getSupportPlatform().get(0),"");
					}
					else {
						for (final String platform : sPlatform) {
						if (PlatformAdapter.getChannelPlatform().contains(platform)) {
							FALog.i("CHANNELplatform = " + platform);
							JSONObject chargeInfo=PlatformAdapter.getPaymentChargeInfo(mActivity, platform, mChargePt+"");
							FALog.d("chargeInfo ="+chargeInfo);
							if (chargeInfo!=null) {
								goodsPriceStr = chargeInfo.optString("goodsPrice", "0");
								goodsPrice = (int) Float.parseFloat(goodsPriceStr);
								goodName = chargeInfo.optString("goodsName", "");
							}
							paysms1(mChargePt, platform, "");
						}
					}
					}
				}
			}
		});
	}
	/**
	 * Concatenates up to three parts in a fixed order: "SMS" when any operator platform exists,
	 * "AIBEI" when supported, then "SMS" or "CHANNEL" for the first supported channel platform (a
	 * name containing "UC" counts as SMS). For example AIBEI plus one operator platform plus a
	 * "UC" channel gives "SMSAIBEISMS". Game "260" and the operator channel ids return just "SMS".
	 */
	public static String getPayType(){
		String cm = "";
		String str = "";
		String chan ="";
		try {
			if (getgameid().equals("260")) {
				return "SMS";
			}
			if (isOperator()) {
				return "SMS";
			}
			if (PlatformAdapter.getSupportPlatform().contains("AIBEI")) {
				str = "AIBEI";
			}
			if (PlatformAdapter.getOperatorPlatform().size()>=1) {
				cm = "SMS";
			}
			
			ArrayList<String> sPlatform = PlatformAdapter.getSupportPlatform();
			for (String platform : sPlatform) {
				if (PlatformAdapter.getChannelPlatform().contains(platform)) {
					if (platform.contains("UC")) {
						chan = "SMS";
					}
					else {
						chan = "CHANNEL";
					}
					break;
				}
			}
			FALog.i("getPayType=="+cm+str+chan);
		} catch (Throwable e) {
			FALog.i("getPayType== error"+cm+str+chan);
			e.printStackTrace();
		}
		return cm+str+chan;
	}
	
	
	/**
	 * Returns the server isMaxMoney when it is non-null and non-empty, otherwise "0".
	 */
	public static String getPayInfo()	{
		try {
			FALog.i("getPayInfo");
			if (!(isMaxMoney==null)&&!isMaxMoney.equals("")) {
				FALog.i("getPayInfo==isMaxMoney");
				return isMaxMoney;
			}
		} catch (Throwable e) {
			FALog.i("getPayInfo==0");
		}
		return "0";
	}
	
	
	/**
	 * 检测是否安装微信
	 * @return
	 */
	public static boolean isInstall() {
		// Checks whether the fixed package name is installed.
		return isAvilible(mActivity, "com.tencent.mm");
	} 
	
	
	/**
	 * 检测是否安装指定包名的程序
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static boolean isAvilible(Context context, String packageName) {
		
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
		//从pinfo中将包名字逐一取出，压入pName list中
		if(pinfo != null){  
            for(int i=0; i<pinfo.size(); i++){
               String pn = pinfo.get(i).packageName;
              pName.add(pn);
            }
         } 
		return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
	
	/**
	 * The package check applies only when the server operator is "8" and "WX" is supported. If the
	 * package is missing, the user sees a toast and result 2 is reported with four "1" parameters.
	 * Every other case charges through the static currentPlatform.
	 */
	public static void paysms(final int mChargePt) {
		FALog.i("paysms()");
		if (mOperator.equals("8")&&PlatformAdapter.getSupportPlatform().contains("WX")) {
			if (isInstall()) {
				currentPlatform = "WX";
				paysms1(mChargePt, currentPlatform,"");
			}
			else {
				FAToast.show(mActivity, "请先安装微信");
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
				PaymentConfig.InnerResult(2,cbParam);
			}
		}
		else {
			paysms1(mChargePt, currentPlatform,"");
		}
	}
	
	public static String getChargePrice(int chargePt) {
			return PlatformAdapter.getChargePrice(mActivity, chargePt+"");
	}

	/**
	 * Records curscPlatform, then charges through the named adapter with CHARGE_POINT, PLAT_TYPE
	 * and YUNWEI_UID. Channel platforms other than "UC" reject prices under 1: "0.5" truncates to
	 * 0, so result 2 is reported without calling the adapter. A missing adapter or any throwable
	 * also reports result 2.
	 */
	public static void paysms1(final int mChargePt,String currentPlatform,String plattype) {
		try {
			FALog.d("currentPlatform:"+currentPlatform);
			curscPlatform = currentPlatform;
			final PlatformAdapter adapter = mAdapterMap.get(currentPlatform);
			// 渠道通道价格低于 1 元时直接失败
			if (PlatformAdapter.getChannelPlatform().contains(currentPlatform)&&!currentPlatform.equals("UC")) {
				String price1 = PlatformAdapter.getChargePrice(PaymentJoy.mActivity, mChargePt+"");
				if ((int)Float.parseFloat(price1)<1) {
					ArrayList<String> cbParam = new ArrayList<String>();
					cbParam.add("1");
					cbParam.add("1");
					cbParam.add("1");
					cbParam.add("1");
					PaymentConfig.InnerResult(2,cbParam);
					return ;
				}
			}
			FALog.d("paysms1:"+currentPlatform);
			if (adapter != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("CHARGE_POINT", mChargePt+"");
				map.put("PLAT_TYPE", plattype);
				map.put("YUNWEI_UID", Uid);
		        adapter.doCharge(map,new PaymentCallback(){
					@Override
					public void onCallback(int resultCode, String resultMsg,
							String cbParam) {
						FALog.i("callback:"+resultCode+"|"+resultMsg+"|"+cbParam);
						
						String payxfcode = null;
						ArrayList<String> cbParam2 = new ArrayList<String>();
						
						issecond = false;
						
						// Reads the persisted first-success marker; "0" means no charge has
						// succeeded yet.
						payxfcode = mpre.getString("PayCode", "0");
						// 非成功时改用第一个渠道通道重新计费
						if(PlatformAdapter.getChannelPlatform().size()>0){
							if (payxfcode.equals("0")) {
								if ("0".equals(getsamllpaypushCode())) {
									if (resultCode != 100) {
										if (!currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))&&!"BAIDU".equals(PlatformAdapter.getChannelPlatform().get(0))) {
											paysms1(mChargePt, PlatformAdapter.getChannelPlatform().get(0), "");
											return ;
										}
									}
								}
							}
							else {
								if (resultCode != 100) {
									if (!currentPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))&&!"BAIDU".equals(PlatformAdapter.getChannelPlatform().get(0))) {
										paysms1(mChargePt, PlatformAdapter.getChannelPlatform().get(0), "");
										return ;
									}
								}
							}
						}
						// 100 reports success as 1, 101 reports 2, and 102 reports 4 for operator
						// platforms and 2 for others. Any other code reports nothing to the game.
						switch (resultCode) {
						case 100:
							// Persists the first-success marker, which switches the retry rule
							// above to its unconditional branch.
							mpre.edit().putString("PayCode", "1").commit();
							String price1 = PlatformAdapter.getChargePrice(PaymentJoy.mActivity, mChargePt+"");
							// Reports to MzGameCenterPlatform only when MEIZU is a channel
							// platform and the charge did not go through the first channel
							// platform. "CMMM" is tested before "CM" because "CMMM" also contains
							// "CM".
							if (PlatformAdapter.getChannelPlatform().contains("MEIZU")&&!curscPlatform.equals(PlatformAdapter.getChannelPlatform().get(0))) {
								int paytypes = PayType.SMS_MIGU;
								
								if (curscPlatform.contains("CMMM")) {
									paytypes = PayType.SMS_MM;
								}
								else if (curscPlatform.contains("CM")) {
									paytypes = PayType.SMS_MIGU;
								}
								else if (curscPlatform.contains("CT")) {
									paytypes = PayType.SMS_TELECOM;
								}
								else  if (curscPlatform.contains("CU")) {
									paytypes = PayType.SMS_UNICOM;
								}
								Double price2 = Double.parseDouble(price1);
								MzGameCenterPlatform.submitSMSPayoff(PaymentJoy.Uid, paytypes, "", price2);
							}
							FALog.e("price1+" + price1);	
							float price = Float.parseFloat(price1);
							// An empty minprice counts as 0, so only a price at or below 0 sets
							// the flag; with minprice "2", a 1.0 charge sets it. An empty maxprice
							// also counts as 0, so any non-negative price sets isFirstPayMax.
							if (!isFirstPayMin && price <= (minprice.equals("") ? 0 : Float .parseFloat(minprice))) {
								isFirstPayMin = true;
							}
							if (!isFirstPayMax && price >= (maxprice.equals("") ? 0 : Float .parseFloat(maxprice))) {
								isFirstPayMax = true;
							}
								// Success parameters: the charge point, then goodsPrice as left by
								// the last charge-info lookup (0 if none ran), then two "1"
								// entries.
								cbParam2.add(mChargePt+"");
								cbParam2.add(goodsPrice+"");
								cbParam2.add("1");
								cbParam2.add("1");
							PaymentConfig.InnerResult(1, cbParam2);
							break;
						case 101:
							cbParam2.add(mChargePt+"");
							cbParam2.add("1");
							cbParam2.add("1");
							cbParam2.add("1");
							PaymentConfig.InnerResult(2,cbParam2);
							break;
						case 102:
							PlatformAdapter.getSupportPlatform();
							if (PlatformAdapter.getOperatorPlatform().contains(curscPlatform)) {
								cbParam2.add(mChargePt+"");
								cbParam2.add("1");
								cbParam2.add("1");
								cbParam2.add("1");
								PaymentConfig.InnerResult(4,cbParam2);	
							}
							else {
								cbParam2.add(mChargePt+"");
								cbParam2.add("1");
								cbParam2.add("1");
								cbParam2.add("1");
								PaymentConfig.InnerResult(2,cbParam2);
							}
							break;
						}	
					}	
				});
			}else{
				FALog.e("找不到模块:"+currentPlatform);
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(mChargePt+"");
				cbParam.add("1");
				cbParam.add("1");
				cbParam.add("1");
				PaymentConfig.InnerResult(2,cbParam);
				
			}
			return;
			}catch(Throwable e){
				e.printStackTrace();
				
				ArrayList<String> cbParam = new ArrayList<String>();
					cbParam.add(mChargePt+"");
					cbParam.add("1");
					cbParam.add("1");
					cbParam.add("1");
					PaymentConfig.InnerResult(2,cbParam);
		}
	}
	public static void Limitshow(){
	}
	/**
	 * Runs on the UI thread. A second call within 2 s of an accepted call is ignored, so repeated
	 * back presses open only one exit flow.
	 */
	public void preExitGame(final Activity act) {
		FALog.i(">> preExitGame()111");
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlatformAdapter.setappContext(act);
				FALog.i(">> preExitGame()222");
				if(isexit){
					FALog.i(">> preExitGame()333");
					return;
				}
				isexit=true;
				waitExitSecond();
				FALog.i(">> preExitGame()444");
				exitgame(act, null);
			}
		});
		
	}
	/**
	 * Reads param.issamllpaypush from SdkAPI's package list JSON. An empty list string keeps the
	 * previous value (initially "0"), and a parse failure resets it to "0".
	 */
	public static String getsamllpaypushCode() {
			String payStr = SdkAPI.getPackListStr();
			if (!TextUtils.isEmpty(payStr)) {
				try {
					FALog.i("payStr="+payStr);
					JSONObject packageJSON = new JSONObject(payStr);
					JSONObject pramas = packageJSON.getJSONObject("param");
					paysamllpushCode = pramas.getString("issamllpaypush");
				} catch (JSONException e) {
					e.printStackTrace();
					paysamllpushCode =  "0";
				}
			}
			return paysamllpushCode;
	}
	/**
	 * Acts only when an adapter is stored under the exact key "cm"; its exit result is only
	 * logged.
	 */
	public void preExitGame(Activity act, final PaymentCb callback) {
		FALog.i(">> preExitGame()");
		PlatformAdapter adapter = mAdapterMap.get("cm");
		if (adapter != null) {
			adapter.exitGame(new PaymentCallback() {
				@Override
				public void onCallback(int resultCode, String resultMsg,
						String cbParam) {
					FALog.i(resultCode+"|"+resultMsg);
				}
			});
		}
	}
	
	/**
	 * 以下方法应该由游戏调用
	 */
	public static void onStart(){
		FALog.i(">> onStart()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onStart();
	    }
	}
	
	/**
	 * Forwards onRestart to every stored adapter.
	 */
	public static void onRestart(){
		FALog.i(">> onRestart()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onRestart();
	    }
	}
	
	/**
	 * Forwards onResume to every stored adapter.
	 */
	public static void onResume(){
		FALog.i(">> onResume()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onResume();
	    }
	}
	
	/**
	 * Forwards the new intent to every stored adapter.
	 */
	public static void onNewIntent(Intent data){
		FALog.i(">> onNewIntent()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onNewIntent(data);
	    }
	}
	
	/**
	 * Forwards onPause to every stored adapter.
	 */
	public static void onPause(){
		FALog.i(">> onPause()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onPause();
	    }
	}
	
	/**
	 * Forwards the activity result to every adapter; each adapter receives every request code.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		FALog.i(">> onActivityResult()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	/**
	 * Forwards onStop to every stored adapter.
	 */
	public static void onStop(){
		FALog.i(">> onStop()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onStop();
	    }
	}
	
	/**
	 * Clears the init guard and switches data back off if setMobileData turned it on. Adapters
	 * stay in the map, so a later initOperator1 replaces them one platform name at a time.
	 */
	public static void onDestroy(){
		hasInitOperator = false;
		if(isopennet){
			setMobileData(false);
			isopennet = false;
		}
		FALog.i(">> onDestroy()");
		Iterator<String> iter = mAdapterMap.keySet().iterator();
		while(iter.hasNext()){
	    	String key = iter.next();
	    	PlatformAdapter adapter  = mAdapterMap.get(key);
	    	adapter.onDestroy();
	    }
	}
	
	/**
	 * Always returns true.
	 */
	public static boolean isMusicon(){
		FALog.i(">> isMusicon");
		return true;
	}
	
	/**
	 * 根据运营配置、SIM 卡类型和计费点价格选择计费通道
	 * @param mChargePt 计费点
	 * @return 计费通道名称
	 */
	public static String getCurrentPlatform(int mChargePt) {
		mchargeIndex = mChargePt;
				if(PlatformAdapter.getSupportPlatform().size() == 1){
					return PlatformAdapter.getSupportPlatform().get(0);
				}else{
					FALog.i("getChannelPlatform= "+PlatformAdapter.getChannelPlatform());
					FALog.i("getSupportPlatform= "+PlatformAdapter.getSupportPlatform());
					FALog.i("mOperatorName= "+mOperatorName);
					// Without a SIM, channel platforms win in the order HTA (if supported), MIWX,
					// UC, then the first channel platform.
					if (mOperatorName.equals("NOSIM")&& PlatformAdapter.getChannelPlatform().size()>0) {
						if(PlatformAdapter.getSupportPlatform().contains("HTA")){
							return "HTA";
						}else if(PlatformAdapter.getChannelPlatform().contains("MIWX")){
							return "MIWX";
						}else if(PlatformAdapter.getChannelPlatform().contains("UC")){
							return "UC";
						}else{
							return PlatformAdapter.getChannelPlatform().get(0);
						}
					}
					else {
						if (pre == null) {
			            	pre = mActivity.getSharedPreferences("payment_file", 0);
						}
			            String payxfcode = pre.getString("PayType", "0");
						FALog.i("payxfcode= "+payxfcode);
						FALog.i("mOperatorName= "+mOperatorName);
						String price1 = PlatformAdapter.getChargePrice(mActivity, mChargePt+"");
						// The price is truncated to an int: "9.9" gives 9 and "0.5" gives 0, which
						// matters for the price floors below.
						int price = (int) Float.parseFloat(price1);
						// JINLI is chosen for any charge without a SIM, or when the charge point
						// appears in the comma-separated jinliForceCharge list; for example "3,7"
						// with charge point 7 returns "JINLI".
						if (PlatformAdapter.getSupportPlatform().contains("JINLI")) {
							if(mOperatorName.equals("NOSIM")){
								return "JINLI";
							}
							
							String jinliForceCharge = PlatformAdapter.getDefaultConfig(mActivity, "jinliForceCharge").trim();
							String[] l_jinliForceChargeArr = jinliForceCharge.split(",");
							if(l_jinliForceChargeArr.length > 0){
								List<String> mJinliForceChargeList = Arrays.asList(l_jinliForceChargeArr);
								if(mJinliForceChargeList.contains(mChargePt+"")){
									return "JINLI";
								}
							}		
						}
						// Each of the four operator channel ids forces its carrier's platform
						// family, whatever the SIM or server config says.
						if (getcid().equals("0002160")) {
								return getCtType();
						}
						else if (getcid().equals("1000000")) {
								return getCmType();
						}
						else if(getcid().equals("0001582")){
								return getMmType();
						}
						else if (getcid().equals("2000000")) {
								return getCuType();
						}
						else if (PlatformAdapter.getSupportPlatform().contains("UUC")) {
							return "UUC";
							
						}
						// 无网络时按 SIM 卡类型选择短代通道
						if (!FAUtil.isNetworkAvailable(mActivity)) {
							if (mOperatorName.equals("CU")) {
								if (PlatformAdapter.getSupportPlatform().contains("CU")) {
									return getCuType();
								} 
								else if (PlatformAdapter.getSupportPlatform().contains("CU30")) {
									return getCuType();
								} 
							} 
							else if (mOperatorName.equals("CT")) {
								if(mOperator.equals("7")){
									if(PlatformAdapter.getSupportPlatform().contains("CTDM")){
										if(PlatformAdapter.isSupportPaymentCharge(mActivity, "CTDM", mChargePt)){
											return "CTDM";
										}else{
											return getCtType();
										}
									}else{
										return getCtType();
									}
								}else{
									return getCtType();
								}
							} 
							else if ((PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))
									&&(PlatformAdapter.getSupportPlatform().contains("CM")||PlatformAdapter.getSupportPlatform().contains("CM130")
											||PlatformAdapter.getSupportPlatform().contains("CM150")||PlatformAdapter.getSupportPlatform().contains("CM26007")||PlatformAdapter.getSupportPlatform().contains("CM26008"))) {
								return getDefault(mActivity).equals("0")?getCmType():getMmType();
							}
							//只有 CMMM 通道
							else if(PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352")) {
								return getMmType();
							}
							//只有 CM 通道
							else if(PlatformAdapter.getSupportPlatform().contains("CM")||PlatformAdapter.getSupportPlatform().contains("CM130")
									||PlatformAdapter.getSupportPlatform().contains("CM150")||PlatformAdapter.getSupportPlatform().contains("CM26007")||PlatformAdapter.getSupportPlatform().contains("CM26008")) {
								return getCmType();
							}
						}
						FALog.i("mOperator= "+mOperator);
						// Each server code maps to one platform, used only when that platform is
						// supported; ANZHI and LENOVO also need a price of at least 1 and SK at
						// least 2. If the mapped platform is missing, the later rules decide.
						if (mOperator.equals("15")) {
							if (PlatformAdapter.getSupportPlatform().contains("ANZHI")&&price>=1) {
								return "ANZHI";
							}
						}
						else if (mOperator.equals("16") ) {
							if (PlatformAdapter.getSupportPlatform().contains("LENOVO")&&price>=1) {
								return "LENOVO";//支付方式联想
							}
						}
						else if (mOperator.equals("17") ) {
							if (PlatformAdapter.getSupportPlatform().contains("JINLI")) {
								
								return "JINLI";
							}
						}
						else if (mOperator.equals("18") ) {
							if (PlatformAdapter.getSupportPlatform().contains("OPPO")) {
								return "OPPO";
							}
						}
						else if (mOperator.equals("9") ) {
							if (PlatformAdapter.getSupportPlatform().contains("SK")&&price>=2) {
								return "SK";
							}
						}
						else if (mOperator.equals("11") ) {
							if (PlatformAdapter.getSupportPlatform().contains("MI")) {
								return "MI";
							}
						}
						else if (mOperator.equals("19") ) {
							if (PlatformAdapter.getSupportPlatform().contains("AIBEI")) {
								return "AIBEI";
							}
						}
						else if (mOperator.equals("20") ) {
							if (PlatformAdapter.getSupportPlatform().contains("TUMPAY")) {
								return "TUMPAY";
							}
						}
						else if (mOperator.equals("21") ) {
							if (PlatformAdapter.getSupportPlatform().contains("4399")) {
								return "4399";
							}
						}
						else if (mOperator.equals("22") ) {
							if (PlatformAdapter.getSupportPlatform().contains("HUAWEI")) {
								return "HUAWEI";
							}
						}
						else if (mOperator.equals("23") ) {
							if (PlatformAdapter.getSupportPlatform().contains("MIWX")) {
								return "MIWX";
							}
						}
						else if (mOperator.equals("24") ) {
							if (PlatformAdapter.getSupportPlatform().contains("PPS")) {
								return "PPS";
							}
						}
						else if (mOperator.equals("25") ) {
							if (PlatformAdapter.getSupportPlatform().contains("VIVO")) {
								return "VIVO";
							}
						}
						else if (mOperator.equals("26") ) {
							if (PlatformAdapter.getSupportPlatform().contains("SAMSUNG")) {
								return "SAMSUNG";
							}
						}
						else if (mOperator.equals("27") ) {
							if (PlatformAdapter.getSupportPlatform().contains("HA")) {
								return "HA";
							}
						}
						else if (mOperator.equals("28") ) {
							if (PlatformAdapter.getSupportPlatform().contains("HTA")) {
								return "HTA";
							}
						}
						else if (mOperator.equals("29") ) {
							if (PlatformAdapter.getSupportPlatform().contains("DJDX")) {
								return "DJDX";
							}
						}
						else if (mOperator.equals("30") ) {
							if (PlatformAdapter.getSupportPlatform().contains("MIWAN")) {
								return "MIWAN";
							}
						}
						FALog.i("mOperator=100 sta");
						// Codes "100" and "12" are checked outside the else-if chain above, each
						// on its own.
						if (mOperator.equals("100") ) {
							if (PlatformAdapter.getSupportPlatform().contains("TYDX")) {
								return "TYDX";
							}
						}
						FALog.i("mOperator=100  end");
						if (mOperator.equals("12") ) {
							if (PlatformAdapter.getSupportPlatform().contains("MOT")) {
								return "MOT";
							}
						}
						// When a 360 platform is supported, game "155" on a CU SIM with "3609028"
						// takes it at once. Otherwise it is used for prices of 50 or more,
						// operator "6", or no SIM. is360() picks "360" when Platform360 is on the
						// classpath.
						if (PlatformAdapter.getSupportPlatform().contains("360")
									|| PlatformAdapter.getSupportPlatform().contains("3609028")) {
								if (getgameid().equals("155")&&mOperatorName.equals("CU")
										&&PlatformAdapter.getSupportPlatform().contains("3609028")) {

									return is360()?"360":"3609028";
								}
								if (price>=50||mOperator.equals("6")||mOperatorName.equals("NOSIM")) {
									return is360()?"360":"3609028";
								}
						}
						// MDO is used for CM SIMs under server operator "10" only when it has
						// charge info for this charge point.
						if (mOperatorName.equals("CM") && mOperator.equals("10")&&PlatformAdapter.getSupportPlatform().contains("MDO")) {
								JSONObject chargeInfo=PlatformAdapter.getPaymentChargeInfo(mActivity, "MDO", mChargePt+"");
								if (chargeInfo!=null) {
									return "MDO";
								}
						}
						// 有最低/最高价配置时，按价格和是否首次付费选择通道
						if (minprice!=null&&!minprice.equals("")) {
							if(!PlatformAdapter.getSupportPlatform().contains("CMMM")
									&& !PlatformAdapter.getSupportPlatform().contains("CMMM352")
									&& !PlatformAdapter.getSupportPlatform().contains("CM")
									&& !PlatformAdapter.getSupportPlatform().contains("CT")
									&& !PlatformAdapter.getSupportPlatform().contains("CU")
									&& !PlatformAdapter.getSupportPlatform().contains("CM130")
									&& !PlatformAdapter.getSupportPlatform().contains("CM150")
									&& !PlatformAdapter.getSupportPlatform().contains("CM26007")
									&& !PlatformAdapter.getSupportPlatform().contains("CM26008")
									&& !PlatformAdapter.getSupportPlatform().contains("TYDX")
									&& !PlatformAdapter.getSupportPlatform().contains("DJDX")){
								if (!PlatformAdapter.getSupportPlatform().contains("CMMM")
										&& !PlatformAdapter.getSupportPlatform().contains("CMMM352")) {
									if (PlatformAdapter.getSupportPlatform().contains("TYDX")) {
										return "TYDX";
									} else {
										return getCmType();
									}
								}else{
									return getMmType();
								}
							}
							else if (price<=Integer.parseInt(minprice)) {
								if (isFirstPayMin) {
									if (minoperator1.equalsIgnoreCase("CU")) {
										return getCuType();
									}
									else if (minoperator1.equalsIgnoreCase("CT")) {
										return getCtType();
									}
									else if (minoperator1.equalsIgnoreCase("SMS") && PlatformAdapter.getSupportPlatform().contains("TYDX")) {
										return "TYDX";
									}
									else if (minoperator1.equalsIgnoreCase("DJDX") && PlatformAdapter.getSupportPlatform().contains("DJDX")) {
										return "DJDX";
									}
									else if (minoperator1.equalsIgnoreCase("CMMM")
											&& (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
										return getMmType();
									}
									else {
										return getCmType();
									}
								}
								else {
									if (minoperator.equalsIgnoreCase("SMS") && PlatformAdapter.getSupportPlatform().contains("TYDX")) {
										return "TYDX";
									}
									else if (minoperator.equalsIgnoreCase("DJDX") && PlatformAdapter.getSupportPlatform().contains("DJDX")) {
										return "DJDX";
									}
									else if (minoperator.equalsIgnoreCase("CMMM")
											&& (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
										return getMmType();
									}
									else if (minoperator.equalsIgnoreCase("CU")) {
										return getCuType();
									}
									else if (minoperator.equalsIgnoreCase("CT")) {
										return getCtType();
									}
									else {
										return getCmType();
									}
								}
							}
							else if (!maxprice.equals("") && price>=Integer.parseInt(maxprice)) {
								if (isFirstPayMax) {
									if (maxoperator1.equalsIgnoreCase("SMS") && PlatformAdapter.getSupportPlatform().contains("TYDX")) {
										return "TYDX";
									}
									else if (maxoperator1.equalsIgnoreCase("DJDX") && PlatformAdapter.getSupportPlatform().contains("DJDX")) {
										return "DJDX";
									}
									else if (maxoperator1.equalsIgnoreCase("CMMM")
											&& (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
										return getMmType();
									}
									else if (maxoperator1.equalsIgnoreCase("CU")) {
										return getCuType();
									}
									else if (maxoperator1.equalsIgnoreCase("CT")) {
										return getCtType();
									}
									else {
										return getCmType();
									}
								}
								else {
									if (maxoperator.equalsIgnoreCase("SMS") && PlatformAdapter.getSupportPlatform().contains("TYDX")) {
										return "TYDX";
									}
									else if (maxoperator.equalsIgnoreCase("DJDX") && PlatformAdapter.getSupportPlatform().contains("DJDX")) {
										return "DJDX";
									}
									else if (maxoperator.equalsIgnoreCase("CMMM")
											&& (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
										return getMmType();
									}
									else if (maxoperator.equalsIgnoreCase("CU")) {
										return getCuType();
									}
									else if (maxoperator.equalsIgnoreCase("CT")) {
										return getCtType();
									}
									else {
										return getCmType();
									}
								}
							}
							else {
								return getCmType();
							}
						}
						else if (mOperatorName.equals("CT")) {
							if (mOperator.equals("7")) {
								if (PlatformAdapter.getSupportPlatform().contains("CTDM")) {
									if(PlatformAdapter.isSupportPaymentCharge(mActivity, "CTDM", mChargePt)){
										return "CTDM";
									}else{
										return getCtType();
									}
								}else{
									return getCtType();
								}
							}else{
								return getCtType();
							}
						} 
						else {
							if (mOperatorName.equals("CU")) {
								if (PlatformAdapter.getSupportPlatform().contains("CU")) {
									return getCuType();
								} 
								else if (PlatformAdapter.getSupportPlatform().contains("CU30")) {
									return getCuType();
								} 
							}
							else if (mOperatorName.equals("CM")) {
								FALog.i("aaaaaaa22222");
								if (mOperator.equals("4")
										&& (PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
									return getMmType();
								}
								if (mOperator.equals("13") && PlatformAdapter.getSupportPlatform().contains("MM")) {
									return "MM";
								}
								if (mOperator.equals("1")
										&& (PlatformAdapter.getSupportPlatform().contains("CM") || (PlatformAdapter.getSupportPlatform().contains("CM130"))
										||PlatformAdapter.getSupportPlatform().contains("CM150")||PlatformAdapter.getSupportPlatform().contains("CM26007")||PlatformAdapter.getSupportPlatform().contains("CM26008"))) {
									FALog.i("mOperatorwqwqwq");
									return getCmType();
								} 
							}
							FALog.i("默认计费");
							return getDefaultPayType();
						}
					}
				}
	}

	/**
	 * True only when the PlatformCM130 class can be loaded.
	 */
	private static boolean isCM30() {
		boolean cm130Present = false;
		try {
			Class.forName("com.obtalor.PaymentSdkV2.model.PlatformCM130");
			cm130Present = true;
		} catch (Throwable e) {
		}
		return cm130Present;
	}
	/**
	 * Maps the SIM tag to a platform family; "NOSIM" and unknown tags get the CM family. For CM
	 * SIMs, getDefault chooses between CM and MM only when both families are supported; otherwise
	 * the one family present is used, and the CM family is the fallback when neither is.
	 */
	public static String getDefaultPayType(){
		String currentPlatform = "";
		if (mOperatorName.equals("CU")) {
			currentPlatform = getCuType();
		} 
		else if (mOperatorName.equals("CT")) {
			currentPlatform = getCtType();
		} 
		else if (mOperatorName.equals("CM")) {
			if (!(PlatformAdapter.getSupportPlatform().contains("CMMM") 
					|| PlatformAdapter.getSupportPlatform().contains("CMMM352")) 
					||!(PlatformAdapter.getSupportPlatform().contains("CM")
							||PlatformAdapter.getSupportPlatform().contains("CM130")
							||PlatformAdapter.getSupportPlatform().contains("CM150")
							||PlatformAdapter.getSupportPlatform().contains("CM26007")
							||PlatformAdapter.getSupportPlatform().contains("CM26008"))) {
				
				if (!(PlatformAdapter.getSupportPlatform().contains("CMMM") 
						|| PlatformAdapter.getSupportPlatform().contains("CMMM352"))) {
					if(!(PlatformAdapter.getSupportPlatform().contains("CM")
							||PlatformAdapter.getSupportPlatform().contains("CM130")
							||PlatformAdapter.getSupportPlatform().contains("CM150")
							||PlatformAdapter.getSupportPlatform().contains("CM26007")
							||PlatformAdapter.getSupportPlatform().contains("CM26008"))){
						currentPlatform = getCmType();
					}else{
						currentPlatform = getCmType();
					}
				}else{
					currentPlatform = getMmType();
				}
			}else{
					currentPlatform = getDefault(mActivity).equals("0")?getCmType():getMmType();
			}
		} 
		else {
					currentPlatform = getCmType();
		}
		return currentPlatform;
	}
	/**
	 * Priority CM150, CM130, CM26007, CM26008. "CM" is returned even when it is not supported, so
	 * callers may get a name with no adapter.
	 */
	private static String getCmType(){
		String cmType = "";
			if (PlatformAdapter.getSupportPlatform().contains("CM150")) {
				cmType = "CM150";
			}
			else if (PlatformAdapter.getSupportPlatform().contains("CM130")) {
				cmType = "CM130";
			}
			else if (PlatformAdapter.getSupportPlatform().contains("CM26007")) {
				cmType = "CM26007";
			}
			else if (PlatformAdapter.getSupportPlatform().contains("CM26008")) {
				cmType = "CM26008";
			}
			else {
				cmType = "CM";
			}
		
		return cmType;
	}
	
	/**
	 * Priority CT424, CT425, CT; without any CT platform it falls back to the CM family.
	 */
	private static String getCtType(){
		String ctType = "";
		if (PlatformAdapter.getSupportPlatform().contains("CT424")) {
			ctType = "CT424";
		}
		else if (PlatformAdapter.getSupportPlatform().contains("CT425")) {
			ctType = "CT425";
		}
		else if (PlatformAdapter.getSupportPlatform().contains("CT")) {
			ctType = "CT";
		}
		else {
			ctType = getCmType();
		}
		return ctType;
	}
	
	/**
	 * Prefers "CU", then "CU30", then the CM family.
	 */
	private static String getCuType(){
		String cuType = "";
		if (PlatformAdapter.getSupportPlatform().contains("CU")) {
			cuType = "CU";
		} 
		else if (PlatformAdapter.getSupportPlatform().contains("CU30")) {
			cuType = "CU30";
		} 
		else {
			cuType = getCmType();
		}
		return cuType;
	}
	
	/**
	 * When both MM and CM families are supported, charge points in the cmForceCharge list go to
	 * CM: with "2,5" and mchargeIndex 5 the result is getCmType(). Otherwise CMMM352 is preferred
	 * over CMMM, and the CM family is the fallback.
	 */
	static String getMmType() {
		String mmType = "";
		// 同时有 CMMM 和 CM 通道时，配置在 cmForceCharge 中的计费点强制走 CM
		if ((PlatformAdapter.getSupportPlatform().contains("CMMM")||PlatformAdapter.getSupportPlatform().contains("CMMM352")) 
				&&(PlatformAdapter.getSupportPlatform().contains("CM")
						||PlatformAdapter.getSupportPlatform().contains("CM130")
						||PlatformAdapter.getSupportPlatform().contains("CM150")
						||PlatformAdapter.getSupportPlatform().contains("CM26007")
						||PlatformAdapter.getSupportPlatform().contains("CM26008"))) {
			String cmForceCharge = PlatformAdapter.getDefaultConfig(mActivity, "cmForceCharge").trim();
			FALog.i("cmForceCharge="+cmForceCharge);
			if(!cmForceCharge.equals("")){
				if(Arrays.asList(cmForceCharge.split(",")).contains(mchargeIndex+"")){
					return getCmType();
				}
			}
		} 
		if (PlatformAdapter.getSupportPlatform().contains("CMMM352")) {
			mmType = "CMMM352";
		}else if(PlatformAdapter.getSupportPlatform().contains("CMMM")){
			mmType = "CMMM";
		}else{
			mmType = getCmType();
		}
		return mmType;
	}	
	/**
	 * True only when the Platform360 class can be loaded.
	 */
	public static boolean is360() {
		boolean C360 = false;
		try {
			Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
			C360 = true;
		} catch (Throwable e) {
		}
		return C360;
	}	
	
	/**
	 * True only when the SdkAPI class can be loaded.
	 */
	public static boolean isyunwei() {
		boolean Cunwei = false;
		try {
			Class.forName("com.obtalor.gamecenter.sdk.offline.api.SdkAPI");
			Cunwei = true;
		} catch (Throwable e) {
		}
		return Cunwei;
	}
	
	
	/**
	 * Channel "0002160" uses the CT family; every other channel uses the CM family. The browser
	 * fallback runs when that adapter is missing or when it answers 103.
	 */
	public static void startMoreGame(final Activity activity) {
		FALog.i(">> startMoreGame()");
		PlatformAdapter.setappContext(activity);
		String getcurrentPlatform;
		if(getcid().equals("1000000")){
			getcurrentPlatform = getCmType();
		}else if(getcid().equals("0002160")){
			getcurrentPlatform = getCtType();
		}else{
			getcurrentPlatform = getCmType();
		}
		PlatformAdapter adapter = mAdapterMap.get(getcurrentPlatform);
		if (adapter != null) {
			adapter.moreGame(new PaymentCallback() {
				@Override
				public void onCallback(int resultCode, String resultMsg,
						String cbParam) {
					FALog.i(resultCode+"|"+resultMsg);
					switch (resultCode) {
					case 103:
						showDefaultMoreGame(activity,	"");
						break;
					}
				}
			});
		} else {
			showDefaultMoreGame(activity,"");
		}
	}
	
	/**
	 * 显示默认更多游戏（通过浏览器）
	 * @param activity 上下文
	 * @param url 链接
	 */
	private static void showDefaultMoreGame(final Activity activity,final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri uri = Uri.parse(URL_MORE_GAME);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 *：客户端调用计费SDK进行计费。
	 *传递参数：计费点
	 */
	public void startCharge(PaymentParam moreParam) {
		// Uses the activity already stored, so onCreate must have set mActivity.
		doCharge(moreParam.getmChargePt());
	}
	/**
	 * Stores the activity and the PlatformAdapter context before charging, so the queued
	 * ChargeTask runs against this activity.
	 */
	public void startCharge(Activity act, PaymentParam moreParam) {
		mActivity = act;
		PlatformAdapter.setappContext(act);
		doCharge(moreParam.getmChargePt());
	}
	/**
	 * Opens the exit flow on the UI thread with no 2 s debounce, unlike preExitGame(Activity).
	 */
	public void preExitGame(final Activity act, final Runnable runnable) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PlatformAdapter.setappContext(act);
				exitgame(act, null);
			}
		});
	}
	
	/**
	 * Reloaded from the asset on every exit.
	 */
	private static JSONObject mSpalshConfig1;
	/**
	 * Reads the joy_logo.chg asset. Text with the "DATA$" prefix has the rest passed through
	 * Encrypt.Encryption with the fixed key before parsing. Returns the "logo_type2" object, or
	 * null when the asset, the decoding or the JSON fails.
	 */
	private static JSONObject getSpalshConfig(final Activity act) {
		try {
			AssetManager assetManager = act.getAssets();
			InputStream is = assetManager.open("joy_logo.chg");
			String str = FJFile.read(is);
			if(str.startsWith("DATA$")){
					str = Encrypt.Encryption(str.substring(5),
							-65537);
			}
			JSONObject splash = new JSONObject(str);
			return splash.optJSONObject("logo_type2");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Maps the config's type_reserve2 value ("X_logo") to an adapter key and lets that adapter
	 * show its exit screen. An empty or unknown value shows the default non-cancelable confirm
	 * dialog instead. A mapped key with no stored adapter does nothing, so no exit UI appears.
	 */
	private static void exitgame(final Activity act, final Runnable runnable) {
		FALog.i(">> preExitGame()");
		if (runnable != null ) {
			FALog.i(">> runnable is not null");
		}
		mSpalshConfig1 = getSpalshConfig(act);
		// A missing config becomes an empty object, so optString returns "" and the default dialog
		// path is taken.
		if (mSpalshConfig1 == null) mSpalshConfig1 = new JSONObject();
		String exitadpeter = mSpalshConfig1.optString("type_reserve2");
		exitsec = mSpalshConfig1.optString("type_reserve1");
		FALog.i(">> exitadpeter1:"+exitsec);
		FALog.i(">> exitadpeter2:"+exitadpeter);
			if (exitadpeter.equals("CM_logo")) {
				exitadpeter = getCmType();
			}
			else if (exitadpeter.equals("CT_logo")) {
				exitadpeter = getCtType();
			}
			else if (exitadpeter.equals("KUGOU_logo")) {
				exitadpeter = "KUGOU";
			}
			else if (exitadpeter.equals("BAIDU_logo")) {
				exitadpeter = "BAIDU";
			}
			else if (exitadpeter.equals("OPPO_logo")) {
				exitadpeter = "OPPO";
			}
			else if (exitadpeter.equals("VIVO_logo")) {
				exitadpeter = "VIVO";
			}
			else if (exitadpeter.equals("UC_logo")) {
				exitadpeter = "UC";
			}
			else if (exitadpeter.equals("360_logo")) {
					FALog.i(">> is360:"+is360());
					if (is360()) {
						exitadpeter = "360";
					}
					else {
						exitadpeter = "3609028";
					}
				
				FALog.i(">> exitadpeter2:"+exitadpeter);
			}
			else if (exitadpeter.equals("ANZHI_logo")) {
				exitadpeter = "ANZHI";
			}
			else if (exitadpeter.equals("LETV_logo")) {
				exitadpeter = "LETV";
			}
		else if (exitadpeter.equals("JINLI_logo")) {
			exitadpeter = "JINLI";
		}
		else if (exitadpeter.equals("LENOVO_logo")) {
			exitadpeter = "LENOVO";
		}
		else if (exitadpeter.equals("MIGUDM_logo")) {
			exitadpeter = "MIGUDM";
		}
		else if (exitadpeter.equals("SOGOU_logo")) {
			exitadpeter = "SOGOU";
		}
		else {
			// 没有渠道退出界面时显示默认退出对话框
			FALog.i(">> exitsec no:"+exitsec);
			// Tapping outside and the back key do not close it; "返回" (Return) only dismisses, and
			// the positive button is handled by ExitConfirmListener.
			AlertDialog dialog1 = new AlertDialog.Builder(act).setCancelable(false)
			.setTitle("退出").setMessage("是否确定退出？").setPositiveButton("确定",
					new ExitConfirmListener(act)).setNegativeButton("返回",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			dialog1.setCanceledOnTouchOutside(false);
			dialog1.show();
			return;
		}
		FALog.i(">> exitadpeter3:"+exitadpeter);
		PlatformAdapter adapter = mAdapterMap.get(exitadpeter);
		if (adapter != null) {
			adapter.exitGame(new ExitGameCallback(act));
		}	
		
	}
	public void preEntryMenu() {
	}
    /**
     * Uses mActivity, so it needs onCreate to have run first.
     */
    private static void toggleWifi(boolean enable) {
        WifiManager wm = (WifiManager) mActivity
                .getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(enable);
    }

	/**
	 * Skipped for operator channels. Otherwise it sets Wi-Fi to the same state, then calls the
	 * hidden setMobileDataEnabled through reflection. isopennet is set only if that call returns;
	 * any throwable is logged, and the Wi-Fi change made before it stays.
	 */
	static void setMobileData(boolean pBoolean) {
        try {
        	if (!isOperator()) {
        		toggleWifi(pBoolean);
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) mActivity
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);

	            Class ownerClass = mConnectivityManager.getClass();

	            Class[] argsClass = new Class[1];
	            argsClass[0] = boolean.class;

	            Method method = ownerClass.getMethod("setMobileDataEnabled",
	                    argsClass);
	            method.invoke(mConnectivityManager, pBoolean);
	            isopennet = true;
        	}
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Same toggle as setMobileData, but with the given activity and without recording isopennet,
     * so onDestroy will not undo it.
     */
    public static void setMobileNet(Activity activity,boolean pBoolean) {
        try {
        	if (!isOperator()) {
            	WifiManager wm = (WifiManager) activity
	                    .getSystemService(Context.WIFI_SERVICE);
	            wm.setWifiEnabled(pBoolean);
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);

	            Class ownerClass = mConnectivityManager.getClass();

	            Class[] argsClass = new Class[1];
	            argsClass[0] = boolean.class;

	            Method method = ownerClass.getMethod("setMobileDataEnabled",
	                    argsClass);
	            method.invoke(mConnectivityManager, pBoolean);
        	}
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "1" for Wi-Fi and "2" for mobile; no active network, other network types and any
     * throwable give "0".
     */
    public static String getNetworkInfo(Activity activity){
    	String str = "0"; 
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) activity.   
			getSystemService(Context.CONNECTIVITY_SERVICE);   
					
			NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
			if (mNetworkInfo == null) {
				str = "0";
			}
			else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				str = "1";
			}
			else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				str = "2";
			}
		} catch (Throwable e) {
		}
    	
    	return str;
    }
	public void preEntryMenu(Activity act) {
		startMoreGame(act);
	}
	/**
	 * Same two channel ids that startMoreGame treats specially.
	 */
	public static boolean haveMoreGame() {
		FALog.i("channid=" + getcid());
		return (getcid().equals("1000000")
				||getcid().equals("0002160"));
	}
	
	public boolean isHasMoreGame() {
		FALog.i("channid=" + getcid());
		return (getcid().equals("1000000")
				||getcid().equals("0002160"));
	}
	
	/**
	 * True only when an active network exists and reports connected; any throwable gives false.
	 */
	public static boolean IsHaveInternet(final Activity activity)
	{
				 boolean netstate = false;
				 try {
					 ConnectivityManager manger =(ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
					 NetworkInfo info = manger.getActiveNetworkInfo();
					 netstate = (info != null && info.isConnected());
				} catch (Throwable e) {
				}
				 return netstate;
	}

	/**
	 * 获取计费结果
	 * @param mChargePt 计费点
	 * @return 计费结果，没有结果时返回 -1
	 */
	public static int getResult(int mChargePt){
		// -1 means no result is stored for this charge point.
		Integer i = resultMap.get(mChargePt);
		return i != null?i:-1;
	}
	
	public static void pause(Activity act) {
	}
	public static void exitGame(Activity act) {
		// Throws NullPointerException when neither onCreate nor getInstance has created the
		// instance.
		mInstance.preExitGame(act);
	}
	
	/**
	 * True when both the manufacturer and the brand start with the fixed prefix and Build.DEVICE
	 * contains "HM".
	 */
	public static boolean isHM() {
		String hma = "HM";
		String mf = Build.MANUFACTURER;
		String br = Build.BRAND;
		String dv = Build.DEVICE;
		boolean bol = false;
		if(mf != null && mf.startsWith("Xiaomi") && br.startsWith("Xiaomi"))
		{
			if(dv.indexOf(hma) != -1)
			{
				bol=true;
			}
		}
		
		return bol;
		}
	
	/**
	 * Reads the IMSI on each call and matches only two prefixes, fewer than parseMobileType
	 * accepts; a null IMSI gives false.
	 */
	public static boolean isCT(){
		TelephonyManager telephonyManager =(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String str = telephonyManager.getSubscriberId();
		if(str!=null && (str.startsWith("46003") || str.startsWith("46005"))){
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * True for one of three IMSI prefixes or a matching SIM operator name. The name test sits
	 * inside the null check, so a null IMSI gives false even when the name matches.
	 */
	public  static  boolean isCMuser(){
		TelephonyManager telephonyManager =(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String name = telephonyManager.getSimOperatorName();
		String str = telephonyManager.getSubscriberId();
		if(str!=null && (str.startsWith("46000") || str.startsWith("46002") || name.equals("中国移动") || str.startsWith("46007"))){
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * Instance twin of isCMuser with the same rule.
	 */
	public boolean isCM(){
		TelephonyManager telephonyManager =(TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String name = telephonyManager.getSimOperatorName();
		String str = telephonyManager.getSubscriberId();
		if(str!=null && (str.startsWith("46000") || str.startsWith("46002") || name.equals("中国移动") || str.startsWith("46007"))){
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * Ignores the activity and returns the static signNumber.
	 */
	public static String getpubkey(final Activity act) {
		return signNumber;
	}
	public static String getcid() {
		return getcid(mActivity);
	}
	/**
	 * Reads channelId from the cha.chg properties each call; the value is not cached.
	 */
	public static String getcid(Context con) {
		return FAProperty.getProperty(con, "cha.chg").getProperty("channelId");
	}
	public static String getgameid() {
		return getgameid(mActivity);
	}
	
	/**
	 * Reads gameId from cha.chg each call and logs it; the static gameId field is not consulted.
	 */
	public static String getgameid(Context con) {
		String gameid = FAProperty.getProperty(con, "cha.chg").getProperty("gameId");
		FALog.i("gameid="+gameid);
		return gameid;
	}
	public static String isDefault = "";
	/**
	 * Cached after the first non-empty read; an empty or missing value is read again on the next
	 * call.
	 */
	public static String getDefault(Context con) {
		if(TextUtils.isEmpty(isDefault))
			isDefault = FAProperty.getProperty(con, "cha.chg").getProperty("isDefault");
		return isDefault;
	}
	
	private static String HANDLE_NAME;
	public static String helpstr = "";
	public static String aboutstr = "";
	/**
	 * Takes the text between "help=" and the first "about" in the helpabout asset; for example
	 * "help=Tap to jump about=..." gives "Tap to jump ". A non-empty result is cached.
	 */
	public static String gethelpstr() {
		if(TextUtils.isEmpty(helpstr)){
		int help_number =gethelpabout().indexOf("help=");
		int about_number =gethelpabout().indexOf("about");
		int  length ="help=".length();
		help_number = help_number+length;
		helpstr =gethelpabout().substring(help_number,about_number);}
		return helpstr;
	}
	/**
	 * Takes the text between "about=" and the first "end" in the same asset; a non-empty result is
	 * cached.
	 */
	public static String getaboutstr() {
		if(TextUtils.isEmpty(aboutstr)){
		int help_number =gethelpabout().indexOf("about=");
		int about_number =gethelpabout().indexOf("end");
		int  length ="about=".length();
		help_number = help_number+length;
		aboutstr =gethelpabout().substring(help_number,about_number);}
		return aboutstr;
	}
	/**
	 * Reads the whole asset in one read into a buffer sized by available() and decodes it as
	 * UTF-8; returns null on any failure.
	 */
	private static  String gethelpabout() {
		String content = null;
		String LOCATION_FILE_NAME = "helpabout";//玩法说明文件名称
		InputStream in = null;
		try {
			in = mActivity.getAssets().open(LOCATION_FILE_NAME);
			int length = in.available();
			byte [] buffer = new byte[length];
			in.read(buffer);
			content = EncodingUtils.getString(buffer, "UTF-8");
			return content;
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Rejects null or empty names with NullPointerException before storing.
	 */
	public static void setHandleName(String handle) {
		if (handle==null||handle.equals("")) {
			throw new NullPointerException("handle name is null");
		}
		HANDLE_NAME = handle;
	}
	
	/**
	 * When Constants.curOpen is 0 the charge goes straight to paysms. Otherwise a check dialog
	 * runs first, and a failed check reports result 2 with four "1" parameters.
	 */
	private static void showSdkAPICheckIcon(final int chargeIndex){
		if (Constants.curOpen == 0) {
			paysms(chargeIndex);
		}
		else {
			new CheckIconDialog(mActivity, new CheckCodeListener() {
				@Override
				public void onResult(boolean paySuccess) {
					if(paySuccess){
						paysms(chargeIndex);
					}else{
						ArrayList<String> cbParam = new ArrayList<String>();
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
						PaymentConfig.InnerResult(2,cbParam);
					}
				}
			}).show();
		}
	}
	
	/**
	 * Same flow as showSdkAPICheckIcon, but with CheckCodeDialog.
	 */
	static void showSdkAPICheckCode(final int chargeIndex){
		if (Constants.curOpen == 0) {
			paysms(chargeIndex);
		}
		else {
			new CheckCodeDialog(mActivity, new CheckCodeListener() {
				@Override
				public void onResult(boolean paySuccess) {
					if(paySuccess){
						paysms(chargeIndex);
					}else{
						ArrayList<String> cbParam = new ArrayList<String>();
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
						cbParam.add("1");
						PaymentConfig.InnerResult(2,cbParam);
					}
				}
			}).show();
		}
	}
	/**
	 * Acts only on the platform named by the "daid" default config, and only when it is both
	 * supported and has a stored adapter; otherwise it logs and returns.
	 */
	public static void cpda(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String daid = PlatformAdapter.getDefaultConfig(mActivity, "daid");
				FALog.i(""+daid);
				ArrayList<String> lsPlatform = PlatformAdapter.getSupportPlatform();
				if (!lsPlatform.contains(daid)) {
					FALog.i(""+daid);
					return ;
				}   
				PlatformAdapter adapter = null;
				adapter = mAdapterMap.get(daid);
				if(adapter==null){
					FALog.i(""+daid);
					return ;
				}
				adapter.cpda();
			}
		});
	}
	/**
	 * Same lookup as cpda, then calls the adapter's bnda.
	 */
	public static void bnda(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String daid = PlatformAdapter.getDefaultConfig(mActivity, "daid");
				FALog.i(""+daid);
				ArrayList<String> lsPlatform = PlatformAdapter.getSupportPlatform();
				if (!lsPlatform.contains(daid)) {
					FALog.i(""+daid);
					return ;
				}   
				PlatformAdapter adapter = null;
				adapter = mAdapterMap.get(daid);
				if(adapter==null){
					FALog.i(""+daid);
					return ;
				}
				adapter.bnda();
			}
		});
	}
	/**
	 * Same lookup as cpda, then calls the adapter's poda.
	 */
	public static void poda(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String daid = PlatformAdapter.getDefaultConfig(mActivity, "daid");
				FALog.i(""+daid);
				ArrayList<String> lsPlatform = PlatformAdapter.getSupportPlatform();
				if (!lsPlatform.contains(daid)) {
					FALog.i(""+daid);
					return ;
				}   
				PlatformAdapter adapter = null;
				adapter = mAdapterMap.get(daid);
				if(adapter==null){
					FALog.i(""+daid);
					return ;
				}
				adapter.poda();
			}
		});
	}
}
