/*
 * Shows a full-screen translucent dialog that lists mails taken from the MailBiz singleton. The
 * layout is built in code, with separate portrait and landscape sizes and assets. The constructor
 * measures the screen, picks an image scale and starts a HomeWatcher that dismisses the dialog on
 * a home press. show() then loads data, builds the views, wires the listeners, and fills the list
 * only when mails exist. The clear button records the current mails in private preferences,
 * empties the list and reports the unread count. Tapping a row opens MailDetailDialog and closes
 * this dialog.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.JavaInterface;
import com.obtalor.gamecenter.sdk.offline.biz.MailBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.models.Mail;
import com.obtalor.gamecenter.sdk.offline.ui.adapter.MailAdapter;
import com.obtalor.gamecenter.sdk.offline.utils.LoadMoreScrollListener;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be shown through show(), because the content view, buttons and list only exist after show()
 * has run initView.
 */
public class MailDialog extends Dialog {

	/**
	 * Screen size in pixels, read once in init; both initView and adapterWidth derive every size
	 * from these two values.
	 */
	private int width, height;
	private int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;// 占满父容器
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;// 包裹内容
	private int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;// 包裹内容
	private int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;// 占满父容器
	private ListView listView = null;
	private Button clearBtn = null, closeBtn = null;
	protected SDKDrawableUtil util = null;
	/**
	 * Private preferences file "mail_file"; the clear handler reads and rewrites "delete_mail_id"
	 * there and removes "mail".
	 */
	private SharedPreferences spf = null;
	private Context context = null;
	/**
	 * After loadData this is the same object as MailBiz.getInstance().mailList, so clearing it
	 * also empties the singleton's list.
	 */
	private ArrayList<Mail> mailList = null;
	private MailAdapter adapter = null;
	private MailCloseListener listener = null;
	private HomeWatcher mHomeWatcher = null;
	/**
	 * Passed to getDrawable for the title, bottom bar and button images; set by screen bands in
	 * init.
	 */
	private float scale;
	private TextView tvNoMail = null;

