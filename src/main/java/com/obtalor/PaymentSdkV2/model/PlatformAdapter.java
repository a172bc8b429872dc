/*
 * Base class for payment platform adapters. The static build method loads a subclass by name
 * through reflection and points it at its own JSON charge resource, while other static helpers
 * load and cache property files, charge prices and per-platform charge data. Each instance gathers
 * payment parameters into one map, posts order requests, and runs platform setup and payment on
 * the UI thread through one Activity that all adapters share. An Activity must be stored by
 * onCreate(Activity, ...) or setappContext before doCharge, getPaymentConfig or getVersion are
 * used.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FAJson;
import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logo.AbsLogo;
import com.obtalor.PaymentSdkV2.Logo.LogoConfig;
import com.obtalor.PaymentSdkV2.Logo.LogoManager;
import com.obtalor.PaymentSdkV2.PaymentJoy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 定义各个支付平台接口
 */
public abstract class PlatformAdapter {
    // 平台参数配置
    private static final String PAYMENT_CONFIG = "payment_res/config.txt";
    /**
     * Read only by getDefaultConfigInit, while config.txt serves getDefaultConfig and
     * getChargePrice.
     */
    private static final String PAYMENT_CONFIG_INIT = "payment_res/init.txt";
    // 平台参数
    private static Properties mDefaultConfig;
    /**
     * Loaded on first use; if loading returns null, the next call tries again.
     */
    private static Properties mDefaultConfigInit;
    /**
     * Parsed from the charge_price property of config.txt; stays null if that parse fails.
     */
    private static JSONObject mChargePrice;
    /**
     * One parsed charge resource per platform name, filled by getPaymentChargeInfo and never
     * cleared; access is not synchronized.
     */
    private static HashMap<String, FAJson> mPaymentConfigMap = new HashMap<String, FAJson>();
    // 支持的支付接口
    private static ArrayList<String> mSupportPlatform;
    private static ArrayList<String> mOperatorPlatform;
    private static ArrayList<String> mChannPlatform;
    /**
     * Operator names that getOperatorPlatform probes for a loadable Platform class.
     */
    private static final String[] mSupportOperatorPlatform = { "CM", "CM130", "CM150", "CM26007",
            "CM26008", "CU", "CU30", "CT", "CT424", "CT425", "CMMM", "CMMM352", "MM", "CTDM",
            "UUC", "TYDX"};
    /**
     * Channel names that getChannelPlatform probes in the same way.
     */
    private static final String[] mSupportchannPlatform = { "360", "MI", "MOT", "UC", "BAIDU",
            "3609028", "ANZHI", "LENOVO", "JINLI", "OPPO", "YOUKU", "HUAWEI", "VIVO", "4399",
            "MIWX", "PPS", "MEIZU", "WYYX", "LETV", "CTTV", "SAMSUNG", "KUPAI", "YSDK", "AIBEI"};
    /**
     * Full name list probed by getSupportPlatform; the resulting list keeps this order.
     */
    private static final String[] mSupportAllPlatform = { "CM", "CM150", "CM130", "CM26007",
            "CM26008", "CT", "CT424", "CT425", "CMMM", "CMMM352", "MM", "CU", "CU30", "360", "MI",
            "MIPUSH", "BAIDU", "MDO", "MOT", "UUC", "SK", "WX", "CTDM", "UC", "KUGOU", "EXCT",
            "EXCU", "AIBEI", "HUAWEIPUSH", "3609028", "ANZHI", "LENOVO", "JINLI", "JINLIAD",
            "EXCU30", "UUCAD", "OPPO", "YOUKU", "HUAWEI", "VIVO", "SAMSUNG", "UMPAY", "4399",
            "MIWX", "PPS", "CMVD", "CTMG", "TUMPAY", "TYDX", "QQH5", "MEIZU", "WYYX", "CTTV",
            "LETV", "HA", "MIGUDM", "HTA", "MIGUTV", "KUPAI", "WS", "SF", "DANGBEI", "YST", "HIS",
            "COOCAA", "KONKA", "TVLE", "HUAN", "DJDX", "WOC", "BDST", "BSTONG", "YSDK",
            "SOGOU", "UMC", "MIWAN" };
    // 联动参数
    private String mPaymentTxt;
    // 平台的联动信息
    private FAJson mPaymentConfig;
    // 存放联动参数
    private HashMap<String, String> mPaymentMap = new HashMap<String, String>();
    // 存放充点信息
    private HashMap<String, String> mPaymentOrderMap = new HashMap<String, String>();
    /**
     * Holds the last server response from getOrderinfo, or null after an IOException.
     */
    public String orderinfo ="";
    /**
     * Static, so every adapter uses the Activity set most recently, whichever adapter set it.
     */
    private static Activity mActivity;// 支付上下文

