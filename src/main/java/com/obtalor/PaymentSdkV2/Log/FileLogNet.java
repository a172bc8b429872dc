package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import com.obtalor.PaymentSdkV2.Logic.HttpClientUtil;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;
import com.raltetia.util.uploaders.SyncUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 文件日志上传：基础参数 + 文件内容，回复status为1算成功（失败抛异常，文件留待下次上传）
 */
public class FileLogNet extends SyncUploader {

	private Context mcontext;
	private String url;
	private String key;

	public FileLogNet(Context context, String url, String key) {
		this.mcontext = context;
		this.url = url;
		this.key = key;
	}

	@Override
	public void upload(File logFile) throws Exception {
		PaymentLimitBiz.getInstance(mcontext);
		ArrayList<BasicNameValuePair> list = PaymentLimitBiz.getBasicParams();
		list.add(new BasicNameValuePair(key, ErrorLogBiz.readFile(logFile.getPath())));
		String resp = HttpClientUtil.postString(url, list);
		FALog.i("upload " + logFile.getName() + " resp=" + resp);
		if (resp == null || new JSONObject(resp).optInt("status") != 1) {
			throw new IOException("upload failed: " + resp);
		}
	}
}
