/*
 * Caches a list of activity ads in the "activity_ad_file" preferences and chooses which one to
 * show as a dialog for a given screen position. getLocalData parses the JSON array stored under
 * "activity_ad". refreshActivityData appends the id of a clicked ad to a semicolon-separated list.
 * showInitAdByPosition skips those ids, reward ads already claimed today, and ads counted twice in
 * Constants.positionMap, then shows one remaining ad at random. The single instance keeps the
 * Context from the first getInstance call.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.ActivityAd;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ActivityDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityBiz {
    private Context context = null;
    private SharedPreferences spf = null;
    private static ActivityBiz instance = null;
    private ActivityBiz(Context context) {
	this.context = context;
	spf = this.context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
    }
    /**
     * Only the first caller's Context is kept; later contexts are ignored.
     */
    public static ActivityBiz getInstance(Context context) {
	if (null == instance) {
	    instance = new ActivityBiz(context);
	}
	
	return instance;
    }
        
    /**
     * Returns null when nothing is stored, when the array is empty, or when parsing fails before
     * the list is created. A failure partway through the array returns the ads parsed so far.
     */
    public ArrayList<ActivityAd> getLocalData() {
	ArrayList<ActivityAd> ads = null;
	try {
	    if (null == spf) {
		spf = context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
	    }
	    
	    String adsStr = spf.getString("activity_ad", "");
	    if ("".equals(adsStr)) {
		ads = null;
	    } else {
		JSONArray adArray = new JSONArray(adsStr);
		if (null == adArray || adArray.length() <= 0) {
		    ads = null;
		} else {
		    ads = new ArrayList<ActivityAd>();
		    for (int i = 0; i < adArray.length(); i++) {
		    	JSONObject adObj = adArray.getJSONObject(i);
		    	ActivityAd ad = new ActivityAd(null, adObj);
		    	ads.add(ad);
		    }
		}
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	}
	return ads;
    }
    
    public void refreshActivityData(String clickUrl) {
    	try {
    	    ArrayList<ActivityAd> ads = getLocalData();
    	    if (null != ads && ads.size() > 0) {
    		for (ActivityAd ad : ads) {
    		    // Only the first ad whose content equals clickUrl is recorded. The list grows as
    		    // "" then "7" then "7;12", and a repeated click appends the same id again.
    		    if (ad.getContent().equals(clickUrl)) {
    			if (null == spf) {
    			    spf = context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
    			}
    			
    			String contactId = spf.getString("activity_ad_discount_key", "");
        		SharedPreferences.Editor editor = spf.edit();
        		if ("".equals(contactId)) {
        		    editor.putString("activity_ad_discount_key", ad.getId() + "");
        		} else {
        		    editor.putString("activity_ad_discount_key", contactId + ";" + ad.getId());
        		}
        		editor.commit();
        		
        		break;
    		    }
    		}
    	    }
    	} catch(Exception e) {
    	    e.printStackTrace();
    	    // On any failure the list is reset to empty, which makes every ad eligible again.
    	    SharedPreferences.Editor editor = spf.edit();
    	    editor.putString("activity_ad_discount_key", "");
    	    editor.commit();
    	}
    }

    public void showInitAdByPosition(int position) {
	try {
	    ArrayList<ActivityAd> ads = getLocalData();
	    if (null == ads || ads.size() <= 0) {
		return;
	    }
	    
	    HashMap<Integer, Integer> discountCount = new HashMap<Integer, Integer>();
	    try {
		if (null == spf) {
		    spf = context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
		}
		
		String contactId = spf.getString("activity_ad_discount_key", "");
		if ("".equals(contactId)) {
		} else {
		    // A single non-numeric entry aborts parsing, and the map falls back to empty, so no ad
		    // is excluded.
		    String[] ids = contactId.split(";");
		    for (String id : ids) {
			discountCount.put(Integer.parseInt(id), 1);
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
		discountCount = new HashMap<Integer, Integer>();
	    }
	    
	    ArrayList<Integer> adIndexs = new ArrayList<Integer>();
	    for (int i = 0; i < ads.size(); i++) {
		ActivityAd ad = ads.get(i);
		if (!discountCount.containsKey(ad.getId()) && ad.getSite() == position) {
		    if (ad.getType() == 1) {//奖励类型
			SharedPreferences preferences = context.getSharedPreferences("reward", Context.MODE_PRIVATE);
			String todayReward = preferences.getString("today_reward", "");
			long time = System.currentTimeMillis();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date(time));
			// reward_id is only consulted on the day stored in today_reward. The lookup wraps both
			// sides in commas and matches the ad id followed by today's date, so id 1 does not
			// match an entry for id 11.
			if (todayReward.equals(date)) {
			    String rewaId = preferences.getString("reward_id", "");
			    if (("," + rewaId + ",").contains("," + ads.get(i).getId() + date + ",")) {
				continue;
			    }
			}
		    }
		    
		    // positionMap 中计数小于2的广告才加入候选
		    if (null != Constants.positionMap && Constants.positionMap.containsKey(ad.getId())) {
			if (Constants.positionMap.get(ad.getId()) < 2) {
			    adIndexs.add(i);
			}
		    } else {
			adIndexs.add(i);
		    }
		}
	    }
	    
	    if (adIndexs.size() > 1) {// 同一位置有多个活动广告时，随机显示一个
		try {
		    // adIndexs holds indexes into ads, and each candidate is equally likely to be picked.
		    Random random = new Random();
		    int index = adIndexs.get(random.nextInt(adIndexs.size()));
		    new ActivityDialog(context, ads.get(index)).show();
		} catch (Exception e) {
		    e.printStackTrace();
		    // If the random pick fails, the first candidate is shown instead.
		    new ActivityDialog(context, ads.get(adIndexs.get(0))).show();
		}
	    } else if (adIndexs.size() == 1) {
		new ActivityDialog(context, ads.get(adIndexs.get(0))).show();
	    }
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }
}