    /**
     * 创建各个支持平台的适配器
     * @param paymentModel
     * @return
     */
    public static PlatformAdapter build(String paymentModel) {
        PlatformAdapter adapter = null;

        try {
            // For example, "MI" loads com.obtalor.PaymentSdkV2.model.PlatformMI and sets the
            // resource to payment_res/joy_payment_mi.txt.
            String className = "com.obtalor.PaymentSdkV2.model.Platform" + paymentModel;
            Class<?> c = Class.forName(className);
            Object obj = c.newInstance();
            if (obj instanceof PlatformAdapter) {
                adapter = (PlatformAdapter) obj;
            }

            adapter.mPaymentTxt =
                    "payment_res/joy_payment_" + paymentModel.toLowerCase(Locale.getDefault())
                            + ".txt";

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return adapter;
    }
    
    /**
     * 支持使用的SDK列表初始化
     * @return
     */
    public static ArrayList<String> getSupportPlatform() {
        // Double-checked lazy build, so each process probes the names only once; a name is kept
        // only when its Platform class can be loaded.
        if (mSupportPlatform == null) {
            synchronized (PlatformAdapter.class) {
                if (mSupportPlatform == null) {
                    mSupportPlatform = new ArrayList<String>();
                    for (String name : mSupportAllPlatform) {
                        try {
                            String className = "com.obtalor.PaymentSdkV2.model.Platform" + name;
                            Class.forName(className);
                            mSupportPlatform.add(name);
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }
            }
        }
        return mSupportPlatform;
    }
    /**
     * 支持使用的Operator列表初始化
     * @return
     */
    public static ArrayList<String> getOperatorPlatform() {
        // Same lazy probe as getSupportPlatform, limited to the operator names.
        if (mOperatorPlatform == null) {
            synchronized (PlatformAdapter.class) {
                if (mOperatorPlatform == null) {
                	mOperatorPlatform = new ArrayList<String>();
                    for (String name : mSupportOperatorPlatform) {
                        try {
                            String className = "com.obtalor.PaymentSdkV2.model.Platform" + name;
                            Class.forName(className);
                            mOperatorPlatform.add(name);                            
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }
            }
        }
        return mOperatorPlatform;
    }
    /**
     * 支持使用的Channel列表初始化
     * @return
     */
    public static ArrayList<String> getChannelPlatform() {
        // Same lazy probe again, limited to the channel names.
        if (mChannPlatform == null) {
            synchronized (PlatformAdapter.class) {
                if (mChannPlatform == null) {
                	mChannPlatform = new ArrayList<String>();
                    for (String name : mSupportchannPlatform) {
                        try {
                            String className = "com.obtalor.PaymentSdkV2.model.Platform" + name;
                            Class.forName(className);
                            mChannPlatform.add(name);                            
                        } catch (ClassNotFoundException e) {
                        }
                    }
                }
            }
        }
        return mChannPlatform;
    }

    /**
     * 读取支付联动参数
     * @param context
     * @param key
     * @return
     */
    public static String getDefaultConfigInit(Context context, String key) {
        if (mDefaultConfigInit == null) {
            // A missing key, or a file that could not be read, gives an empty string.
            mDefaultConfigInit = FAProperty.getProperty(context, PAYMENT_CONFIG_INIT);
        }
        return mDefaultConfigInit != null ? mDefaultConfigInit.getProperty(key, "") : "";

    }
    
    /**
     * 读取支付联动参数
     * @param context
     * @param key
     * @return
     */
    public static String getDefaultConfig(Context context, String key) {
        return getDefaultConfig(context, key, "");
    }

    /**
     * 读取支付联动参数
     * @param context
     * @param key
     * @param defval
     * @return
     */
    public static String getDefaultConfig(Context context, String key, String defval) {
        if (mDefaultConfig == null) {
            // defval is returned both for a missing key and when the file could not be read.
            mDefaultConfig = FAProperty.getProperty(context, PAYMENT_CONFIG);
        }
        return mDefaultConfig != null ? mDefaultConfig.getProperty(key, defval) : defval;
    }

    /**
     * 获取计费点对应的价格
     * @param context
     * @param chargePoint
     * @return
     */
    public static String getChargePrice(Context context, String chargePoint) {
        if (mChargePrice == null) {
            try {
                // charge_price must hold a JSON object that maps charge point to price: with
                // {"1":"600"}, getChargePrice(ctx, "1") returns "600" and an unknown point returns
                // "". The file is read again here rather than taken from mDefaultConfig.
                String chargePrice =
                        FAProperty.getProperty(context, PAYMENT_CONFIG).getProperty("charge_price",
                                "");
                mChargePrice = new JSONObject(chargePrice);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mChargePrice != null ? mChargePrice.optString(chargePoint) : "";
    }

    /**
     * 读取平台的计费点信息
     * @param context
     * @param paymentModel
     * @param chargePoint
     * @return
     */
    public static JSONObject getPaymentChargeInfo(Context context, String paymentModel,
            String chargePoint) {
        JSONObject chargeInfo = null;
        FAJson paymentConfig = mPaymentConfigMap.get(paymentModel);
        // Each model's resource is loaded once and then reused. For example, model "CM" with point
        // "3" looks up key charges.chargePoint_3 in payment_res/joy_payment_cm.txt.
        if (paymentConfig == null) {
            paymentConfig = new FAJson(context,
                    "payment_res/joy_payment_" + paymentModel.toLowerCase(Locale.getDefault())
                            + ".txt");
            mPaymentConfigMap.put(paymentModel, paymentConfig);
        }
        if (paymentConfig != null) {
            chargeInfo = paymentConfig.optJSONObject("charges.chargePoint_" + chargePoint);
        }
        return chargeInfo;
    }

    /**
     * 支付上下文初始化
     * @param activity
     * @param paymentMap
     * @param callback
     */
    public final void onCreate(Activity activity, HashMap<String, String> paymentMap,
            final PaymentCallback callback) {
        // Overwrites the shared Activity, then merges the parameters; keys already in mPaymentMap
        // stay unless the new map replaces them.
        mActivity = activity;
        if (paymentMap != null) {
            mPaymentMap.putAll(paymentMap);
        }
        // The platform-specific onCreate(callback) runs on the UI thread, so subclasses may touch
        // views there; this method returns before it finishes.
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onCreate(callback);
            }
        });

    }
    
    /**
     * 获取支付订单
     * @param url
     * @param map
     * @return
     */
    public final String getOrderinfo(String url, HashMap<String, String> map) {
        String reponsServer = null;
        try {
            // 获取计费点和计费名称
            String chargePoint = getPaymentMap().get("CHARGE_POINT");
            String goodsname =
                    getPaymentConfig().optJSONObject("charges.chargePoint_" + chargePoint)
                            .optString("goodsName");
            // The fixed fields go in first, so an entry in the caller's map with the same key,
            // such as uid, replaces them.
            mPaymentOrderMap.put("app_id", PaymentJoy.getgameid());
            mPaymentOrderMap.put("channel_id", PaymentJoy.getcid());
            mPaymentOrderMap.put("product_id", chargePoint);
            mPaymentOrderMap.put("uid", PaymentJoy.Uid);
            mPaymentOrderMap.put("product_detail", goodsname);
            if (map != null) {
                mPaymentOrderMap.putAll(map);// 自定义参数
            }
            FALog.i("mPaymentOrderMap=" + mPaymentOrderMap);
            // mPaymentOrderMap lives as long as the adapter, so keys from earlier calls are sent
            // again unless they are overwritten.
            reponsServer = FJHttp.request(url, mPaymentOrderMap, "post");
            FALog.i("mPaymentOrderMap=" + reponsServer);
            orderinfo =reponsServer;
           
        } catch (IOException e) {
            e.printStackTrace();
            // Callers receive null when the request throws an IOException.
            orderinfo = null;
        }
        return orderinfo;
    }

    /**
     * 支付充值计费
     * @param paymentMap
     * @param callback
     */
    public final void doCharge(HashMap<String, String> paymentMap, final PaymentCallback callback) {
        // Parameters build up over calls; keys set earlier stay in the map unless this call
        // overwrites them.
        if (paymentMap != null) {
            mPaymentMap.putAll(paymentMap);
        }
        FALog.i("doCharge:" + mPaymentMap.toString());
        // Needs the shared Activity to have been set beforehand; the subclass's pay then runs on
        // the UI thread, after this method returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pay(callback);
            }
        });
    }
    
    /**
     * sdk的logo
     * @param activity
     */
    public static void initLogo(Activity activity){
    	// The logo config must be loaded before initLogos. Only an entry named begin_logo is
    	// shown, and any error while showing it is logged and ignored.
    	LogoConfig.getIntance().loadConfigFile("joy_logo.chg", activity);
    	LogoManager.initLogos();
    	if (LogoManager.getInstance().getLogoMap().containsKey("begin_logo")) {
			try {
				AbsLogo logo = LogoManager.getInstance().getLogoMap().get("begin_logo");
				logo.showLoge(activity);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
    }

    /*************************** 定义各个平台接口 ***************************/

    
    /**
     * 音乐播放开关
     * @return
     */
    public boolean isMusicOn() {
        // Default for platforms without their own music setting; subclasses override it.
        return true;
    }

    /**
     * 退出游戏
     * @param callback
     */
    public void exitGame(PaymentCallback callback) {
        // By default code 103 is reported, so a subclass that does not override this leaves the
        // exit step to the caller.
        callback.onCallback(103, "自定义退出", null);
    }

    /**
     * 各平台的适配器创建入口
     * @param callback
     */
    public void onCreate(PaymentCallback callback) {
        // By default success code 100 is reported at once; subclasses override this to set up
        // their SDK. It is reached on the UI thread through onCreate(Activity, ...).
        callback.onCallback(100, "初始化成功", null);
    }

    /**
     * 对各个平台的生命周期适配入口
     * 各平台的SDK生命周期适配使用SDK提供，若SDK没有提供相应接口,可不需要填写
     */
    public void onRestart() {
    }

    /**
     * Lifecycle hooks from here on do nothing by default; a subclass overrides only those its SDK
     * needs.
     */
    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * 各平台的更多游戏适配，SDK没有提供相应接口则不需实现该方法
     * @param callback
     */
    public void moreGame(PaymentCallback callback) {
        // By default code 103 is reported, the same code as the default exitGame.
        callback.onCallback(103, "自定义更多游戏", null);
    }

    /**
     * 各平台的充值适配入口
     * @param callback
     */
    protected abstract void pay(PaymentCallback callback);

    /*************************** 定义各个平台接口 ***************************/


    /*************************** 各个平台通用接口 ***************************/

    /**
     * 检测当前平台是否支持该计费点，若支持则返回true
     * @param con
     * @param index
     * @return
     */
    public boolean isSupportCharge(Context con, int index) {
        // Checks this adapter's own resource, for example index 5 looks up charges.chargePoint_5;
        // the answer is false when no resource path is set.
        JSONObject chargeInfo = null;
        FAJson paymentConfig = getPaymentConfig();
        if (paymentConfig != null) {
            chargeInfo = paymentConfig.optJSONObject("charges.chargePoint_" + index);
        }
        return chargeInfo != null;
    }

    /**
     * 设置支付上下文
     * @param act
     */
    public static void setappContext(Activity act) {
        // Lets callers store the shared Activity without running platform setup.
        mActivity = act;
    }

    // ====================辅助函数=====================
    protected final FAJson getPaymentConfig() {
        // Loaded once per adapter, from the path build set and through the shared Activity; an
        // adapter not made by build has no path and gets null here.
        if (mPaymentConfig == null && mPaymentTxt != null) {
            FALog.i("PAYMENT_TXT:" + mPaymentTxt);
            mPaymentConfig = new FAJson(getActivity(), mPaymentTxt);
        }
        return mPaymentConfig;
    }

    protected final Activity getActivity() {
        return mActivity;
    }

    protected final HashMap<String, String> getPaymentMap() {
        return mPaymentMap;
    }

    protected final String getVersion() {
        // Fallback used when the package lookup fails. Otherwise the dots are removed from
        // versionName and versionCode is added: "1.2.3" with code 15 gives "12315".
        String version = "1000";
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            int versionCode = info.versionCode; // 版本号
            String versionName = info.versionName.replace(".", ""); // 版本名
            version = versionName + versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Static form of isSupportCharge that uses the per-model cache; the index is turned into text,
     * so 5 becomes "5".
     */
    public static boolean isSupportPaymentCharge(Context con, String paymentModel, int index) {
        JSONObject chargeInfo = getPaymentChargeInfo(con, paymentModel, index + "");
        return chargeInfo != null;
    }

    /**
     * Does nothing by default; the same holds for bnda and poda below.
     */
    public void cpda() {

    }
    public void bnda(){

    }
    public void poda(){

    }
}
