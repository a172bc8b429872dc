/*
 * Takes activity-center data and an icon URL from JSON, starts image downloads through
 * ImageDownloader, and forwards results to a Unity game object through
 * SingleAPI.sendMessageToUnity. The raw activity array and the Unity callback name are static. A
 * callback registered after data arrives therefore gets the cached data at once, and data arriving
 * after registration is sent when it arrives. Messages take the form {"status":1,"data":[...]}.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCenterBiz {
    private Context context = null;
    private ImageDownloader downloader = null;
    public ArrayList<ActivityCenter> activityCenters = null;
    public String iconUrl;
    public String iconPath;
    
    private static ActivityCenterBiz instance = null;
    private static String _OnGotActDataCallbackName;
    private static String activityCentersdatas;
    /**
     * The constructor is public, so instances other than the getInstance one can exist; all of
     * them share the static data and callback name.
     */
    public ActivityCenterBiz(Context context) {
	this.context = context;
	downloader = new ImageDownloader(context);
    }
    
    public static ActivityCenterBiz getInstance(Context context) {
	if (null == instance) {
	    instance = new ActivityCenterBiz(context);
	}
	
	return instance;
    }
    
    public void getActIcon(JSONObject data) {
	try {
	    if (data != null && data.has("icon")) {
		this.iconUrl = data.getString("icon");
		if (!"".equals(iconUrl)) {
		    downloader.getPic(iconUrl);
		    // The path is stored only if the downloader reports the picture right after getPic. It
		    // is sent to Unity only for the Unity developer type.
		    if (downloader.hasPic(iconUrl)) {
			this.iconPath = downloader.getPicPath(iconUrl);
			if (!"".equals(this.iconPath) && Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
			    SingleAPI.sendMessageToUnity("activityIconPath", this.iconPath);
			}
		    }
		}
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	    this.iconUrl = "";
	}
    }
    
    public void getActData(JSONArray data) {
	try {
	    if (null != data && data.length() > 0) {
		activityCentersdatas = data.toString();
		activityCenters = new ArrayList<ActivityCenter>(data.length());
		for (int i = 0; i < data.length(); i++) {
		    JSONObject item = data.getJSONObject(i);
		    ActivityCenter ac = new ActivityCenter(item);
		    // Items with an empty image URL are left out of activityCenters but stay in the cached
		    // array sent to Unity.
		    if (!"".equals(ac.getImageUrl())) {
			downloader.getPic(ac.getImageUrl());
			activityCenters.add(ac);
		    }
		}
		
		try {
		    String userData = activityCentersdatas == null ? "" : activityCentersdatas;
		    JSONObject result = new JSONObject();
		    result.put("status", 1);
		    result.put("data", new JSONArray(userData));
		    String unityCallbackMsg = result.toString();
		    if (!"".equals(_OnGotActDataCallbackName)) {
			SingleAPI.sendMessageToUnity(_OnGotActDataCallbackName, unityCallbackMsg);
		    }
		} catch (Throwable e) {
		    // Any failure while building the message sends an empty string to the callback.
		    SingleAPI.sendMessageToUnity(_OnGotActDataCallbackName, "");
		}
	    }
	} catch (Exception e) {
	    activityCenters = null;
	    e.printStackTrace();
	}
    }
    
    /**
     * Registers the callback name and replays any cached data to it immediately.
     */
    public static void SetOnGotActivityDataCallback(final String gameObjName) {
	_OnGotActDataCallbackName = gameObjName;
	String userData = activityCentersdatas == null ? "" : activityCentersdatas;
	String unityCallbackMsg = userData;
	try {
	    JSONObject result = new JSONObject();
	    result.put("status", 1);
	    result.put("data", new JSONArray(userData));
	    unityCallbackMsg = result.toString();
	} catch (Exception e) {
	    // If wrapping fails, the raw cached string is sent as the message.
	    e.printStackTrace();
	}
	
	// Nothing is sent while no data has been cached.
	if (!"".equals(userData)) {
	    SingleAPI.sendMessageToUnity(gameObjName, unityCallbackMsg);
	}
    }
}
