/*
 * Static file helpers for an Android SDK: they create folders and files, copy files from disk or
 * app assets, read and write JSON as text, load bitmaps at screen density, format byte counts, and
 * extract zip archives from a path or from assets. The copy and JSON-write methods pass through
 * writeStream, which closes both streams when it finishes. The only shared state is a cached
 * screen density. The copy, JSON, drawable and unzip methods catch exceptions and log them through
 * Log.printStackTrace, so callers see a failure only as a null result or a missing or partial
 * file.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileUtil {
	 
	/**
	 * 确保文件夹存在
	 * @param dir 文件夹路径
	 */
	 public static void sureDirExists(String dir){
		 File file=new File(dir);
		 if(!file.exists()){
			 file.mkdirs();
		 }
	 }

	 /**
	  * Unlike the one-argument form, this one does more when it has to create the folder and that
	  * folder lies under the app's internal files folder: it then runs chmod 700 over the whole
	  * files folder tree, not just the new folder. If the folder already exists, nothing changes.
	  */
	 public static void sureDirExists(Context context, String dir){
		File file=new File(dir);
		if(!file.exists()){
			file.mkdirs();
			if (context != null) {
				String dataDir = context.getFilesDir().getAbsolutePath();
				if (dir.startsWith(dataDir)) {
					File[] files = new File[]{new File(dataDir)};
					setPermission(files);
				}
			}
		}
	 }

	/**
	 * Runs an external chmod 700 process for each entry and recurses into folders. A failed exec
	 * is only logged, and the walk goes on to the remaining files.
	 */
	private static void setPermission(File[] files) {
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			try {
				Runtime.getRuntime().exec(new String[]{"chmod", "700", file.getAbsolutePath()});
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (file.isDirectory()) {
				setPermission(file.listFiles());
			}
		}
	}

	/**
	 * 判断文件或文件夹是否存在
	 * @param dir 文件或文件夹路径
	 */
	 public static boolean dirOrFileIsExists(String dir){
		 File file=new File(dir);
		 return file.exists();
	 }
	 
	 /**
	  * 根据下载路径来获取文件名
	  * @param downloadUrl 文件地址
	  * @return
	  */
	 public static String getFileNameFromDownloadUrl(String downloadUrl){
		 // Returns the text after the last slash, e.g. "a/b/c.zip" gives "c.zip". With no slash,
		 // lastIndexOf gives -1, so the whole string comes back. A value ending in "/" or
		 // whitespace yields null.
		 int index=downloadUrl.lastIndexOf("/");
		 String name= downloadUrl.substring(index+1);
		 if(name.trim().equals("")){
			 return null;
		 }
		 return name;
	 }
	 /**
	 * 确保文件存在
	 * @param file 文件
	 */
	public static void sureFileExists(File file) throws IOException{
		if(!file.exists()){
			 file.createNewFile();
		}
	}
	
	/**
	 * 根据文件名，从一个目录拷贝到另一个目录
	 * @param sourcePath 如/sdcard/if/sdk/skins/
	 * @param desplantPath 如/data/com.jy.if/sdk/skins/
	 */
	public static void copyFile(String targetName,String sourcePath,String desplantPath){
		// The parts are joined with "/". If the source is missing, the FileInputStream throws
		// before the target is created, so no empty file is left behind.
		try {
			File fromFile=new File(sourcePath+"/"+targetName);
			File toFile=new File(desplantPath+"/"+targetName);
			FileInputStream fileInputStream=new FileInputStream(fromFile);
			if(!toFile.exists()){
				toFile.createNewFile();
			}
			FileOutputStream fileOutputStream=new FileOutputStream(toFile);
			FileUtil.writeStream(fileInputStream, fileOutputStream);
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
	}
	/**
	 * The source is opened first, so a missing source leaves the destination untouched. An
	 * existing destination is overwritten from the start.
	 */
	public static void copyFile(File fromFile,File toFile){
		try {
			FileInputStream fileInputStream=new FileInputStream(fromFile);
			if(!toFile.exists()){
				toFile.createNewFile();
			}
			FileOutputStream fileOutputStream=new FileOutputStream(toFile);
			FileUtil.writeStream(fileInputStream, fileOutputStream);
			fileInputStream.close();
			fileOutputStream.close();
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
	}
	/**
	 * 从assets中拷贝文件到一个目录
	 * @param context
	 * @param targetName 文件名
	 * @param desplantPath 如 /data/com.jy.if/sdk/skins/
	 */
	public static void copyFileFromAssets(Context context,String targetName,String desplantPath){
		// targetName serves both as the asset path and as the relative name under desplantPath.
		// The folder and the empty file are made before any bytes are copied.
		try {
			AssetManager assetManager=context.getResources().getAssets();
			InputStream inputStream=assetManager.open(targetName);
			FileUtil.sureDirExists(desplantPath);
			File file = new File(desplantPath+"/"+targetName);
			FileUtil.sureFileExists(file);
			FileOutputStream os = new FileOutputStream(file);
			FileUtil.writeStream(inputStream, os);
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
	}
	/**
	 * 读取文件中JSONObject
	 * @param file
	 * @return
	 */
	public static JSONObject readJSONObject(File file) {
		try {
			if(file.exists()){
				FileInputStream inputStream=new FileInputStream(file);
				// For a local file, available() reports the remaining bytes, so the buffer is
				// sized to the file. An empty file gives "", which JSONObject rejects; the
				// exception is logged and null is returned, just as when the file is absent.
				int lenth = inputStream.available(); // 获得文件的长度
				byte[] buffer = new byte[lenth];
				inputStream.read(buffer);// 将文件的内容读取到缓冲区
				String res = EncodingUtils.getString(buffer, "UTF-8"); 
				inputStream.close();
				if(res!=null){
					return new JSONObject(res);
				}
			}
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}
	
	/**
	 * 读取文件中JSONArray
	 * @param file
	 * @return
	 */
	public static JSONArray readJSONArray(File file) {
		try {
			if(file.exists()){
				FileInputStream inputStream=new FileInputStream(file);
				int lenth = inputStream.available(); // 获得文件的长度
				byte[] buffer = new byte[lenth];
				inputStream.read(buffer);// 将文件的内容读取到缓冲区
				// Same read as readJSONObject, but the text is parsed as a top-level array. An
				// object in the file makes the parse fail, and the method returns null.
				String res = EncodingUtils.getString(buffer, "UTF-8"); 
				inputStream.close();
				if(res!=null){
					return new JSONArray(res);
				}
			}
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}
	
	public static void writeJSONObject(String desPath,String fileName,JSONObject object){
		try {
			sureDirExists(desPath);
			File file = new File(desPath+"/"+fileName);
			// The folder is created first. FileOutputStream truncates any existing file, so the
			// JSON fully replaces the old content.
			writeStream(new ByteArrayInputStream(object.toString().getBytes()), new FileOutputStream(file));
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	public static void writeJSONArray(String desPath,String fileName,JSONArray array){
		try {
			sureDirExists(desPath);
			File file = new File(desPath+"/"+fileName);
			writeStream(new ByteArrayInputStream(array.toString().getBytes()), new FileOutputStream(file));
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
	}
	
	/**
	 * Copies in 1 KB chunks until read returns -1. Both streams are always closed, even after an
	 * error, so callers must not use them afterwards.
	 */
	private static void writeStream(InputStream inputStream,OutputStream outputStream){
		byte[] buffer = new byte[1024];
		try {
			while(true){
				 int temp = inputStream.read(buffer);
				 if(temp == -1){//判断是否读到最后一位
				   break;
				 }else{
				   outputStream.write(buffer, 0, temp);
				 }
				}
		} catch(Exception e) {
			Log.printStackTrace(e);
		} finally {// 出错时也关闭两个流
			try { outputStream.close(); } catch(Exception e) { Log.printStackTrace(e); }
			try { inputStream.close(); } catch(Exception e) { Log.printStackTrace(e); }
		}
	}

	public static Bitmap getBitmapFromFile(String path) {
		Bitmap btp = null;
		try {
			btp =BitmapFactory.decodeFile(path);
		}  catch (OutOfMemoryError e) {
			System.gc();
		}
		return btp;
	}

	public static BitmapDrawable getBitmapDrawableFromFile(Context context,File file){
		BitmapDrawable btp=null;
		try {
			FileInputStream inputStream=new FileInputStream(file);
			btp= (BitmapDrawable) Drawable.createFromStream(inputStream, null);
			// Scales the drawable to the device density. If the stream does not decode, btp is
			// null, this call throws, and the method logs it and returns null.
			btp.setTargetDensity(getCurrentDensity(context));
			inputStream.close();
		} catch(Exception e) {
			Log.printStackTrace(e);
		}
		return btp;
	}
	/**
	 * -1 marks "not yet read". The first caller's context fixes the value for the rest of the
	 * process.
	 */
	private static int densityDpi = -1;
	private static int getCurrentDensity(Context context){
		if(densityDpi==-1) {
			DisplayMetrics dm = new DisplayMetrics();
			dm=context.getApplicationContext().getResources().getDisplayMetrics();
			densityDpi=dm.densityDpi;
		}
		return densityDpi;
	}
	public static String getFileSizeStr(long sizeL) {
		DecimalFormat df=new DecimalFormat("#.00");
		StringBuffer bf = new StringBuffer();
		// Units switch at each power of 1024, and the "#.00" pattern gives two decimals. E.g. 512
		// gives "512 B", 1536 gives "1.50 K", and 5000000 / 1048576 ≈ 4.768 gives "4.77 M".
		if(sizeL < 1024){
			bf.append(sizeL);
			bf.append(" B");
		}else if(sizeL < 1024*1024){
			bf.append(df.format((double)sizeL/1024));
			bf.append(" K");
		}else if(sizeL < (1024*1024*1024)){
			bf.append(df.format((double)sizeL/(1024*1024)));
			bf.append(" M");
		}else {
			bf.append(df.format((double)sizeL/(1024*1024*1024)));
			bf.append(" G");
		}
		return bf.toString();
	}
	
	/**
	 * Walks the entries of a zip file on disk. A folder entry is created as a folder, and a file
	 * entry is written after its parent folders exist. An IOException stops the remaining entries;
	 * files already written stay.
	 */
	public static void Unzip(String zipFile, String targetDir) {
		int BUFFER = 4096; //这里缓冲区我们使用4KB，  
		try {
			ZipFile zfile=new ZipFile(zipFile);
			Enumeration zList=zfile.entries();
			ZipEntry ze=null;
			byte[] buf=new byte[BUFFER];
			while(zList.hasMoreElements()){
				//  从ZipFile中得到一个ZipEntry
				ze=(ZipEntry)zList.nextElement();
				// E.g. an entry named "../x" resolves outside targetDir and is skipped, so no file
				// is written there.
				if(!isInDir(targetDir, ze.getName())){
					//  跳过会解压到目标文件夹之外的项
				}else if(ze.isDirectory()){
					//  该项是一个目录
					File f = new File(targetDir + File.separator + ze.getName());
					f.mkdirs();
				}
				else{
					//  该项是一个文件
					//  在得到该文件前，必须保证该文件所在的目录存在
					File f = new File(targetDir + File.separator + ze.getName());
					File f1 = f.getParentFile();
					if(!f1.exists())
						f1.mkdirs();
					InputStream is=zfile.getInputStream(ze);
					FileOutputStream fos = new FileOutputStream(f);
					int readLen = 0;
					while((readLen = is.read(buf))>0){
						fos.write(buf,0,readLen);
					}
					//  关闭输入输出流
					fos.close();
					is.close();
				}
			}
			zfile.close(); //关闭压缩文件  
		}catch (IOException cfex) {
			Log.printStackTrace(cfex);
		}
	}
	/**
	 * 压缩包中的项解压后是否仍在目标文件夹内
	 */
	private static boolean isInDir(String dir, String entryName) throws IOException {
		// The trailing separator stops a sibling such as "/data/out2" from matching "/data/out".
		// Canonical paths resolve ".." segments before the prefix test.
		String dirPath = new File(dir).getCanonicalPath() + File.separator;
		return new File(dir + File.separator + entryName).getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Reads the archive from assets as a stream, handling entries in stream order, with the same
	 * containment check as Unzip. The outer folder is created first.
	 */
	public static void unZip(Context context,String zipFileString, String outPathString) {
		try {
			File outFile=new File(outPathString);
			if(!outFile.exists())outFile.mkdirs();
			InputStream is = context.getAssets().open(zipFileString);
			ZipInputStream zipInputStream = new ZipInputStream(is);
			ZipEntry zipEntry = zipInputStream.getNextEntry();
			// This is a 1 MB buffer. Each read returns bytes of the current entry only and signals
			// its end, and then getNextEntry moves on.
			byte[] buffer = new byte[1024*1024];
			int count = 0;
			while (zipEntry != null) {
			     //如果不是一个目录
			     if (!isInDir(outPathString, zipEntry.getName())) {
			         // 跳过会解压到目标文件夹之外的项
			     } else if (!zipEntry.isDirectory()) {
			         File file = new File(outPathString + File.separator + zipEntry.getName());
			         if (!file.getParentFile().exists()) {
			        	file.getParentFile().mkdirs();
			         }
			         // Has no effect if the file exists; the FileOutputStream below truncates it
			         // anyway.
			         file.createNewFile();
			         //将文件内容写到指定位置
			         FileOutputStream fileOutputStream = new FileOutputStream(file);
			         while ((count = zipInputStream.read(buffer)) > 0) {
			              fileOutputStream.write(buffer, 0, count);
			         }
			         fileOutputStream.close();
			     }else{
			         File temp = new File(outPathString + File.separator + zipEntry.getName());
			        	 // mkdir creates only the last level, so it succeeds only when the parent
			        	 // exists. File entries make their own parents in any case.
			        	 temp.mkdir();
			     }
			     zipEntry = zipInputStream.getNextEntry();
			}
			zipInputStream.close();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
