package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 读取图片：路径为 "assets/<目录>/<文件>"，经类加载器读取；图片不存在时返回 null
 */
public class SDKDrawableUtil {
	private static SDKDrawableUtil instance = null;
	private Context context = null;

	public SDKDrawableUtil(Context context) {
		this.context = context;
	}

	public static SDKDrawableUtil getInstance(Context context) {
		if (instance == null) {
			instance = new SDKDrawableUtil(context);
		} else if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	public Drawable getDrawable(String path) {
		return toDrawable(loadBitmap(path));
	}

	/**
	 * 按缩放比读取图片
	 */
	public Drawable getDrawable(String path, float scale) {
		return toDrawable(getBitmap(loadBitmap(path), scale));
	}

	/**
	 * 读取未编译的 .9.png：去掉四周 1 像素的标记边，按普通图片拉伸显示
	 */
	public Drawable getNineDrawable(String path) {
		Bitmap bitmap = loadBitmap(path);
		try {
			if (bitmap != null && bitmap.getWidth() > 2 && bitmap.getHeight() > 2) {
				bitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return toDrawable(bitmap);
	}

	/**
	 * 按缩放比缩放图片
	 */
	public Bitmap getBitmap(Bitmap bitmap, float scale) {
		if (bitmap == null) {
			return null;
		}
		try {
			int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
			return Bitmap.createScaledBitmap(bitmap, w, h, true);
		} catch (Throwable e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	private Bitmap loadBitmap(String path) {
		InputStream in = null;
		try {
			in = SDKDrawableUtil.class.getClassLoader().getResourceAsStream(path);
			if (in != null) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private Drawable toDrawable(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		if (context == null) {
			return new BitmapDrawable(bitmap);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
