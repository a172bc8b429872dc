package com.obtalor.gamecenter.sdk.offline.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值后活动广告
 */
public class ActivityAd {

	private int id;

	// 显示位置
	private int site;

	// 类型：1 奖励，2 折扣
	private int type;

	private String content = "";

	private String title = "";

	private String titleIcon = "";

	private String giftIcon = "";

	// 道具图标
	private List<String> propIconList = new ArrayList<String>();

	// 道具数量
	private List<Integer> propAmountList = new ArrayList<Integer>();

	public ActivityAd(Context context, JSONObject obj) {
		this.id = obj.optInt("id");
		this.site = obj.optInt("site");
		this.type = obj.optInt("type");
		this.content = obj.optString("content", "");
		this.title = obj.optString("title", "");
		this.titleIcon = obj.optString("titleIcon", "");
		this.giftIcon = obj.optString("giftIcon", "");
		JSONArray icons = obj.optJSONArray("propIconList");
		if (icons != null) {
			for (int i = 0; i < icons.length(); i++) {
				propIconList.add(icons.optString(i));
			}
		}
		JSONArray amounts = obj.optJSONArray("propAmountList");
		if (amounts != null) {
			for (int i = 0; i < amounts.length(); i++) {
				propAmountList.add(amounts.optInt(i));
			}
		}
	}

	public int getId() {
		return id;
	}

	public int getSite() {
		return site;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleIcon() {
		return titleIcon;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public List<String> getPropIconList() {
		return propIconList;
	}

	public List<Integer> getPropAmountList() {
		return propAmountList;
	}
}