	/**
	 * Leaves listener null, so the Java clear path falls back to JavaInterface and
	 * MailDetailDialog receives a null listener.
	 */
	public MailDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		init();
	}

	public MailDialog(Context context, MailCloseListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		this.listener = listener;
		init();
	}

	/**
	 * Bands use the shorter side, and landscape gets smaller factors than portrait in each band.
	 * At 720x1280 portrait, width 720 falls in the middle band and scale is 0.6. At 1920x1080
	 * landscape, height 1080 is at least 1000 and scale is 0.8.
	 */
	private void init() {
		util = SDKDrawableUtil.getInstance(context);
		spf = context.getSharedPreferences("mail_file", Context.MODE_PRIVATE);
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		// 获取宽、高
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		if (width < height) {
			if (width >= 1000) {
				scale = 1.0f;
			} else if (width >= 720 && width < 1000) {
				scale = 0.6f;
			} else {
				scale = 0.4f;
			}
		} else {
			if (height >= 1000) {
				scale = 0.8f;
			} else if (height >= 720 && height < 1000) {
				scale = 0.5f;
			} else {
				scale = 0.3f;
			}
		}
		// A failure here is only logged; the dialog still works without home-press dismissal, and
		// dismiss checks mHomeWatcher for null.
		try {
			mHomeWatcher = new HomeWatcher(context);
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				@Override
				public void onHomePressed() {
					dismiss();
				}

				@Override
				public void onHomeLongPressed() {
				}
			});
			mHomeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void show() {
		// super.show runs before getWindow is styled and before setContentView in initView. Any
		// exception in the steps below dismisses the dialog instead of leaving it half-built.
		super.show();
		try {
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			loadData();
			// Must precede setFunction and showData, which use clearBtn, closeBtn, listView and
			// tvNoMail.
			initView();
			setFunction();
			// With no mails, showData is skipped and the "no mail" text stays visible under an
			// empty list.
			if (mailList != null && mailList.size() != 0) {
				showData();
			}
		} catch (Exception e) {
			dismiss();
		}
	}

	/**
	 * Builds a new adapter on each call. With a null or empty list it returns without touching any
	 * view, which is what happens when the clear handler calls it.
	 */
	private void showData() {
		if (mailList != null && mailList.size() > 0) {
			if (tvNoMail != null) {
				tvNoMail.setVisibility(View.GONE);
			}
			adapter = new MailAdapter(context, mailList);
			// 加载更多
			LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(null, adapter);

			listView.setOnScrollListener(scrollListener);
			adapter.setUser(listView, scrollListener);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Reloads inside MailBiz and then reads its public field, which may be null; every later use
	 * of mailList checks for that.
	 */
	private void loadData() {
		MailBiz.getInstance().loadData();
		mailList = MailBiz.getInstance().mailList;
	}

	private void initView() {

		if (width < height) {
			// 竖屏处理
			RelativeLayout rl = new RelativeLayout(context);
			rl.setLayoutParams(new RelativeLayout.LayoutParams(RL_WP, RL_WP));

			RelativeLayout allRl = new RelativeLayout(context);
			// Portrait box is 437/480 of the width by 3/4 of the height. At 720x1280 that is 655
			// by 960 pixels, using integer division.
			RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(width * 437 / 480, height * 3 / 4);
			rlP.addRule(RelativeLayout.CENTER_IN_PARENT);
			allRl.setLayoutParams(rlP);
			allRl.setPadding(0, 0, 0, 0);
			allRl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bg.png"));// 背景

			RelativeLayout titleRl = new RelativeLayout(context);
			titleRl.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			// This id and btnLl's id 0x00004009 are the anchors of midRl's BELOW and ABOVE rules;
			// changing one means changing both places.
			titleRl.setId(0x00001017);
			RelativeLayout.LayoutParams titleRlp = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			titleRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleRl.setLayoutParams(titleRlp);
			titleRl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png", scale));// 背景

			TextView tv = new TextView(context);
			tv.setText("信箱");
			tv.setTextSize(20f);
			tv.getPaint().setFakeBoldText(true);// 加粗
			tv.setTextColor(Color.WHITE);// 背景部字体色值
			RelativeLayout.LayoutParams tvP = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvP.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setLayoutParams(tvP);

			RelativeLayout midRl = new RelativeLayout(context);
			RelativeLayout.LayoutParams midRlP = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			midRlP.addRule(RelativeLayout.ABOVE, 0x00004009);
			midRlP.addRule(RelativeLayout.BELOW, 0x00001017);
			// adapterWidth(40) indents the list area by 40, 24 or 16 pixels, depending on the
			// width band.
			midRlP.setMargins(adapterWidth(40), 0, 0, 0);
			midRl.setId(0x0000100B);
			midRl.setLayoutParams(midRlP);

			tvNoMail = new TextView(context);
			RelativeLayout.LayoutParams tvNoMailP = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvNoMailP.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvNoMail.setText("暂无邮件");
			tvNoMail.setLayoutParams(tvNoMailP);
			tvNoMail.setTextColor(Color.WHITE);// 背景部字体色值
			tvNoMail.setTextSize(20f);

			RelativeLayout.LayoutParams listP = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(Color.TRANSPARENT); // 滚动时缓存背景设为透明
			listView.setSelector(android.R.color.transparent); // selector
																// 设为透明
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setLayoutParams(listP);

			LinearLayout btnLl = new LinearLayout(context);
			btnLl.setId(0x00004009);
			RelativeLayout.LayoutParams btnLlP = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			btnLlP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnLl.setOrientation(LinearLayout.HORIZONTAL);
			btnLl.setLayoutParams(btnLlP);
			btnLl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bottom_bg.png", scale));

			// Shared by both button cells; width 0 with weight 1 splits the bottom bar into two
			// equal halves.
			LinearLayout.LayoutParams rlP2 = new LinearLayout.LayoutParams(0, LL_MP);
			rlP2.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			rlP2.weight = 1;

			RelativeLayout leftRl = new RelativeLayout(context);
			leftRl.setGravity(Gravity.CENTER_HORIZONTAL);
			leftRl.setLayoutParams(rlP2);

			RelativeLayout rightRl = new RelativeLayout(context);
			rightRl.setGravity(Gravity.CENTER_HORIZONTAL);
			rightRl.setLayoutParams(rlP2);

			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(LL_WP, LL_WP);
			pm.addRule(RelativeLayout.CENTER_IN_PARENT);

			clearBtn = new Button(context);
			clearBtn.setLayoutParams(pm);
			clearBtn.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_clear_btn.png", scale));
			closeBtn = new Button(context);
			closeBtn.setLayoutParams(pm);
			closeBtn.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_close_btn.png", scale));

			titleRl.addView(tv);
			leftRl.addView(clearBtn);

			rightRl.addView(closeBtn);
			btnLl.addView(leftRl);
			btnLl.addView(rightRl);
			// tvNoMail is added before listView, so the list draws over it; showData hides it when
			// there are mails.
			midRl.addView(tvNoMail);

			midRl.addView(listView);

			// midRl is added first; the title and bottom bar added after it draw over it where
			// they overlap.
			allRl.addView(midRl);
			allRl.addView(titleRl);
			allRl.addView(btnLl);
			rl.addView(allRl);
			setContentView(rl);
		} else {
			// 支持横屏
			RelativeLayout rl = new RelativeLayout(context);
			// Landscape box is 1020/1280 of the width by 3/4 of the height. At 1920x1080 that is
			// 1530 by 810 pixels. The outer layout is given the same size.
			rl.setLayoutParams(new RelativeLayout.LayoutParams(width * 1020 / 1280, height * 3 / 4));

			RelativeLayout allRl = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(width * 1020 / 1280, height * 3 / 4);
			rlP.addRule(RelativeLayout.CENTER_IN_PARENT);
			allRl.setLayoutParams(rlP);
			allRl.setPadding(0, 0, 0, 0);
			allRl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bg_landscape.png"));// 背景

			RelativeLayout titleRl = new RelativeLayout(context);
			titleRl.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			// Same ids as the portrait branch, so midRl's rules resolve the same way.
			titleRl.setId(0x00001017);
			RelativeLayout.LayoutParams titleRlp = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			titleRlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleRl.setLayoutParams(titleRlp);
			titleRl.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title_landscape.png", scale));// 背景

			TextView tv = new TextView(context);
			tv.setText("信箱");
			tv.setTextSize(20f);
			tv.getPaint().setFakeBoldText(true);// 加粗
			tv.setTextColor(Color.WHITE);// 背景部字体色值
			RelativeLayout.LayoutParams tvP = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvP.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setLayoutParams(tvP);

			RelativeLayout midRl = new RelativeLayout(context);
			RelativeLayout.LayoutParams midRlP = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			midRlP.addRule(RelativeLayout.ABOVE, 0x00004009);
			midRlP.addRule(RelativeLayout.BELOW, 0x00001017);
			midRlP.setMargins(adapterWidth(40), 0, 0, 0);
			midRl.setId(0x0000100B);
			midRl.setLayoutParams(midRlP);

			tvNoMail = new TextView(context);
			RelativeLayout.LayoutParams tvNoMailP = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
			tvNoMailP.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvNoMail.setLayoutParams(tvNoMailP);
			tvNoMail.setTextColor(Color.WHITE);// 背景部字体色值
			tvNoMail.setTextSize(20f);
			tvNoMail.setText("暂无邮件");

			RelativeLayout.LayoutParams listP = new RelativeLayout.LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(Color.TRANSPARENT); // 滚动时缓存背景设为透明
			listView.setSelector(android.R.color.transparent); // selector
																// 设为透明
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setLayoutParams(listP);

			LinearLayout btnLl = new LinearLayout(context);
			btnLl.setId(0x00004009);
			RelativeLayout.LayoutParams btnLlP = new RelativeLayout.LayoutParams(RL_MP, RL_WP);
			btnLlP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnLl.setOrientation(LinearLayout.HORIZONTAL);
			btnLl.setLayoutParams(btnLlP);
			btnLl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_bottom_bg_landscape.png", scale));

			LinearLayout.LayoutParams rlP2 = new LinearLayout.LayoutParams(0, LL_MP);
			rlP2.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			rlP2.weight = 1;

			RelativeLayout leftRl = new RelativeLayout(context);
			leftRl.setGravity(Gravity.CENTER_HORIZONTAL);
			leftRl.setLayoutParams(rlP2);

			RelativeLayout rightRl = new RelativeLayout(context);
			rightRl.setGravity(Gravity.CENTER_HORIZONTAL);
			rightRl.setLayoutParams(rlP2);

			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(LL_WP, LL_WP);
			pm.addRule(RelativeLayout.CENTER_IN_PARENT);

			clearBtn = new Button(context);
			clearBtn.setLayoutParams(pm);
			clearBtn.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_clear_btn.png", scale));
			closeBtn = new Button(context);
			closeBtn.setLayoutParams(pm);
			closeBtn.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_close_btn.png", scale));

			titleRl.addView(tv);
			leftRl.addView(clearBtn);

			rightRl.addView(closeBtn);
			btnLl.addView(leftRl);
			btnLl.addView(rightRl);

			midRl.addView(tvNoMail);
			midRl.addView(listView);

			allRl.addView(midRl);
			allRl.addView(titleRl);
			allRl.addView(btnLl);
			rl.addView(allRl);
			setContentView(rl);

		}

	}

	private void setFunction() {
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		clearBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (spf != null) {
					// The stored value is parsed as a JSON array of mail objects. A parse error is
					// logged and keeps any entries parsed before it.
					String ids = spf.getString("delete_mail_id", "");
					ArrayList<Mail> mailListTemp = new ArrayList<Mail>();
					if (!"".equals(ids)) {
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(ids);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								Mail mail = new Mail(item);
								mailListTemp.add(mail);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mailList != null) {
						// Earlier records come first, then the current mails. No duplicates are
						// removed here; whatever getDelIds returns for the merged list replaces
						// the stored string.
						mailListTemp.addAll(mailList);
					}
					SharedPreferences.Editor editor = spf.edit();
					editor.putString("delete_mail_id", MailBiz.getInstance().getDelIds(mailListTemp));
					editor.remove("mail");
					// commit writes synchronously, so the preferences are updated before the list
					// is cleared below.
					editor.commit();
				}
				if (mailList != null) {
					mailList.clear();
				}
				// The list is now empty, so showData returns at once. The next lines detach the
				// old rows and show the "no mail" text.
				showData();
				listView.setAdapter(null);
				tvNoMail.setVisibility(View.VISIBLE);
				// Nulls the singleton's field after its shared list was already cleared.
				MailBiz.getInstance().mailList = null;
				// Unity gets a message with an empty payload. For Java, the listener gets the
				// unread count, or JavaInterface is called when there is no listener. Other
				// developer types get no notification.
				if (Constants.curDeveloperType == Constants.UNITY_DEVELOPER) {
					SingleAPI.sendMessageToUnity("GetNeverReadMailNum", "");
				} else if (Constants.curDeveloperType == Constants.JAVA_DEVELOPER) {
					if (listener != null) {
						listener.onClose(MailBiz.getInstance().getNeverReadMailNum());
					} else {
						JavaInterface.getInstance().getNeverReadMailNum();
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mailList directly, so the adapter rows must stay in the same
				// order as that list. dismiss runs after the detail dialog is shown and also stops
				// the home watcher.
				MailDetailDialog dialog = new MailDetailDialog(context, mailList.get(position), listener);
				dialog.show();
				dismiss();
			}
		});
	}

	/**
	 * Bands by width only, even in landscape, unlike scale in init. With integer division, width
	 * 800 maps 20 to 12, and width 600 maps 30 to 12.
	 */
	private int adapterWidth(int len) {
		if (width >= 1000) {
			return len;
		} else if (width >= 720 && width < 1000) {
			return len * 6 / 10;
		} else {
			return len * 4 / 10;
		}
	}

	@Override
	public void dismiss() {
		// Errors from stopWatch are only logged, so super.dismiss still runs.
		try {
			if (mHomeWatcher != null) {
				mHomeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}
}
