/*
 * Reads a lottery configuration from an XML stream into four lists (percents, numbers, awards,
 * items) and one map of items keyed by id, which the getters return as live fields. Each field is
 * null until init runs and stays null if its container tag is missing. During parsing, an opening
 * tag such as percent creates a current object, its child tags fill that object, and the matching
 * closing tag appends it to the list. Any exception nulls every field, so callers get all results
 * or none.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.util.Xml;

import com.obtalor.gamecenter.sdk.offline.models.LotteryAward;
import com.obtalor.gamecenter.sdk.offline.models.LotteryItem;
import com.obtalor.gamecenter.sdk.offline.models.LotteryNumber;
import com.obtalor.gamecenter.sdk.offline.models.LotteryPercent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class LotteryXmlConfigUtil {
	private ArrayList<LotteryItem> itemList = null;
	private HashMap<Integer, LotteryItem> itemMap = null;
	private ArrayList<LotteryAward> awardList = null;
	private ArrayList<LotteryPercent> percentList = null;
	private ArrayList<LotteryNumber> numberList = null;

	public ArrayList<LotteryItem> getItemList() {
		return this.itemList;
	}
	
	public HashMap<Integer, LotteryItem> getItemMap() {
		return this.itemMap;
	}
	
	public ArrayList<LotteryAward> getAwardList() {
		return this.awardList;
	}
	
	public ArrayList<LotteryPercent> getPencentList() {
		return this.percentList;
	}
	
	public ArrayList<LotteryNumber> getNumberList() {
		return this.numberList;
	}
	
	/**
	 * The pull loop sees one event at a time. Because of this, the object being built (perc, numb,
	 * awar, item) lives in locals that carry over between events. A container tag must open before
	 * its entries close, or the end-tag check finds a null list and drops the entry. Opening tags
	 * are matched case-sensitively, while closing tags are matched ignoring case.
	 */
	public void init(InputStream is) {
		LotteryPercent perc = null;
		LotteryNumber numb = null;
		LotteryAward awar = null;
		LotteryItem item = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals("percents")) {
						this.percentList = new ArrayList<LotteryPercent>();
					}
					if (name.equals("percent")) {
						perc = new LotteryPercent();
					}
					// Child tags are read only after their parent has created an object. The same
					// guard applies to each group. nextText consumes the element's text and end
					// tag, so Integer.parseInt on non-numeric text throws and lands in the catch.
					if (perc != null) {
						if (name.equals("percent_same")) {
							perc.setSame(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("percent_amount")) {
							perc.setPencent(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("percent_type")) {
							perc.setType(Integer.parseInt(parser.nextText()));
						}
					}
					if (name.equals("numbers")) {
						this.numberList = new ArrayList<LotteryNumber>();
					}
					if (name.equals("number")) {
						numb = new LotteryNumber();
					}
					if (numb != null) {
						if (name.equals("number_times")) {
							numb.setTimes(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("number_reward")) {
							numb.setReward(parser.nextText());
						}
						if (name.equals("number_price")) {
							numb.setPrice(parser.nextText());
						}
						if (name.equals("number_same")) {
							numb.setSame(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("number_charge")) {
							numb.setCharge(parser.nextText());
						}
					}
					if (name.equals("awards")) {
						this.awardList = new ArrayList<LotteryAward>();
					}
					if (name.equals("award")) {
						awar = new LotteryAward();
					}
					if (awar != null) {
						if (name.equals("award_same")) {
							awar.setSame(Integer.parseInt(parser.nextText()));
						}
						// The award format depends on getSame, so award_same must come before
						// award_award inside an award. A same value of 0 or 2 stores the whole
						// text under that key. Any other value, or an empty text under 3, leaves
						// the award unset.
						if (name.equals("award_award")) {
							HashMap<Integer, String> map = new HashMap<Integer, String>();
							if (awar.getSame() == 0) {
								map.put(0, parser.nextText());
								awar.setAward(map);
							} else if (awar.getSame() == 2) {
								map.put(2, parser.nextText());
								awar.setAward(map);
							} else if (awar.getSame() == 3) {
								String thisAward = parser.nextText();
								if (!"".equals(thisAward)) {
									// Under same 3 the text is a semicolon list of key_value
									// pairs. For example, "1_gold;5_gem" gives {1:"gold",
									// 5:"gem"}. Pieces without an underscore are skipped, and a
									// duplicate key keeps the later value.
									String[] awards = thisAward.split(";");
									for (String thisAwards : awards) {
										if (thisAwards.contains("_")) {
											map.put(Integer.parseInt(thisAwards.split("_")[0]), thisAwards.split("_")[1]);
										}
									}
									awar.setAward(map);
								}
							}
						}
					}
					if (name.equals("items")) {
						this.itemList = new ArrayList<LotteryItem>();
						this.itemMap = new HashMap<Integer, LotteryItem>();
					}
					if (name.equals("item")) {
						item = new LotteryItem();
					}
					if (item != null) {
						if (name.equals("item_id")) {
							item.setId(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("item_type")) {
							item.setType(Integer.parseInt(parser.nextText()));
						}
						if (name.equals("item_name")) {
							item.setName(parser.nextText());
						}
						if (name.equals("item_icon")) {
							// The stored icon is a path under assets/lottery/, so a value of
							// "a.png" becomes "assets/lottery/a.png".
							item.setIcon("assets/lottery/" + parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("percent")) {
						if (this.percentList != null && perc != null) {
							this.percentList.add(perc);
						}
					}
					if (parser.getName().equalsIgnoreCase("number")) {
						if (this.numberList != null && numb != null) {
							this.numberList.add(numb);
						}
					}
					if (parser.getName().equalsIgnoreCase("award")) {
						if (this.awardList != null && awar != null) {
							this.awardList.add(awar);
						}
					}
					if (parser.getName().equalsIgnoreCase("item")) {
						if (this.itemList != null && item != null) {
							this.itemList.add(item);
							// A repeated id adds a second entry to the list but replaces the
							// earlier one in the map.
							this.itemMap.put(item.getId(), item);
						}
					}
					break;
				}

				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 解析中途出错时不留半份配置，调用方见到 null 即改读内置配置
			this.percentList = null;
			this.numberList = null;
			this.awardList = null;
			this.itemList = null;
			this.itemMap = null;
		}

	}

}
