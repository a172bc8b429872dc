/*
 * Static helpers shared by the SDK: carrier detection, channel and game id lookup, app version
 * info, display metrics, a persistent device identifier, and opening locally unpacked web pages.
 * Several results are cached in static fields (carrier code, channel id, game id, device id) so
 * that later calls skip the platform queries, and these caches are not synchronized. The web-page
 * helpers work in WebPageDownLoader's directory and unpack a zip when the target file is missing
 * or a refresh is requested.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.obtalor.gamecenter.sdk.offline.opcard.SimCardHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

public class Utils {
	/**
	 * Cached carrier code. An empty value means it has not been detected yet, and "NOSIM" causes
	 * detection to run again on the next call.
	 */
	private static String mOperatorName = "";
	
	private static String chanid = "";
	private static String gameid = "";

	public static String getOpName() {
		if ("".equals(mOperatorName) || "NOSIM".equals(mOperatorName)) {

			try {
				TelephonyManager telManager = (TelephonyManager) Global.gameContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				String subscriberID = null;
				String simCardId = null;
				try {
					subscriberID = telManager.getSubscriberId();
					simCardId = telManager.getSimSerialNumber();
				} catch (SecurityException e) {
					// 新系统上读取 IMSI 要特权权限：由下面另一种方式检测
					e.printStackTrace();
				}
				// If both reads failed or returned null, the subscriber id becomes empty, which
				// maps to NOSIM below.
				if (subscriberID == null && simCardId == null) {
					subscriberID = "";
				}

				// Prefix groups map to the codes CM, CU and CT; any other non-empty subscriber id
				// falls back to CM.
				if (subscriberID == null || "".equals(subscriberID)) {
					mOperatorName = "NOSIM";
				} else if (subscriberID.startsWith("46000")
						|| subscriberID.startsWith("46002")
						|| subscriberID.startsWith("46007")) {
					// 中国移动
					mOperatorName = "CM";
				} else if (subscriberID.startsWith("46001")
						|| subscriberID.startsWith("46006")) {
					// 中国联通
					mOperatorName = "CU";
				} else if (subscriberID.startsWith("46003")
						|| subscriberID.startsWith("46005")) {
					// 中国电信
					mOperatorName = "CT";
				} else {
					mOperatorName = "CM";
				}
				
				// 使用另外一种方式检测运营商
				String simType = SimCardHelper.getOperator(Global.gameContext);
				// Whenever this point is reached, the SimCardHelper result replaces the prefix
				// mapping above: "1", "2" and "3" give CM, CU and CT, and anything else gives
				// NOSIM. A null result throws here and is caught below.
				if(simType.equals("1")){
					// 移动
					mOperatorName = "CM";
				} else if(simType.equals("2")){
					// 联通
					mOperatorName = "CU";
				} else if(simType.equals("3")){
					// 电信
					mOperatorName = "CT";
				} else {
					// 没插SIM卡/SIM卡异常
					mOperatorName = "NOSIM";
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Any failure, including a missing telephony service, leaves NOSIM, so the next
				// call tries again.
				mOperatorName = "NOSIM";
			}
			Log.d("Payment", mOperatorName);

		}
		return mOperatorName;
	}

	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; the context argument is not
	 * used.
	 */
	public static final boolean hasSdCard(Context context) {
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取渠道ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		return getChannelId(context, "unknown");
	}

    /**
     * url appears only in log messages. Returns an empty string if getCid throws.
     */
    public static String getChannelId(Context context, String url) {
        String result = "";
        try {
            Log.d("debug", "start get channel id " + url);
            result = getCid(context);
            Log.d("debug", "channelId is :" + result + " -- " + url);
        } catch (Exception e) {
            Log.e("debug", "getchannelId url:" + url + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null on failure, unlike getChannelId, which returns an empty string.
     */
    public static String getAppId(Context context) {
        String result = null;
        try {
            Log.d("debug", "start get app id ");
            result = getGameId(context);
            Log.d("debug", "appId is :" + result + " -- ");
        } catch (Exception e) {
            Log.e("debug", "getAppId" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

	public static String getCid(Context context) {
		// Caches the first non-empty value from PaymentJoy; an empty or null result is queried
		// again on the next call.
		if (TextUtils.isEmpty(chanid)) {
			chanid = PaymentJoy.getcid(context);
		}
		return chanid;
	}

	public static String getGameId(Context context) {
		if (TextUtils.isEmpty(gameid)) {
			gameid = PaymentJoy.getgameid(context);
		}
		return gameid;
	}

	/**
	 * Returns null if the asset cannot be opened or parsed.
	 */
	private static Properties getProperties(Context context) {
		Properties pro = null;
		try {
			InputStream is = context.getAssets().open("cha.chg");
			pro = new Properties();
			pro.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pro;
	}

	/**
	 * When the target file is missing or clear is true, drops the ImageLoadBiz web-page record and
	 * unpacks the zip at url into the web-page directory, then loads the local file into the
	 * WebView.
	 */
	public static void openWebPage(Context context, WebView webView, String url, String localPath, boolean clear) {
        String filePath = WebPageDownLoader.getWebPagePath(context) + localPath;
        File file = new File(filePath);
        if (!file.exists() || clear){
            new ImageLoadBiz().removeWebPageRecord(context);
            FileUtil.unZip(context, url, WebPageDownLoader.getWebPagePath(context));
            Log.d("debug", "unpkg " + url);
        }
        webView.loadUrl("file:///" + filePath);
    }

    /**
     * Uses the same unpack rule as openWebPage but returns the file URL instead of loading it.
     */
    public static String getLocalUrl(Context context, String url, String localPath, boolean clear) {
        String filePath = WebPageDownLoader.getWebPagePath(context) + localPath;
        File file = new File(filePath);
        if (!file.exists() || clear){
            new ImageLoadBiz().removeWebPageRecord(context);
            FileUtil.unZip(context, url, WebPageDownLoader.getWebPagePath(context));
        }
        return "file://" + filePath;
    }

    /**
     * Returns versionName, or an empty string if the package lookup fails.
     */
    public static final String getVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return info.versionName;
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return version;
    }

    /**
     * Returns versionCode, or -1 if the package lookup fails.
     */
    public static final int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int version = -1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return info.versionCode;
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return version;

    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static final String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";
    private static String mUUID = "";

    /**
     * 获取设备标识
     * @param context
     * @return  如果传入的context对象为null, 返回的是个默认的uuid, 不会为null
     */
    public static String GetUuid(Context context) {
        // Lookup order is the in-memory cache, then SharedPreferences (file named after the
        // package, key "__key___"), then a value derived from device identifiers that is stored
        // for later runs.
        String uuid = "";
        if (!"".equals(mUUID)) {
            uuid = mUUID;
        } else {
            // A null context returns the default without caching it, so a later call with a
            // context still derives the real id.
            if (context == null) {
                return DEFAULT_UUID;
            }

            SharedPreferences prefs = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
            mUUID = prefs.getString("__key___", "");
            if (!"".equals(mUUID)) {
                uuid = mUUID;
            } else {
                try {

                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // String concatenation turns a null identifier into the text "null" instead of
                    // failing.
                    String deviceId = "" + tm.getDeviceId();
                    String simSN = "" + tm.getSimSerialNumber();
                    String aID = ""
                            + android.provider.Settings.Secure.getString(context
                            .getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);

                    // The high 64 bits are the sign-extended ANDROID_ID hash. The low 64 bits hold
                    // the device-id hash in the upper half and the SIM serial hash, masked to
                    // unsigned, in the lower half; a SIM hash of -1 contributes 0x00000000ffffffff
                    // rather than all ones.
                    long l1 = aID.hashCode();
                    long l2 = ((long) simSN.hashCode() & 0xffffffffL) | ((long) deviceId
                            .hashCode() << 32);
                    UUID rawUuid = (new UUID(l1, l2));
                    uuid = rawUuid.toString();

                    // commit writes synchronously, so the same id is read back after a restart.
                    context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .edit().putString("__key___", uuid).commit();
                } catch (Exception e) {
                    // Any failure, such as a SecurityException while reading identifiers, yields
                    // the default without storing or caching it, so the next call attempts the
                    // derivation again.
                    uuid = DEFAULT_UUID;
                }
            }
        }
        return uuid;
    }

}
