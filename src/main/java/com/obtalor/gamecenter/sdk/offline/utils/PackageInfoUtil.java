package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.obtalor.PaymentSdkV2.Log.BaseNet;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

/**
 * 安装包信息：签名序列号、签名时间
 */
public class PackageInfoUtil {

	private static PackageInfoUtil instance = null;
	private Context context;

	private PackageInfoUtil(Context context) {
		this.context = context;
	}

	public static synchronized PackageInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PackageInfoUtil(context);
		}
		return instance;
	}

	/**
	 * 基础参数加上包的签名信息
	 */
	public void GetCombineType(JSONObject basic) {
		try {
			basic.put("singing", BaseNet.getSingInfo(context));
			basic.put("signTime", getPackageSignTime());
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 签名时间：安装包里 META-INF/MANIFEST.MF 的时间(毫秒)，取不到时为""
	 */
	public String getPackageSignTime() {
		ZipFile zip = null;
		try {
			zip = new ZipFile(context.getPackageCodePath());
			ZipEntry entry = zip.getEntry("META-INF/MANIFEST.MF");
			return entry == null ? "" : String.valueOf(entry.getTime());
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
	}
}
