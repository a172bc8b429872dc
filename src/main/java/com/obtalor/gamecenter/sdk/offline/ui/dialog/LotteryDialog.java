/*
 * A full-screen slot-machine lottery dialog: three cyclic wheels spin to offsets drawn by
 * LotteryBiz, and once all three stop, the matched prizes are added to the locally held gold and
 * diamond counts and shown in an award dialog. show() builds everything in a fixed order: the
 * LotteryBiz singleton must exist before initView reads its item list, and initData needs the
 * views already created. Three scrolling flags, true while idle, gate the GO button, the rule
 * button and dismiss(), so nothing restarts or closes mid-spin. Plays per day are counted in
 * SharedPreferences and capped at 20. Sounds pass through a main-looper Handler into a SoundPool
 * loaded from assets.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.LogBiz;
import com.obtalor.gamecenter.sdk.offline.biz.LotteryBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.obtalor.gamecenter.sdk.offline.listener.PageCloseListener;
import com.obtalor.gamecenter.sdk.offline.models.LotteryItem;
import com.obtalor.gamecenter.sdk.offline.ui.adapter.LotteryAdapter;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.WheelView;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class LotteryDialog extends BaseDialog {
	// 三种音效
	private static final int PLAY_MUSIC_1 = 1, PLAY_MUSIC_2 = 2,
			PLAY_MUSIC_3 = 3;
	/**
	 * Wheel offsets from getRandomData; element i drives wheel i+1 and is negated before being
	 * passed to scroll.
	 */
	private int[] lottery;
	private Button ruleBtn;
	private Button startBtn;
	/**
	 * True means that wheel is idle. view_2 drives scrolling3 and view_3 drives scrolling2, but
	 * the flags are only ever read together, so the pairing has no effect.
	 */
	private boolean scrolling1 = true;
	private boolean scrolling2 = true;
	private boolean scrolling3 = true;
	private WheelView view_1 = null;
	private WheelView view_2 = null;
	private WheelView view_3 = null;
	private TextView tvTimes = null;
	private ImageView ivClose = null;
	private ImageView ivRedLine = null;
	private LotteryBiz lotteryBiz = null;
	// 底部价格
	private TextView tvPrice = null;
	// 抽奖结果集
	private int[] result = new int[3];
	private SoundPool mSoundPool = null;
	/**
	 * Maps the PLAY_MUSIC_n keys to the sample ids returned by SoundPool.load.
	 */
	private SparseIntArray soundIds = null;
	// 抽奖一次的价格----------类型_数量
	private String lotteryPrice = "";
	private int consumeType = 0;
	private int consumeNum = 0;
	SharedPreferences spf = null;
	/**
	 * Bound to the main looper, so playSound runs on the UI thread whichever thread sends the
	 * message; msg.what is used directly as the sound key.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case PLAY_MUSIC_1:
				playSound(PLAY_MUSIC_1, 0);
				break;
			case PLAY_MUSIC_2:
				playSound(PLAY_MUSIC_2, 0);
				break;
			case PLAY_MUSIC_3:
				playSound(PLAY_MUSIC_3, 0);
				break;
			}
		};
	};
	// 当前的金币和钻石数量
	private int goldNum;
	private int diamondNum;

	/**
	 * The gold and diamond values are the caller's balance snapshot; this dialog lowers them per
	 * spin and raises them per win without reading the balance back.
	 */
	public LotteryDialog(Context context, int gold, int diamond) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		goldNum = gold;
		diamondNum = diamond;
	}

	/**
	 * Any exception during setup dismisses the dialog; dismiss() does close here because all three
	 * flags start out true.
	 */
	public void show() {
		super.show();
		try {
			loadData();
			initView();
			setFunction();
			initData();
			loadMp3();
			// The click log is written on a background thread to keep network or disk work off the
			// UI thread.
			new Thread() {
				public void run() {
					LogBiz.getInstance(context).addGameClickLog(
							SdkAPI.getToken(), 1, 108);
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}

	private void loadData() {
		lotteryBiz = LotteryBiz.getInstance(context);
	}

	private void initView() {
		// 设置窗口背景
		getWindow().setBackgroundDrawable(
				util.getDrawable("assets/adImg/translate.png"));
		// 创建根布局
		RelativeLayout rlMain = new RelativeLayout(context);
		LayoutParams rlMainlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlMain.setLayoutParams(rlMainlp);

		// 中间3个滚动的布局
		LinearLayout llWheel = new LinearLayout(context);
		// The wheel strip is a third of the screen height plus a scaled margin, centred, with side
		// margins of getWidth(60).
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height / 3 + getWidth(30));
		rlp.setMargins(getWidth(60), 0, getWidth(60), 0);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		llWheel.setGravity(Gravity.CENTER);
		llWheel.setOrientation(LinearLayout.HORIZONTAL);
		llWheel.setLayoutParams(rlp);
		// 3个图案显示的布局lp
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height / 3 + getWidth(20));
		llp.weight = 1;
		// 第1个滚动条的图标
		view_1 = new WheelView(context);
		view_1.setLayoutParams(llp);
		// Cyclic wheels wrap around the item list, so any scroll offset lands on a valid item.
		view_1.setVisibleItems(3);
		view_1.setViewAdapter(new LotteryAdapter(context, lotteryBiz.util
				.getItemList()));
		view_1.setCyclic(true);
		view_1.setBackgroundDrawable(util
				.getDrawable("assets/lottery/lottery_item_bg.png"));
		// 第2个滚动条的图标
		view_2 = new WheelView(context);
		view_2.setLayoutParams(llp);
		view_2.setVisibleItems(3);
		view_2.setViewAdapter(new LotteryAdapter(context, lotteryBiz.util
				.getItemList()));
		view_2.setCyclic(true);
		view_2.setBackgroundDrawable(util
				.getDrawable("assets/lottery/lottery_item_bg.png"));
		// 第3个滚动条的图标
		view_3 = new WheelView(context);
		view_3.setLayoutParams(llp);
		view_3.setVisibleItems(3);
		view_3.setViewAdapter(new LotteryAdapter(context, lotteryBiz.util
				.getItemList()));
		view_3.setCyclic(true);
		view_3.setBackgroundDrawable(util
				.getDrawable("assets/lottery/lottery_item_bg.png"));

		// GO按钮的显示
		startBtn = new Button(context);
		// The fixed id lets ruleBtn (RIGHT_OF) and tvTimes (LEFT_OF) anchor themselves to the
		// start button.
		startBtn.setId(20500);
		LayoutParams startParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		startParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		startParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startParams.setMargins(0, 0, 0, height / 5 + getWidth(20));
		startBtn.setLayoutParams(startParams);
		startBtn.setBackgroundDrawable(util.getDrawable(
				"assets/lottery/lottery_go_btn.png", scale));

		// 游戏规则按钮
		ruleBtn = new Button(context);
		LayoutParams ruleBtnParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ruleBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ruleBtnParams.addRule(RelativeLayout.RIGHT_OF, 20500);
		ruleBtnParams.setMargins(0, 0, 0, height / 4);
		ruleBtn.setBackgroundDrawable(util.getDrawable(
				"assets/lottery/lottery_rule_btn.png", scale));
		ruleBtn.setLayoutParams(ruleBtnParams);

		// 显示剩余抽奖次数
		tvTimes = new TextView(context);
		LayoutParams tvTimesParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvTimesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvTimesParams.addRule(RelativeLayout.LEFT_OF, 20500);
		tvTimesParams.setMargins(0, 0, getWidth(20), height / 4
				+ getWidth(60));
		tvTimes.setLayoutParams(tvTimesParams);
		tvTimes.setTextSize(16);
		tvTimes.setTextColor(Color.WHITE);

		// 底层背景添加
		RelativeLayout rlBg = new RelativeLayout(context);
		LayoutParams rlBglp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height * 3 / 4);
		rlBglp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlBg.setLayoutParams(rlBglp);
		rlBg.setBackgroundDrawable(util.getDrawable(
				"assets/lottery/lottery_bg.png", scale));

		// 关闭按钮
		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rllp.setMargins(0, height / 5 + getWidth(50), getWidth(20), 0);
		ivClose.setLayoutParams(rllp);
		ivClose.setImageDrawable(util.getDrawable(
				"assets/adImg/ad_close_landscape.png", scale));

		// 中奖红线所需layout
		RelativeLayout redBg = new RelativeLayout(context);
		redBg.setPadding(0, 0, 0, getWidth(20));
		RelativeLayout.LayoutParams llpm = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llpm.addRule(RelativeLayout.CENTER_IN_PARENT);
		redBg.setLayoutParams(llpm);
		// 中奖红线
		ivRedLine = new ImageView(context);
		RelativeLayout.LayoutParams llp_line = new RelativeLayout.LayoutParams(
				width * 5 / 6, getWidth(260));
		ivRedLine.setLayoutParams(llp_line);
		ivRedLine.setBackgroundDrawable(util.getDrawable(
				"assets/lottery/lottery_red_line.png", scale));
		// Hidden until every wheel has stopped; isReward shows it.
		ivRedLine.setVisibility(View.GONE);

		// 显示抽奖一次需要的钻石和金币的数量
		tvPrice = new TextView(context);
		RelativeLayout.LayoutParams tvPrice_lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvPrice_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvPrice_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvPrice_lp.setMargins(0, 0, 0, height / 6);
		tvPrice.setLayoutParams(tvPrice_lp);
		tvPrice.setTextColor(Color.WHITE);

		// =====================================================
		// 添加控件
		// =====================================================
		// 添加到滚动布局
		llWheel.addView(view_1);
		llWheel.addView(view_2);
		llWheel.addView(view_3);

		redBg.addView(ivRedLine);

		rlMain.addView(llWheel);
		rlMain.addView(rlBg);
		rlMain.addView(startBtn);
		rlMain.addView(ruleBtn);
		rlMain.addView(tvTimes);
		rlMain.addView(ivClose);
		rlMain.addView(tvPrice);
		rlMain.addView(redBg);
		setContentView(rlMain);
	}

	/**
	 * Also called when the award dialog closes, so every round re-reads the count, resets all
	 * wheels to item 0 and hides the red line.
	 */
	private void initData() {
		if (spf == null) {
			spf = context.getSharedPreferences("lottery_times_file",
					Context.MODE_PRIVATE);
		}
		// 如果日期发生变化，则给用户重新赋予20次抽奖机会
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateFm.format(new Date());
		String todayStr = spf.getString("lottery_times_time_key", "");
		Editor edit = spf.edit();
		if ("".equals(todayStr) || !todayStr.equals(dateStr)) {
			edit.putString("lottery_times_time_key", dateStr);
			edit.putInt("lottery_times_key", 0);
			edit.commit();
		}
		int times = spf.getInt("lottery_times_key", 0);
		String dang = "剩余：";
		int dangLength = dang.length();
		// text is labelText without the trailing character, so the spans cover only the number.
		// With times 3 the label is "剩余：17次", and the spans run from index 3 to 5, covering "17".
		String text = "剩余：" + (20 - times);
		String labelText = "剩余：" + (20 - times) + "次";

		SpannableString builder = new SpannableString(labelText);
		builder.setSpan(new AbsoluteSizeSpan(getWidth(60)), dangLength,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.YELLOW), dangLength,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvTimes.setText(builder);
		view_1.setCurrentItem(0);
		view_2.setCurrentItem(0);
		view_3.setCurrentItem(0);

		ivRedLine.setVisibility(View.GONE);

		// 每次抽奖，抽奖一次需要的钻石或者金币数量
		lotteryPrice = LotteryBiz.getInstance(context).getLotteryPrice();
		// A non-numeric part throws NumberFormatException; when called from show(), that is caught
		// there and the dialog dismisses.
		if (!"".equals(lotteryPrice)
				&& lotteryPrice.contains("_")) {
			consumeType = Integer.parseInt(lotteryPrice
					.split("_")[0]);
			consumeNum = Integer.parseInt(lotteryPrice
					.split("_")[1]);
			if (consumeType == 1) {
				tvPrice.setText("消耗钻石 x " + consumeNum);
			} else {
				tvPrice.setText("消耗金币 x " + consumeNum);
			}
		}

	}

	private void setFunction() {
		// 关闭对话框
		ivClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		ruleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works only while all wheels are idle, and plays the button sound before opening
				// the rules.
				if (scrolling1 && scrolling2 && scrolling3) {
					handler.sendEmptyMessage(PLAY_MUSIC_1);
					LotteryRuleDialog lrd = new LotteryRuleDialog(context);
					lrd.show();
				}
			}
		});
		// Swaps between the normal and pressed images on touch; returning false lets the click
		// listener still receive the tap.
		ruleBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					v.setBackgroundDrawable(util
							.getDrawable("assets/lottery/lottery_rule_btn.png",
									scale));
				} else {
					v.setBackgroundDrawable(util
							.getDrawable(
									"assets/lottery/lottery_rule_btn_clicked.png",
									scale));
				}
				return false;
			}
		});
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (scrolling1 && scrolling2 && scrolling3) {
					// 判断当天的抽奖机会是否用完
					if (LotteryBiz.getInstance(context).getTodayTimes(context) >= 20) {
						Toast.makeText(context, "今天抽奖次数已用完！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					new Thread() {
						public void run() {
							LogBiz.getInstance(context).addGameClickLog(
									SdkAPI.getToken(), 2, 108);
						}
					}.start();

					// 验证余额是否满足启动条件
					if (consumeType == 1) {
						diamondNum = diamondNum - consumeNum;
						if (diamondNum < 0) {
							// 这里调用计费点
							doCharge();
							return;
						}
					} else {
						goldNum = goldNum - consumeNum;
						if (goldNum < 0) {
							// 这里调用计费点
							doCharge();
							return;
						}
					}

					// 通知Unity扣除消耗的道具
					SingleAPI.sendMessageToUnity("reduceUserItems", consumeType
							+ "_" + consumeNum);
					ivRedLine.setVisibility(View.GONE);
					// 产生中奖结果
					lottery = LotteryBiz.getInstance(context)
							.getRandomData();
					handler.sendEmptyMessage(PLAY_MUSIC_1);
					// Staggered durations of 3500, 4500 and 5500 ms make the wheels stop left to
					// right, each stop playing the stop sound through isReward. A zero offset
					// starts no scroll for that wheel.
					mixWheel(view_1, -lottery[0], 3500);
					mixWheel(view_2, -lottery[1], 4500);
					mixWheel(view_3, -lottery[2], 5500);
				}
			}
		});
		startBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					v.setBackgroundDrawable(util
							.getDrawable("assets/lottery/lottery_go_btn.png",
									scale));
				} else {
					v.setBackgroundDrawable(util.getDrawable(
							"assets/lottery/lottery_go_btn_clicked.png", scale));
				}
				return false;
			}
		});
		view_1.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling1 = false;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Records the id of the item at the wheel's resting position, then checks whether
				// this was the last wheel to stop.
				scrolling1 = true;
				result[0] = lotteryBiz.util.getItemList()
						.get(wheel.getCurrentItem()).getId();
				isReward();
			}
		});
		view_2.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling3 = false;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling3 = true;
				result[1] = lotteryBiz.util.getItemList()
						.get(wheel.getCurrentItem()).getId();
				isReward();
			}
		});
		view_3.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling2 = false;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling2 = true;
				result[2] = lotteryBiz.util.getItemList()
						.get(wheel.getCurrentItem()).getId();
				isReward();
			}
		});
	}

	/**
	 * Only a charge JSON containing chargeId forwards the full charge string to Unity, logs it and
	 * dismisses. JSON without that key leaves the dialog open, and a parse error dismisses it.
	 */
	private void doCharge() {
		try {
			String chargeStr = LotteryBiz.getInstance(context)
					.getLotteryCharge();
			JSONObject obj = new JSONObject(chargeStr);
			if (obj.has("chargeId")) {
				final int chargeId = obj.getInt("chargeId");
				// 通知Unity发起抽奖计费
				SingleAPI
						.sendMessageToUnity(
								"discountForLottery",
								LotteryBiz.getInstance(context)
										.getLotteryCharge());
				new Thread() {
					public void run() {
						LogBiz.getInstance(context).addGameClickLog(
								SdkAPI.getToken(), 3, 108, chargeId);
					}
				}.start();
				dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}

	/**
	 * Runs on every wheel stop, so the stop sound plays three times per spin. The award branch
	 * runs only when the last flag turns true.
	 */
	private void isReward() {
		handler.sendEmptyMessage(PLAY_MUSIC_2);
		if (scrolling1 && scrolling2 && scrolling3) {
			ivRedLine.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(PLAY_MUSIC_3);
			// 校验中奖结果，并累加获得的钻石和金币
			final ArrayList<LotteryItem> itemList = LotteryBiz
					.getInstance(context).checkLottery(result);
			// Item id 1 adds its amount to diamondNum and id 2 to goldNum; other ids are passed to
			// the award dialog but not counted here.
			for (LotteryItem item : itemList) {
				if (item.getId() == 1) {
					diamondNum += item.getAmount();
				}
				if (item.getId() == 2) {
					goldNum += item.getAmount();
				}
			}
			// Interval and total are both 500 ms, so this acts as a one-shot half-second delay
			// before the award dialog, and onTick does nothing.
			CountDownTimer timer = new CountDownTimer(500, 500) {
				@Override
				public void onTick(long arg0) {

				}

				@Override
				public void onFinish() {
					LotteryAwardDialog lad = new LotteryAwardDialog(
							context, itemList, new PageCloseListener() {

								@Override
								public void onClose(Object obj) {
									initData();
								}
							});
					lad.show();
				}
			};
			timer.start();
		}
	}

	/**
	 * pos is the negated offset, so a value of 0 leaves the wheel where it is.
	 */
	private void mixWheel(WheelView wheel, int pos, int duration) {
		if (pos != 0) {
			wheel.scroll(pos, duration);
		}
	}

	// 播放声音
	private void playSound(int resid, int loop) {
		// Volume is the music stream's current level over its maximum; for example, 6 of 15 gives
		// 0.4 on both channels. Priority is 1 and rate 1, and loop 0 plays once.
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;
		mSoundPool.play(soundIds.get(resid), volume, volume, 1, loop, 1f);
	}

	// 加载mp3资源
	private void loadMp3() {
		try {
			// At most three streams play at once, one per sound key.
			mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
			soundIds = new SparseIntArray();
			// SoundPool 载入时自留一份文件描述符，载完即关
			AssetFileDescriptor afd = context.getAssets().openFd("lottery/button.mp3");
			soundIds.put(PLAY_MUSIC_1, mSoundPool.load(afd, 0));
			afd.close();
			afd = context.getAssets().openFd("lottery/stop.ogg");
			soundIds.put(PLAY_MUSIC_2, mSoundPool.load(afd, 0));
			afd.close();
			afd = context.getAssets().openFd("lottery/award.ogg");
			soundIds.put(PLAY_MUSIC_3, mSoundPool.load(afd, 0));
			afd.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignored while any wheel is spinning, including calls from doCharge and the close button.
	 * When the flag is set, it is cleared before the config download starts, so the download runs
	 * once per set.
	 */
	public void dismiss() {
		if (scrolling1 && scrolling2 && scrolling3) {
			super.dismiss();
			if (mSoundPool != null) {
				mSoundPool.release();
			}
			if (Constants.isDownload) {
				Constants.isDownload = false;
				new ImageDownloader(context)
						.downloadFile("http://cdn.example/225/lottery_config.xml");
			}
		}
	}
}
