/*
 * Unity player activity that routes hardware volume keys to the music stream and, at creation,
 * loads key-value settings from the tang.conf asset so callers can ask for a log switch and the
 * APK version code.
 */
package com.game.tang;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.Properties;

public class UnityActivity extends UnityPlayerActivity {
	private static final String TAG = "UnityActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Loaded after super.onCreate; it stays null if the asset is missing or cannot be read.
		mProperties = readProperties();
		
		Log.i(TAG, "onCreate");	
	}
	
	public int getApkVersionCode() {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			if (packageInfo != null) {
				return packageInfo.versionCode;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns 1 when the package lookup throws or returns null.
		return 1;
	}

	public String GetLogSwitch() {
		String ret = "None";
		// Yields "None" when the settings failed to load or have no logSwitch key.
		if (mProperties != null) {
			ret = mProperties.getProperty("logSwitch", ret);
		}
		Log.i(TAG, "logSwitch = " + ret);		
		return ret;
	}
	
	private Properties mProperties = null;
	private Properties readProperties() {
		Properties ret = null;
		try {
			InputStream is = this.getAssets().open("tang.conf");
			ret = new Properties();
			ret.load(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}		
		return ret;
	}	
}
