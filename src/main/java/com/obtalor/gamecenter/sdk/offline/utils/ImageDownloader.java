package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并缓存图片和文件，按链接最后一段文件名存放：
 * 图片在 Constants.PATH_AD_PIC，文件在 Constants.PATH_CONFIG（LotteryBiz 从这里读取）
 */
public class ImageDownloader {
	private Context context = null;

	public ImageDownloader(Context context) {
		this.context = context;
	}

	/**
	 * 取图片，本地没有时同步下载；失败返回 null
	 */
	public Bitmap getPic(String url) {
		try {
			String path = getPicPath(url);
			if ("".equals(path)) {
				return null;
			}
			if (!new File(path).exists() && !download(url, path)) {
				return null;
			}
			return BitmapFactory.decodeFile(path);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean hasPic(String url) {
		String path = getPicPath(url);
		return !"".equals(path) && new File(path).exists();
	}

	/**
	 * 图片的本地路径，链接无效时为 ""
	 */
	public String getPicPath(String url) {
		return getPath(Constants.PATH_AD_PIC, url);
	}

	public boolean isHasFile(String url) {
		String path = getPath(Constants.PATH_CONFIG, url);
		return !"".equals(path) && new File(path).exists();
	}

	/**
	 * 后台下载文件（调用处在主线程）
	 */
	public void downloadFile(final String url) {
		final String path = getPath(Constants.PATH_CONFIG, url);
		if ("".equals(path)) {
			return;
		}
		new Thread() {
			public void run() {
				download(url, path);
			}
		}.start();
	}

	/**
	 * 有 SD 卡存 SD 卡，否则存 /data/data/包名/
	 */
	private String getPath(String dir, String url) {
		try {
			String name = FileUtil.getFileNameFromDownloadUrl(url);
			if (name == null) {
				return "";
			}
			String folder = "";
			if (Utils.hasSdCard(context)) {
				folder = Environment.getExternalStorageDirectory().getPath() + "/" + dir;
			} else {
				folder = "/data/data/" + context.getPackageName() + "/" + dir;
			}
			FileUtil.sureDirExists(folder);
			return folder + name;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private boolean download(String url, String path) {
		HttpURLConnection conn = null;
		File temp = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// 先写临时文件，下载完整后再改名
			temp = new File(path + "." + System.nanoTime());
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buf = new byte[4096];
			int len = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return temp.renameTo(new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// 出错时也关流，并删掉未下完（或未能改名）的临时文件
			try { if (out != null) out.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
			if (temp != null && temp.exists()) {
				temp.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
