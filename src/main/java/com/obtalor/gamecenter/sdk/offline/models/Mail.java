package com.obtalor.gamecenter.sdk.offline.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邮件
 */
public class Mail {

	public int id;

	// 0 未读，1 已读
	public int isRead;

	// 0 未领奖，1 已领奖
	public int isReward;

	// 邮件类型
	public int type;

	public String title = "";

	public String content = "";

	public String value = "";

	public Mail() {
	}

	public Mail(JSONObject obj) {
		this.id = obj.optInt("id");
		this.isRead = obj.optInt("isRead");
		this.isReward = obj.optInt("isReward");
		this.type = obj.optInt("type");
		this.title = obj.optString("title", "");
		this.content = obj.optString("content", "");
		this.value = obj.optString("value", "");
	}

	/**
	 * 邮件列表转为json数组字符串，保留已读、已领奖状态
	 */
	public String toJson(ArrayList<Mail> list) {
		JSONArray array = new JSONArray();
		try {
			for (Mail mail : list) {
				JSONObject obj = new JSONObject();
				obj.put("id", mail.id);
				obj.put("isRead", mail.isRead);
				obj.put("isReward", mail.isReward);
				obj.put("type", mail.type);
				obj.put("title", mail.title);
				obj.put("content", mail.content);
				obj.put("value", mail.value);
				array.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
