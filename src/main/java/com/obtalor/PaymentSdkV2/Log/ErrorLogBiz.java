/*
 * Stores error text as files in a log directory and later uploads them one at a time.
 * recordErrorLog names each file gameid_channel_versioncode_timestamp.log. sendErrorLog lists the
 * directory on a background thread, splits each file name on "_" to get back the first three
 * fields, posts the contents through ErrorLogNet, and deletes a file once the reply status is 1.
 * Both methods use external storage when it is mounted and the app data directory otherwise, so
 * they find the same files only if the storage state is the same for both.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.os.Environment;

import com.fxlib.util.android.FAUtil;
import com.obtalor.PaymentSdkV2.PaymentJoy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorLogBiz {
	
	private String TAG = "ErrorLogBiz";
	private static ErrorLogBiz instance = null;
	private ErrorLogBiz(){	}
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	
	public static ErrorLogBiz getInstance() {
		if(instance == null) {
			instance = new ErrorLogBiz();
		}
		return instance;
	}
	/**
	 * Returns the text after the last "/". For example, "/a/b/1_2_3_x.log" gives "1_2_3_x.log". A
	 * blank result, such as from a path ending in "/", gives null.
	 */
	public static String getFileNameFromDownloadUrl(final String downloadUrl) {

		String downloadName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		if (downloadName.trim().equals("")) {
			downloadName = null;
		}
		return downloadName;
	}
	
	public void sendErrorLog(final Context mContext){
		new Thread(){
			@Override
			public void run() {
				try {
					
					String errorLogDir =".joym/error/log/";
					if(CrashHandler.hasSdCard(mContext)){
						errorLogDir = Environment.getExternalStorageDirectory().getPath()+"/"+errorLogDir;
					}else{
						errorLogDir = "/data/data/"+mContext.getPackageName()+"/"+errorLogDir;
					}
					File file = new File(errorLogDir);
					if (file.exists()) {// 判断文件是否存在
						File[] files = file.listFiles();// 声明目录下所有的文件 files[];
						for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
								if (files[i].isDirectory() == false) {

									File filea = files[i];
									String path = filea.getPath();
									String nameString = getFileNameFromDownloadUrl(path);
									String[] param = nameString.split("_");
									// A name with fewer than three "_"-separated parts cannot
									// supply app, channel and version, so the file is deleted
									// without being sent. For example, "abc.log" splits into one
									// part.
									if(param.length < 3){
										filea.delete();
										continue;
									}
									//errorData
									String errorData = readFile(errorLogDir+nameString);
									ErrorLogNet net = new ErrorLogNet(mContext);
									JSONObject obj = net.addGameErrorLog(param[0], param[1], param[2], errorData);
									
									// A null reply or any status other than 1 keeps the file, so a
									// later call sends it again.
									if(obj == null)continue;
									if(obj.has("status")){
										try {
											if(obj.getInt("status")==1){
												filea.delete();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * readLine drops line breaks and the lines are joined with nothing between them, so "a\nb"
	 * comes back as "ab". An IOException gives "".
	 */
	public static String readFile(String filePath) {
		File file = new File(filePath);
		BufferedReader reader = null;
		StringBuffer sb = new StringBuffer();
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				sb.append(tempString);
			}
			reader.close();
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
					
				} catch (IOException e1) {
				}
			}
		}
		
		return "";
	}
	public void recordErrorLog(Context mContext,String errorLog){
		try {
			// The timestamp has one-second resolution. Two records with the same ids in the same
			// second get the same file name, and the second write replaces the first.
			String time = formatter.format(new Date());
			String fileName = PaymentJoy.getgameid(mContext)+"_"+PaymentJoy.getcid(mContext)
					+"_" + FAUtil.getVersionCode(mContext)+"_"+ time +".log";
			String errorLogDir ;
			errorLogDir =".joym/error/log/";
			if(CrashHandler.hasSdCard(mContext)){
				errorLogDir = Environment.getExternalStorageDirectory().getPath()+"/"+errorLogDir;
			}else{
				errorLogDir = "/data/data/"+mContext.getPackageName()+"/"+errorLogDir;
			}
			File cacheFile = new File(errorLogDir);
			if (!cacheFile.exists()) {
				cacheFile.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(errorLogDir + fileName);
			fos.write((errorLog.getBytes()));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
