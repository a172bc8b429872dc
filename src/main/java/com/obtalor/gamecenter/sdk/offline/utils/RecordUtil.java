package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.obtalor.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 数据存储
 * 此类主要是用于存储数据到SharedPreferences和SD卡上的.rd文件
 */
public class RecordUtil {

    /**
     * 写入字符串
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value 字符串
     */
    public static void writeRecord(Context context, String group, String key, String value) {
        // SharedPreferences is committed first. A failed file write is only logged and leaves the
        // preference value in place.
        writeSharedPreferences(context, group, key, value);
        writeProperties(context, group, key, value);
    }


    /**
     * 写入Boolean
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value Boolean
     */
    public static void writeRecord(Context context, String group, String key, boolean value) {
        writeSharedPreferences(context, group, key, value);
        writeProperties(context, group, key, value);
    }

    /**
     * 写入long
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value long值
     */
    public static void writeRecord(Context context, String group, String key, long value) {
        writeSharedPreferences(context, group, key, value);
        writeProperties(context, group, key, value);
    }


    /**
     * 移除集体数据
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    public static void removeRecord(Context context, String group, String key) {
        removeSharedPreferences(context, group, key);
        removeProperties(context, group, key);
    }

    /**
     * 清除集体数据
     * @param context 上下文
     * @param group 文件名
     */
    public static void clearRecord(Context context, String group) {
        clearSharedPreferences(context, group);
        clearProperties(context, group);
    }

    /**
     * 读取字符串
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @return String
     */
    public static String readRecord(Context context, String group, String key) {
        // The .rd file wins. A null or empty value there falls back to SharedPreferences.
        String result = readProperties(context, group, key);
        if (result == null || result.equals("")) {
            result = readSharedPreferences(context, group, key);
        }
        return result;
    }


    /**
     * 读取long值
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @return long
     */
    public static long readLong(Context context, String group, String key) {
    	// -1 doubles as "not found". A missing key or unparsable value in the file, or a stored
    	// -1, falls through to SharedPreferences.
    	long result = readPropertiesLong(context, group, key);
        if (result == -1) {
            result = readSharedPreferencesLong(context, group, key);
        }
        return result;
    }

    /**
     * 读取Boolean值
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @return boolean
     */
    public static boolean readBoolean(Context context, String group, String key) {
        // A missing key makes readPropertiesBoolean return -1, so SharedPreferences decides. Any
        // file value other than "true" reads as false.
        int result = readPropertiesBoolean(context, group, key);
        boolean return_result = false;
        if (result == -1) {
            return_result = readSharedPreferencesBoolean(context, group, key);
        } else {
            if (result == 1) {
                return_result = true;
            }
        }
        return return_result;
    }

    /**
     * 读取所有
     * @param context 上下文
     * @param group 文件名
     * @return HashMap
     */
    public static HashMap<String, String> readAllRecord(Context context, String group) {
        // The file is used only if it has at least one entry. Otherwise every SharedPreferences
        // value is returned through String.valueOf.
        HashMap<String, String> result = readAllProperties(context, group);
        if (result == null || result.size() <= 0) {
            result = readAllSharedPreferences(context, group);
        }
        return result;
    }



    //-----------------------------------------------SharedPreferences 法------------------------

