/*
 * Runs an offline slot-style lottery from an XML config: the singleton parses either a previously
 * downloaded config file or the bundled asset once, and caches its item, draw-number, percentage
 * and award lists. getRandomData picks three reel values for the next draw, using scripted entries
 * for the first four draws and percentage odds after that, and checkLottery turns three values
 * into a list of reward items. Two SharedPreferences files hold a lifetime count of finished
 * draws, which getRandomData and the price and charge lookups read as count + 1, and a per-day
 * count that restarts when the stored date is not today. addLotteryTimes must run after each draw,
 * or the next draw is treated as the same one.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.LotteryAward;
import com.obtalor.gamecenter.sdk.offline.models.LotteryItem;
import com.obtalor.gamecenter.sdk.offline.models.LotteryNumber;
import com.obtalor.gamecenter.sdk.offline.models.LotteryPercent;
import com.obtalor.gamecenter.sdk.offline.utils.FileUtil;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;
import com.obtalor.gamecenter.sdk.offline.utils.LotteryXmlConfigUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class LotteryBiz {

    /**
     * Created lazily by getInstance; the context of the first call is the one used to load the
     * config.
     */
    private static LotteryBiz instance = null;
    /**
     * Holds the lifetime draw count under the key lottery_times_ley; nothing in this class resets
     * it.
     */
    private SharedPreferences spf = null;
    /**
     * Per-day counter store, opened on first use of getTodayTimes or setTodayTimes and kept apart
     * from spf.
     */
    private SharedPreferences spfToday = null;
    /**
     * getLotteryPrice and getLotteryCharge read the number list from this parser directly rather
     * than from the cached field.
     */
    public LotteryXmlConfigUtil util = null;
    private ArrayList<LotteryItem> itemList = null;
    private ArrayList<LotteryNumber> numberList = null;
    private ArrayList<LotteryPercent> percentList = null;
    private ArrayList<LotteryAward> awardList = null;
    /**
     * Items keyed by id; checkLottery resolves award entries through it and writes amounts onto
     * these shared objects.
     */
    private HashMap<Integer, LotteryItem> itemMap = null;

    private LotteryBiz(Context context) {
        init(context);
    }

    private void init(Context context) {
        // An exception is only printed, so any list field not yet assigned stays null.
        try {
            spf = context.getSharedPreferences("lottery_file", Context.MODE_PRIVATE);
            util = new LotteryXmlConfigUtil();
            // If the downloader reports the remote config as present, the stored copy is parsed;
            // otherwise the bundled asset is parsed.
            if (new ImageDownloader(context).isHasFile("http://res.example/225/lottery_config.xml")) {
                String fileName = "";
                String fileUrl = "http://res.example/225/lottery_config.xml";
                String filePath = Constants.PATH_CONFIG;
                String folderPath = "";
                if (Utils.hasSdCard(context)) {
                    // The folder is on external storage when a card is present, else under the
                    // app's data directory; the file name is appended to it with no separator.
                    folderPath = Environment.getExternalStorageDirectory().getPath() + "/" + filePath;
                } else {
                    folderPath = "/data/data/" + context.getPackageName() + "/" + filePath;
                }
                FileUtil.sureDirExists(folderPath);
                fileName = FileUtil.getFileNameFromDownloadUrl(fileUrl);
                String imgPath = folderPath + fileName;
                File imgFile = new File(imgPath);
                // If the file cannot be read, util.init is not called on this path and the checks
                // below work from whatever lists util returns.
                if (imgFile.canRead()) {
                    FileInputStream fileInputStream = new FileInputStream(imgFile);
                    util.init(fileInputStream);
                    fileInputStream.close();
                }
            } else {
                util.init(context.getAssets().open("lottery/lottery_config.xml"));
            }
            itemList = util.getItemList();
            numberList = util.getNumberList();
            percentList = util.getPencentList();
            awardList = util.getAwardList();
            itemMap = util.getItemMap();
            // One null or empty list is enough to discard the downloaded config and parse the
            // bundled asset instead.
            if (itemList == null || numberList == null || percentList == null || awardList == null
                    || itemMap == null) {
                util.init(context.getAssets().open("lottery/lottery_config.xml"));
            } else if (itemList.size() == 0 || numberList.size() == 0 || percentList.size() == 0
                    || awardList.size() == 0 || itemMap.size() == 0) {
                util.init(context.getAssets().open("lottery/lottery_config.xml"));
            }
            // Re-read after the possible fallback so the cached fields match the lists util now
            // holds.
            itemList = util.getItemList();
            numberList = util.getNumberList();
            percentList = util.getPencentList();
            awardList = util.getAwardList();
            itemMap = util.getItemMap();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static LotteryBiz getInstance(Context context) {
        if (instance == null) {
            instance = new LotteryBiz(context);
        }
        return instance;
    }

    /**
     * The three patterns differ in their remainders modulo the item count: a triple has all three
     * equal, a pair has only the last two equal, and consecutive values all differ once there are
     * three or more items.
     */
    public int[] getRandomData() {
        int length = itemList.size();
        int[] dataArray = new int[3];
        // The stored count covers finished draws, so times is the draw about to happen; draws
        // after the fourth use the percentage table, earlier ones the scripted number list.
        int times = getLottertyTimes() + 1;
        int luck_times = 4;
        if (times > luck_times) {
            int random = (int) (Math.random() * 100);
            int luck_3 = 0;
            int luck_5 = 0;
            int luck_7 = 0;
            int luck_7_type = 0;
            // Entries with same 0 set luck_3, same 2 set luck_5, and any other value sets luck_7
            // and the item type for a triple; when several entries share a value, the last one
            // wins.
            for (LotteryPercent percent : percentList) {
                if (percent.getSame() == 0) {
                    luck_3 = percent.getPencent();
                } else if (percent.getSame() == 2) {
                    luck_5 = percent.getPencent();
                } else {
                    luck_7 = percent.getPencent();
                    luck_7_type = percent.getType();
                }
            }
            // 第一个之外有没有七同类型的道具
            boolean hasLuck7 = false;
            // Index 0 is skipped here and in the search below, so the do-while is entered only
            // when a matching item exists at index 1 or later, which is what lets it end.
            for (int i = 1; i < length; i++) {
                hasLuck7 = hasLuck7 || itemList.get(i).getType() == luck_7_type;
            }
            // random is 0 to 99. Example with luck_3 = 60 and luck_5 = 30: 0 to 60 gives three
            // different values, 61 to 90 a pair, and 91 to 99 a triple if hasLuck7 holds, else
            // three different.
            if (random <= luck_3) {
                dataArray[0] = (int) (Math.random() * 100) + 50;
                dataArray[1] = dataArray[0] + 1;
                dataArray[2] = dataArray[0] + 2;
            } else if (random > luck_3 && random <= luck_3 + luck_5) {
                dataArray[0] = (int) (Math.random() * 100) + 50;
                dataArray[1] = dataArray[0] + 1;
                dataArray[2] = dataArray[0] + length + 1;
            } else if (hasLuck7) {
                int index = 0;
                do {
                    // continue in a do-while jumps to the always-true condition, so picking index
                    // 0 just draws again.
                    index = new Random().nextInt(length);
                    if (index == 0) {
                        continue;
                    }
                    LotteryItem item = itemList.get(index);
                    if (item.getType() == luck_7_type) {
                        break;
                    }
                } while (true);
                // A multiplier of 1 to 10 times length, minus an index below length, keeps the
                // value positive; adding length twice keeps all three equal modulo length.
                // Example: length 8, index 3, multiplier 2 gives 13, 21 and 29, each 5 modulo 8.
                dataArray[0] = ((int) (Math.random() * 10) + 1) * length - index;
                dataArray[1] = dataArray[0] + length;
                dataArray[2] = dataArray[1] + length;
            } else {
                // 没有七同类型的道具：三个不同
                dataArray[0] = (int) (Math.random() * 100) + 50;
                dataArray[1] = dataArray[0] + 1;
                dataArray[2] = dataArray[0] + 2;
            }
            return dataArray;
        }
        // For draws one to four, the first entry whose times equals the upcoming draw decides the
        // pattern.
        for (LotteryNumber number : numberList) {
            if (number.getTimes() == times) {
                int same = number.getSame();
                String awardId = number.getReward();
                if (same == 0) {
                    dataArray[0] = (int) (Math.random() * 100) + 50;
                    dataArray[1] = dataArray[0] + 1;
                    dataArray[2] = dataArray[0] + 2;
                } else if (same == 3) {
                    int itemCount = 0;
                    // The reward's part before the underscore is matched against item ids to find
                    // a position; with no match, position 0 is used, and a non-numeric prefix
                    // throws out of this method.
                    int itemType = Integer.parseInt(awardId.split("_")[0]);
                    for (int i = 0; i < itemList.size(); i++) {
                        LotteryItem item = itemList.get(i);
                        if (itemType == item.getId()) {
                            itemCount = i;
                            break;
                        }
                    }
                    dataArray[0] = ((int) (Math.random() * 10) + 1) * length - itemCount;
                    dataArray[1] = dataArray[0] + length;
                    dataArray[2] = dataArray[1] + length;
                } else if (same == 2) {
                    dataArray[0] = (int) (Math.random() * 100) + 50;
                    dataArray[1] = dataArray[0] + 1;
                    dataArray[2] = dataArray[0] + length + 1;
                } else {
                    dataArray[0] = (int) (Math.random() * 100) + 50;
                    dataArray[1] = dataArray[0] + 1;
                    dataArray[2] = dataArray[0] + 2;
                }
                return dataArray;
            }
        }
        // No entry for the current draw count: three different numbers
        dataArray[0] = (int) (Math.random() * 100) + 50;
        dataArray[1] = dataArray[0] + 1;
        dataArray[2] = dataArray[0] + 2;
        return dataArray;
    }

    /**
     * Counts equal pairs: 0 when all three differ, 1 when exactly two match, 3 when all match; 2
     * cannot occur because two equal pairs force the third.
     */
    public ArrayList<LotteryItem> checkLottery(int[] dataArray) {
        try {
            ArrayList<LotteryItem> resultList = new ArrayList<LotteryItem>();
            int same = 0;
            if (dataArray[0] == dataArray[1]) {
                same++;
            }
            if (dataArray[1] == dataArray[2]) {
                same++;
            }
            if (dataArray[2] == dataArray[0]) {
                same++;
            }
            // One match is stored as 2, so the award config is keyed by the values 0, 2 and 3.
            if (same == 1) {
                same = 2;
            }
            // Only the first award entry with the computed value counts, because the method
            // returns from inside the loop.
            for (LotteryAward award : awardList) {
                if (award.getSame() == same) {
                    if (same < 3) {
                        // For no match or a pair, the award's get is indexed by that same value
                        // and gives a comma list of id_amount tokens; "1_10,2_500" yields item 1
                        // with amount 10 and item 2 with amount 500.
                        String awardValue = award.getAward().get(same);
                        if (!"".equals(awardValue)) {
                            String[] value = awardValue.split(",");
                            for (String s : value) {
                                if (!"".equals(s) && s.contains("_")) {
                                    int id = Integer.parseInt(s.split("_")[0]);
                                    LotteryItem item = itemMap.get(id);
                                    // The amount is written onto the object held in itemMap, so
                                    // that object keeps this amount for later callers as well.
                                    item.setAmount(Integer.parseInt(s.split("_")[1]));
                                    resultList.add(item);
                                }
                            }
                        }
                    } else {
                        // For a triple, the first value is used as the item id and the amount is
                        // read from the award entry indexed by that item's type.
                        LotteryItem item = itemMap.get(dataArray[0]);
                        item.setAmount(Integer.parseInt(award.getAward().get(item.getType())));
                        resultList.add(item);
                    }
                    return resultList;
                }
            }
        } catch (Exception e) {
            // A parse error or a missing item gives an empty reward list rather than a partial
            // one.
            e.printStackTrace();
            // 奖励配置有误：不给奖励
            return new ArrayList<LotteryItem>();
        }

        // No matching award: fall back to the configured item list
        if (itemList.size() == 0) {
            // Reached only when no award entry matches; the cached item list itself is returned,
            // and if it is empty it is first filled with items 1 and 2 at amounts 10 and 1000,
            // which then stay in it.
            LotteryItem item1 = itemMap.get(1);
            item1.setAmount(10);
            LotteryItem item2 = itemMap.get(2);
            item2.setAmount(1000);
            itemList.add(item1);
            itemList.add(item2);
        }
        return itemList;
    }

    /**
     * When times is at least the list size, or no entry matches, the last entry's price is used.
     * With five entries, draw 3 is looked up by times and draw 5 or later takes the last entry; an
     * empty list throws IndexOutOfBoundsException.
     */
    public String getLotteryPrice() {
        int times = getLottertyTimes() + 1;
        ArrayList<LotteryNumber> list = util.getNumberList();
        if (times < list.size()) {
            for (LotteryNumber number : list) {
                if (times == number.getTimes()) {
                    return number.getPrice();
                }
            }
        }
        return list.get(list.size() - 1).getPrice();
    }

    /**
     * Uses the same selection rule as getLotteryPrice and returns the charge string instead.
     */
    public String getLotteryCharge() {
        int times = getLottertyTimes() + 1;
        ArrayList<LotteryNumber> list = util.getNumberList();
        if (times < list.size()) {
            for (LotteryNumber number : list) {
                if (times == number.getTimes()) {
                    return number.getCharge();
                }
            }
        }
        return list.get(list.size() - 1).getCharge();
    }

    /**
     * If the stored date is absent or not today's local date, the count is reset to 0 and today is
     * stored before reading, so the count restarts each calendar day.
     */
    @SuppressLint("SimpleDateFormat")
    public int getTodayTimes(Context context) {
        if (spfToday == null) {
            spfToday = context.getSharedPreferences("lottery_times_file", Context.MODE_PRIVATE);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayString = format.format(new Date());
        String systemTime = spfToday.getString("lottery_times_time_key", "");
        SharedPreferences.Editor editor = spfToday.edit();
        if ("".equals(systemTime) || !systemTime.equals(todayString)) {
            editor.putString("lottery_times_time_key", todayString);
            editor.putInt("lottery_times_key", 0);
            editor.commit();
        }
        int times = spfToday.getInt("lottery_times_key", 0);
        return times;
    }

    /**
     * The given times is stored only when the stored date is already today; on a new day 0 is
     * written instead, so calling getTodayTimes first makes sure the value is kept.
     */
    @SuppressLint("SimpleDateFormat")
    public void setTodayTimes(Context context, int times) {
        if (spfToday == null) {
            spfToday = context.getSharedPreferences("lottery_times_file", Context.MODE_PRIVATE);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayString = format.format(new Date());
        String systemTime = spfToday.getString("lottery_times_time_key", "");
        SharedPreferences.Editor editor = spfToday.edit();
        if ("".equals(systemTime) || !systemTime.equals(todayString)) {
            editor.putString("lottery_times_time_key", todayString);
            editor.putInt("lottery_times_key", 0);
        } else {
            editor.putInt("lottery_times_key", times);
        }
        editor.commit();
    }

    public int getLottertyTimes() {
        int times = spf.getInt("lottery_times_ley", 0);
        return times;
    }

    /**
     * Increments the stored count and commits it synchronously, which moves the next lookup to the
     * following scripted entry.
     */
    public void addLotteryTimes() {
        int times = getLottertyTimes();
        times = times + 1;
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("lottery_times_ley", times);
        editor.commit();
    }
}
