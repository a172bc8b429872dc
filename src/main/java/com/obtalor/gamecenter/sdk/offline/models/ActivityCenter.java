package com.obtalor.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 活动大厅条目
 */
public class ActivityCenter {

	private String id = "";

	// 类型：0 网页，1 分享
	private int type;

	// 分享类型
	private int samll_type;

	private String imageUrl = "";

	private String content = "";

	private String shareUrl = "";

	private String reward = "";

	public ActivityCenter(JSONObject obj) {
		this.id = obj.optString("id", "");
		this.type = obj.optInt("type");
		this.samll_type = obj.optInt("samll_type");
		this.imageUrl = obj.optString("imageUrl", "");
		this.content = obj.optString("content", "");
		this.shareUrl = obj.optString("shareUrl", "");
		this.reward = obj.optString("reward", "");
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getSamll_type() {
		return samll_type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContent() {
		return content;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getReward() {
		return reward;
	}
}