    /**
     * 读取所有键
     * @param context 上下文
     * @param group 文件名
     * @return HashMap
     */
    private static HashMap<String, String> readAllSharedPreferences(Context context, String group) {
        HashMap<String, String> result = null;

        try {
            SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
            result = new HashMap<String, String>();
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return result;
    }



    /**
     * 读取所有属性键
     * @param context 上下文
     * @param group 文件名
     * @return HashMap
     */
    private static HashMap<String, String> readAllProperties(Context context, String group) {
        HashMap<String, String> map = null;

        try {
            //打开文件
            File file = getRecordFile(context, group);
            Properties pro = getPropertiesFormFile(file);
            Iterator<Map.Entry<Object, Object>> it = pro.entrySet().iterator();

            if (it.hasNext()) {
                map = new HashMap<String, String> ();

                while (it.hasNext()) {
                    Map.Entry<Object, Object> entry = it.next();
                    // Casts hold because Properties.load only produces String keys and values.
                    map.put((String) entry.getKey(), (String) entry.getValue());
                }
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return map;
    }



    /**
     * 清除SharedPreferences
     * @param context 上下文
     * @param group 文件名
     */
    private static void clearSharedPreferences(Context context, String group) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }



    /**
     * 清除属性
     * @param context 上下文
     * @param group 文件名
     */
    private static void clearProperties(Context context, String group) {
        try {

            //打开文件
            File file = getRecordFile(context, group);

            // The file is recreated empty the next time getRecordFile runs.
            file.delete();

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }



    /**
     * 读取SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    private static String readSharedPreferences(Context context, String group, String key) {
        SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }



    /**
     * 读取SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    private static long readSharedPreferencesLong(Context context, String group, String key) {
        SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        return sp.getLong(key, -1l);
    }

    /**
     * 读取SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    private static boolean readSharedPreferencesBoolean(Context context, String group, String key) {
        SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }



    /**
     * 移除键值对
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    private static void removeSharedPreferences(Context context, String group, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }



    /**
     * 写入SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value 字段值
     */
    private static void writeSharedPreferences(Context context, String group, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }



    /**
     * 写入SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value 字段值
     */
    private static void writeSharedPreferences(Context context, String group, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 写入SharedPreferences
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     * @param value 字段值
     */
    private static void writeSharedPreferences(Context context, String group, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(group, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }




    //-----------------------------------------------属性文件 ------------------------------




    /**
     * 写入文件值
     * @param group 文件名
     * @param key 字段名
     * @param value 属性值
     */
    private static void writeProperties(Context context, String group, String key, String value) {
        try {
            //打开文件
            File file = getRecordFile(context, group);

            // The file is updated only when it exists. Without external storage, getRecordFile
            // returns null and only SharedPreferences is written.
            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);

                pro.setProperty(key, value);

                savePropertiesToFile(pro, file);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }


    /**
     * 写入文件值
     * @param group 文件名
     * @param key 字段名
     * @param value 属性值
     */
    private static void writeProperties(Context context, String group, String key, long value) {
        try {
            //打开文件
            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);

                pro.setProperty(key, String.valueOf(value));

                savePropertiesToFile(pro, file);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 写入文件值
     * @param group 文件名
     * @param key 字段名
     * @param value 属性值
     */
    private static void writeProperties(Context context, String group, String key, boolean value) {
        try {
            //打开文件
            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);

                pro.setProperty(key, value ? "true" : "false");

                savePropertiesToFile(pro, file);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }



    /**
     * 从文件中读取值到属性
     *
     * @param file 文件对象
     * @return Properties
     */
    private static Properties getPropertiesFormFile(File file) {
        // Returns null for a missing file. Callers then fail on null and end up in their catch
        // blocks.
        try {
            if (file != null && file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                Properties pro = new Properties();
                pro.load(fis);
                fis.close();
                return pro;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return null;

    }



    /**
     * 保存属性
     *
     * @param pro 数据集
     * @param file 写入文件
     */
    private static void savePropertiesToFile(Properties pro, File file) {
        // Opening the stream truncates the file, so the whole Properties set is rewritten each
        // time. store also adds a date comment line.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            pro.store(fos, null);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }



    /**
     * 读取属性值
     *
     * @param group 文件名
     * @param key 字段名
     * @return 字符串属性值
     */
    private static String readProperties(Context context, String group, String key) {
        try {

            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);
                return pro.getProperty(key);

            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return null;
    }


    /**
     * 读取属性值
     *
     * @param group 文件名
     * @param key 字段名
     * @return long属性值，读取失败时为-1
     */
    private static long readPropertiesLong(Context context, String group, String key) {
        try {

            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);
                return Long.valueOf(pro.getProperty(key));

            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return -1l;
    }

    /**
     * 读取属性值
     *
     * @param group 文件名
     * @param key 字段名
     * @return 1为true，0为false，读取失败时为-1
     */
    private static int readPropertiesBoolean(Context context, String group, String key) {
        try {

            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);
                return pro.getProperty(key).equals("true") ? 1 : 0;

            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return -1;
    }

    /**
     * 移除键值对
     * @param context 上下文
     * @param group 文件名
     * @param key 字段名
     */
    private static void removeProperties(Context context, String group, String key) {
        try {

            File file = getRecordFile(context, group);

            if (file != null && file.exists()) {

                Properties pro = getPropertiesFormFile(file);

                pro.remove(key);

                savePropertiesToFile(pro, file);

            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }



    //-----------------------------------------------SD 存储 ------------------------------


    /**
     * 生成SD卡对象
     *
     * @param area 表示位置
     * @return File
     */
    private static File getRecordFile(Context context, String area) {
        // Creates the directory and an empty group file when they are missing. Returns null
        // without external storage or on any error.
        File file = null;

        try {

            if (Utils.hasSdCard(context)) {

                String path = Environment.getExternalStorageDirectory() + "/" + Constants.PATH_RECORD;
                // area is appended directly, so the separator must come from
                // Constants.PATH_RECORD.
                String file_path = path + area + ".rd";

                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }

                file = new File(file_path);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
            file = null;
        }


        return file;

    }

}
