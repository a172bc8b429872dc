package com.obtalor.gamecenter.sdk.offline.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 智能弹窗广告
 */
public class AdData {

	private int id;

	// 广告类型
	private int type;

	// 在列表中的位置
	private int index;

	// 充值条件：小于0 未充值，0 不限，大于0 充值金额
	private int pay;

	// 注册多少天后显示
	private int payTime;

	// 分享位置
	private int position;

	private String image = "";

	private String title = "";

	private String validate = "";

	private String value = "";

	public AdData() {
	}

	public AdData(int index, JSONObject obj) {
		this.index = index;
		this.id = obj.optInt("id");
		this.type = obj.optInt("type");
		this.pay = obj.optInt("pay");
		this.payTime = obj.optInt("payTime");
		this.position = obj.optInt("position");
		this.image = obj.optString("image", "");
		this.title = obj.optString("title", "");
		this.validate = obj.optString("validate", "");
		this.value = obj.optString("value", "");
	}

	/**
	 * 广告列表转为json字符串，可由 AdData(int, JSONObject) 读回
	 */
	public String adToJson(ArrayList<AdData> list) {
		JSONArray array = new JSONArray();
		try {
			for (AdData data : list) {
				JSONObject obj = new JSONObject();
				obj.put("id", data.id);
				obj.put("type", data.type);
				obj.put("pay", data.pay);
				obj.put("payTime", data.payTime);
				obj.put("position", data.position);
				obj.put("image", data.image);
				obj.put("title", data.title);
				obj.put("validate", data.validate);
				obj.put("value", data.value);
				array.put(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getPay() {
		return pay;
	}

	public int getPayTime() {
		return payTime;
	}

	public int getPosition() {
		return position;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getValidate() {
		return validate;
	}

	public String getValue() {
		return value;
	}
}
