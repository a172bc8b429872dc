/*
 * Builds request URLs for the SDK's server calls by appending query parameters that describe the
 * user, the app, the device and the session. getUrlConfig appends a short set (uid, channel, app
 * id, token, uuid), adding each one only when its name is absent. formatUrl always appends a
 * longer set through addParam, including the signing certificate serial number obtained through
 * getSingInfo and parseSignature. A single instance keeps the Context from the first getInstance
 * call and uses it for package, channel and login-record lookups.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.AccountAPI;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.models.Account;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class UrlUtils {
	
	private Context context = null;
	
	private UrlUtils(Context context) {
		this.context = context;
	}
	
	private static UrlUtils instance = null;
	
	/**
	 * Creates the shared instance on the first call. Later calls return that instance and ignore
	 * their context argument, and no synchronization is applied.
	 */
	public static UrlUtils  getInstance(Context context) {
		if(instance == null) {
			instance = new UrlUtils(context);
		}
		return instance;
	}
	
	public String  getUrlConfig(String url) {
		
		if(!url.contains("?")){
			url += "?";
		}
		
		// uid is matched only as a whole key after "?" or "&". The later names are plain substring
		// tests that match anywhere in the URL, so a URL that already contains "token" anywhere
		// gets no token parameter.
		if(!url.contains("?uid=") && !url.contains("&uid=")) {
			url += ("&uid=" + SdkAPI.getUid());
		}
		
		if(!url.contains("channel_id")) {
			url += ("&channel_id=" + SdkAPI.getChannelId());
		}
		
		if(!url.contains("app_id")){
			url += ("&app_id=" + Global.appId);
		}
		
		if(!url.contains("token")) {
			// Only the token is URL-encoded here; uid, channel id, app id and uuid are appended as
			// they are.
			url += ("&token=" + android.net.Uri.encode(SdkAPI.getToken()));
		}
		
		if(!url.contains("uuid")) {
			url += ("&uuid=" + Utils.GetUuid(Global.gameContext));
		}
		return url;
	}
	
	
	/**
	 * Unlike getUrlConfig, this appends every parameter unconditionally, so a name already in the
	 * URL appears twice, and addParam encodes each value.
	 */
	public String  formatUrl(String url) {
		
		String result = url;
		if (!result.contains("?")) {
			result += "?";
		}
		// 获取本地唯一标识
		result = addParam(result, "uuid", Utils.GetUuid(Global.gameContext));
		// 用户ID
		result = addParam(result, "uid", SdkAPI.getUid());
		// 应用ID
		result = addParam(result, "app_id", String.valueOf(Global.appId));
		// 设置语言
		result = addParam(result, "language", Locale.getDefault().getLanguage());
		result = addParam(result, "country", Locale.getDefault().getCountry());
		// 渠道ID
		result = addParam(result, "channel_id", Utils.getChannelId(context));
		// 版本号
		result = addParam(result, "version", Utils.getVersion(context));
		result = addParam(result, "versionCode", String.valueOf(Utils.getVersionCode(context)));
		// 运营商
		result = addParam(result, "opName", Utils.getOpName());
        result = addParam(result, "regTime", String.valueOf(Global.regTime));
        result = addParam(result, "singing", getSinging());
		// The token comes from the current account, otherwise from the last stored login record,
		// and otherwise stays empty.
		Account account = AccountAPI.getCurrentAccount();
		String token = "";
		if (account != null) {
			token = account.token.value;
		} else {
			Account record = AccountAPI.getLastLoginRecord(context);
			if (record != null) {
				token = record.token.value;
			}
			// With no current account, every call starts a background fast login and returns
			// without waiting for it, so this URL carries the stored token or an empty one.
			new Thread() {
				@Override
				public void run() {
					SingleAPI.fastLogin();
				}
			}.start();
		}
		// 当前登录用户的Token
		result = addParam(result, "token", token);
		return result;
	}

    private String getSinging(){
        return getSingInfo(context);
    }


    /**
     * Returns the serial number of the first signing certificate as a decimal string, or an empty
     * string if the package lookup or parsing fails. Exceptions are printed, not thrown.
     */
    public String getSingInfo(Context context) {
        String singInfo = "";
        try {
            // 包管理操作管理类
            PackageManager pm = context.getPackageManager();
            // 获取到本应用的pkgInfo对象
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // 获取到应用的签名(数组第0位是签名)
            Signature sign = pkgInfo.signatures[0];
            // 将签名转换为字节数组
            byte[] signBytes = sign.toByteArray();
            singInfo = parseSignature(signBytes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return singInfo;
    }

    public String parseSignature(byte[] signature) {
        String singNumber = "";
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));

            // The BigInteger serial number is rendered in base 10.
            singNumber = cert.getSerialNumber().toString();
            System.out.println("signNumber:" + singNumber);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return singNumber;
    }
	
	/**
	 * Inserts "&" only when the URL does not already end with "&" or "?". For example, "a?" plus
	 * uid 5 gives "a?uid=5", and a second call then adds "&" before its own pair.
	 */
	private String addParam(String url, String name, String value) {
		String result = url;
		if (!result.endsWith("&") && !result.endsWith("?")) {
			result += "&";
		}
		result += name + "=" + android.net.Uri.encode(value);
		return result;
	}
	
}
