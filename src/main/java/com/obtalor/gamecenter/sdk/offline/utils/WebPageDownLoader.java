/*
 * Unpacks downloaded web-page zips inside a per-package directory under the app's data path.
 * getWebPage derives the zip's file name from the download URL, unpacks the zip in place if it is
 * present, and then deletes it through delZip, which repeats the same path derivation.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.io.File;

public class WebPageDownLoader {

    /**
     * Returns true only when the zip was already on disk; nothing is downloaded here.
     */
    public static boolean getWebPage(Context context, String downloadUrl) {
        boolean done = false;
        String path = getWebPagePath(context);
        // 确保本地目录存在
        FileUtil.sureDirExists(path);
        
        String zipName = FileUtil.getFileNameFromDownloadUrl(downloadUrl);
        String localFile = path + zipName;
        // 查看本地文件是否存在
        File file = new File(localFile);
        if (file.exists()) {
        	FileUtil.Unzip(localFile, path);
        	done = true;
        	delZip(context,downloadUrl);
        }
        return done;
    }
    
    public static String getWebPagePath(Context context){
    	
    	String path = Constants.PATH_WEB_PAGE;
		// The path is built as "/data/data/" + package name + "/" + PATH_WEB_PAGE rather than
		// taken from the Context's data directory.
		StringBuffer sb = new StringBuffer("/data/data/");
		sb.append(context.getPackageName()).append("/").append(path);
		return sb.toString();
	}

    private static void delZip(Context context, String downloadUrl){

        String path = getWebPagePath(context);
        // 确保本地目录存在
        FileUtil.sureDirExists(path);

        String zipName = FileUtil.getFileNameFromDownloadUrl(downloadUrl);
        String localFile = path + zipName;
        // 查看本地文件是否存在
        File file = new File(localFile);
        // Deletes only the zip; the unpacked files stay in the directory.
        if (file.exists()) {
            file.delete();
        }
    }

}
