/*
 * Shows one mail as a full-screen dialog with its HTML title and body and a single action button.
 * The button's image and click behaviour both depend on the mail's type. show() builds the
 * portrait or landscape layout, wires the click listeners and then fills in the data, in that
 * order, because the later steps use the views initView creates. dismiss() marks the mail read,
 * saves mail state, reports the unread count to the Unity or Java side and stops the Home-key
 * watcher. Each button click is logged on a background thread before its type-specific action
 * runs, and most actions end by dismissing.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.JavaInterface;
import com.obtalor.gamecenter.sdk.offline.biz.LogBiz;
import com.obtalor.gamecenter.sdk.offline.biz.MailBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;
import com.obtalor.gamecenter.sdk.offline.listener.MailCloseListener;
import com.obtalor.gamecenter.sdk.offline.models.Mail;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

import java.util.HashMap;

/**
 * 邮件详情界面
 */
public class MailDetailDialog extends BaseDialog {
	private ImageView ivClose = null;
	private HomeWatcher mHomeWatcher = null;
	private Button button = null;
	/**
	 * The mail being displayed, read by showData and the click handler and marked read on dismiss;
	 * if it is null, showData throws and show() catches it and dismisses.
	 */
	private Mail curMail = null;
	private TextView tvContent = null;
	private TextView tvContentTitle = null;
	/**
	 * Optional. For Java developers it receives the unread count on dismiss instead of
	 * JavaInterface, and it is passed on to the mail list that the close actions reopen.
	 */
	private MailCloseListener listener = null;
	/**
	 * Static, so one handler is shared by every instance; only getHandler creates or reads it.
	 */
	private static Handler mHandler = null;
	
	// 邮件类型，决定详情按钮的操作
	private static final int TYPE_CLOSE = 1;
	private static final int TYPE_LINGQU = 2;
	private static final int TYPE_BROWER = 3;
	private static final int TYPE_WEBPAGE = 4;
	private static final int TYPE_MARKET = 5;
	private static final int TYPE_PAY = 6;
	private static final int TYPE_GAME_PAGE = 7;
	private static final int TYPE_SEND_MESSAGE = 8;
	private static final int TYPE_OPEN_APP = 9;
	private static final int TYPE_SHARE = 10;
	private static final int JUMP_TYPE = 11;

	/**
	 * 邮件详情界面
	 */
	public MailDetailDialog(Context context, Mail curMail, MailCloseListener listener) {
		// Views are not built here; the constructor only stores the mail and listener, and the
		// layout is created on each show().
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		this.curMail = curMail;
		this.listener = listener;
	}

	@Override
	public void show() {
		// Everything after this runs on every show(), so each call builds new views, rebinds the
		// view fields and registers a fresh HomeWatcher.
		super.show();

		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
		// Guarded separately so that a failure to start Home-key watching still lets the dialog
		// build and display.
		try {
			mHomeWatcher = new HomeWatcher(context);
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				@Override
				public void onHomePressed() {
					// Goes through the overridden dismiss, so closing with Home also marks the
					// mail read and reports the unread count.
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

		// Order matters: setFunction and showData use ivClose, button, tvContent and
		// tvContentTitle, which initView creates. A failure in any step dismisses the dialog
		// instead of leaving it half built.
		try {
			initView();
			setFunction();
			showData();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		//修改本地记录的邮件浏览状态
		if(curMail != null)
			curMail.isRead = 1;
		// Runs on every dismiss, whichever path led here, including Home presses and failures
		// inside show().
		MailBiz.getInstance().saveMailState();
		
		//通知游戏，还有多少邮件未读
		if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
			SingleAPI.sendMessageToUnity("GetNeverReadMailNum", "");
		}else if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
			// Java developers with a listener get the count passed straight to it; without one,
			// JavaInterface is asked to report it. Other developer types get no notification.
			if (listener != null) {
				int sum = MailBiz.getInstance().getNeverReadMailNum();
				listener.onClose(sum);
			}else {
				JavaInterface.getInstance().getNeverReadMailNum();
			}
		}
		
		// mHomeWatcher is still null if dismiss runs before show() or if the HomeWatcher
		// constructor threw, hence the null check.
		try {
			if (mHomeWatcher != null) {
				mHomeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}

	private void initView() {
		// Portrait when width < height; square and landscape screens take the else branch. Both
		// branches build the same tree: a title bar with a close icon and a centred label, then a
		// body holding a fixed-height ScrollView with the content title and text, then the action
		// button. Only the sizes and the title background differ.
		if(width < height){
			LinearLayout llBackgroud = new LinearLayout(context);
			// Multiplication comes before integer division, so for a width of 1080 the result is
			// 1080*437/480 = 983 px (983.25 truncated).
			LayoutParams llBackgroudLp = new LinearLayout.LayoutParams(width*437/480, LayoutParams.WRAP_CONTENT);
			llBackgroud.setGravity(Gravity.CENTER);
			llBackgroud.setLayoutParams(llBackgroudLp);
			llBackgroud.setOrientation(LinearLayout.VERTICAL);

			// 标题Layout
			RelativeLayout rlTitle = new RelativeLayout(context);
			rlTitle.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			LayoutParams rlTitleLp = new LinearLayout.LayoutParams(width*437/480,
					LayoutParams.WRAP_CONTENT);
			rlTitle.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png",
					scale));
			rlTitle.setLayoutParams(rlTitleLp);

			// 邮件标题
			TextView tvTitle = new TextView(context);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);
			tvTitle.setText("邮件");
			RelativeLayout.LayoutParams tvTitleLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleLp);

			/* 关闭按钮 */
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ivCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseLp.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setImageDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_close.png", scale));
			ivClose.setLayoutParams(ivCloseLp);

			// 主体Layout
			LinearLayout llBody = new LinearLayout(context);
			llBody.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), 0);
			LinearLayout.LayoutParams llBodyLp = new LinearLayout.LayoutParams(
					width*437/480, LayoutParams.WRAP_CONTENT);
			llBody.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_bg.png", scale));
			llBody.setLayoutParams(llBodyLp);
			llBody.setGravity(Gravity.CENTER);
			llBody.setOrientation(LinearLayout.VERTICAL);

			ScrollView sv = new ScrollView(context);
			// The scroll area has a fixed height of width*200/480, for example 450 px at a width
			// of 1080, so long mail text scrolls inside it instead of enlarging the dialog.
			LayoutParams svLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width*200/480);
			sv.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_content_bg.png", scale));
			sv.setScrollContainer(true);
			sv.setFocusable(true);
			sv.setLayoutParams(svLp);

			LinearLayout llContent = new LinearLayout(context);
			llContent.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), adapterWidth(30));
			RelativeLayout.LayoutParams llContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llContentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			llContent.setLayoutParams(llContentLp);
			llContent.setOrientation(LinearLayout.VERTICAL);

			tvContentTitle = new TextView(context);
			tvContentTitle.setTextSize(16);
			tvContentTitle.setTextColor(Color.WHITE);
			tvContentTitle.getPaint().setFakeBoldText(true);
			tvContentTitle.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams tvContentTitleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentTitle.setLayoutParams(tvContentTitleLp);

			tvContent = new TextView(context);
			tvContent.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams tvContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentLp.setMargins(0, adapterWidth(20), 0, 0);
			tvContent.setLayoutParams(tvContentLp);

			button = new Button(context);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// These margins are plain pixels, unlike the adapterWidth-scaled paddings used
			// elsewhere in the layout.
			btnLp.setMargins(0, 20, 0, 20);
			button.setLayoutParams(btnLp);

			rlTitle.addView(ivClose);
			rlTitle.addView(tvTitle);
			llContent.addView(tvContentTitle);
			llContent.addView(tvContent);
			sv.addView(llContent);
			llBody.addView(sv);
			llBody.addView(button);

			llBackgroud.addView(rlTitle);
			llBackgroud.addView(llBody);

			// Replaces any content from an earlier show(), so the view fields always refer to the
			// views currently on screen.
			setContentView(llBackgroud);
		}else {
			LinearLayout llBackgroud = new LinearLayout(context);
			// Unlike portrait, the outer height is fixed. On a 1280x720 screen it is 1020 px wide
			// (1280*1020/1280) and 480 px high (720*2/3).
			LayoutParams llBackgroudLp = new LinearLayout.LayoutParams(width*1020/1280, height*2/3);
			llBackgroud.setGravity(Gravity.CENTER);
			llBackgroud.setLayoutParams(llBackgroudLp);
			llBackgroud.setOrientation(LinearLayout.VERTICAL);

			// 标题Layout
			RelativeLayout rlTitle = new RelativeLayout(context);
			rlTitle.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			LayoutParams rlTitleLp = new LinearLayout.LayoutParams(width*1020/1280,
					LayoutParams.WRAP_CONTENT);
			// The landscape title bar takes its background from the adImg assets instead of the
			// mail assets used in portrait.
			rlTitle.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title_landscape.png",
					scale));
			rlTitle.setLayoutParams(rlTitleLp);

			// 邮件标题
			TextView tvTitle = new TextView(context);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);
			tvTitle.setText("邮件");
			RelativeLayout.LayoutParams tvTitleLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleLp);

			/* 关闭按钮 */
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseLp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ivCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseLp.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setImageDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_close.png", scale));
			ivClose.setLayoutParams(ivCloseLp);

			// 主体Layout
			LinearLayout llBody = new LinearLayout(context);
			llBody.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), 0);
			LayoutParams llBodyLp = new LinearLayout.LayoutParams(
					width*1020/1280, LayoutParams.WRAP_CONTENT);
			llBody.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_bg.png", scale));
			llBody.setLayoutParams(llBodyLp);
			llBody.setGravity(Gravity.CENTER);
			llBody.setOrientation(LinearLayout.VERTICAL);

			ScrollView sv = new ScrollView(context);
			// The scroll height scales with width: 350 px at 1280 wide, 525 px at 1920 wide.
			LayoutParams svLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, width*350/1280);
			sv.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_detail_content_bg.png", scale));
			sv.setScrollContainer(true);
			sv.setFocusable(true);
			sv.setLayoutParams(svLp);

			LinearLayout llContent = new LinearLayout(context);
			llContent.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), adapterWidth(30));
			RelativeLayout.LayoutParams llContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llContentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			llContent.setLayoutParams(llContentLp);
			llContent.setOrientation(LinearLayout.VERTICAL);

			tvContentTitle = new TextView(context);
			tvContentTitle.setTextSize(16);
			tvContentTitle.setTextColor(Color.WHITE);
			tvContentTitle.getPaint().setFakeBoldText(true);
			tvContentTitle.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams tvContentTitleLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentTitle.setLayoutParams(tvContentTitleLp);

			tvContent = new TextView(context);
			tvContent.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams tvContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentLp.setMargins(0, adapterWidth(20), 0, 0);
			tvContent.setLayoutParams(tvContentLp);

			button = new Button(context);
			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			btnLp.setMargins(0, 20, 0, 20);
			button.setLayoutParams(btnLp);

			rlTitle.addView(ivClose);
			rlTitle.addView(tvTitle);
			llContent.addView(tvContentTitle);
			llContent.addView(tvContent);
			sv.addView(llContent);
			llBody.addView(sv);
			llBody.addView(button);

			llBackgroud.addView(rlTitle);
			llBackgroud.addView(llBody);

			setContentView(llBackgroud);
		}
	}
	
	private void showData(){
		// Html.fromHtml renders markup in the content and title, so tags show as formatting rather
		// than literal text.
		tvContent.setText(Html.fromHtml(curMail.content));
		tvContentTitle.setText(Html.fromHtml(curMail.title));
		// Stays empty for a type that matches no case below; for such types the click handler also
		// does nothing beyond logging.
		String buttonDrawPath = "";
		switch (curMail.type) {
		case TYPE_CLOSE:
			buttonDrawPath = "assets/mail/draw_mail_detail_close_btn.png";
			break;
		case TYPE_LINGQU:
			buttonDrawPath = "assets/mail/draw_mail_detail_lingqu_btn.png";
			break;
		// Types 3 and 4 share one image, and types 7 to 11 share another, so the image alone does
		// not tell these types apart.
		case TYPE_BROWER:
			buttonDrawPath = "assets/mail/draw_mail_detail_xiangqing_btn.png";
			break;
		case TYPE_WEBPAGE:
			buttonDrawPath = "assets/mail/draw_mail_detail_xiangqing_btn.png";
			break;
		case TYPE_MARKET:
			buttonDrawPath = "assets/mail/draw_mail_detail_chakan_btn.png";
			break;
		case TYPE_PAY:
			buttonDrawPath = "assets/mail/draw_mail_detail_goumai_btn.png";
			break;
		case TYPE_GAME_PAGE:
			buttonDrawPath = "assets/mail/draw_mail_detail_canyu_btn.png";
			break;
		case TYPE_SEND_MESSAGE:
			buttonDrawPath = "assets/mail/draw_mail_detail_canyu_btn.png";
			break;
		case TYPE_OPEN_APP:
			buttonDrawPath = "assets/mail/draw_mail_detail_canyu_btn.png";
			break;
		case TYPE_SHARE:
			buttonDrawPath = "assets/mail/draw_mail_detail_canyu_btn.png";
			break;
		case JUMP_TYPE:
			buttonDrawPath = "assets/mail/draw_mail_detail_canyu_btn.png";
			break;
		default:
			break;
		}
		button.setBackgroundDrawable(util.getDrawable(buttonDrawPath, scale));
	}

	/* 设置功能 */
	private void setFunction() {
		// Dismisses first, which marks the mail read and reports the count, then reopens the mail
		// list with the same listener.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MailDetailDialog.this.dismiss();
				SdkAPI.showMailDialog(Global.activityList, listener);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every click is logged before any check, including repeat reward claims and mails
				// with an empty value.
				writeLog();
				// Filled in only by the browser and web-page cases.
				String address = "";
				switch(curMail.type){
				case TYPE_CLOSE:
					MailDetailDialog.this.dismiss();
					SdkAPI.showMailDialog(Global.activityList, listener);
					break;
				case TYPE_LINGQU:
					// A reward already claimed (isReward == 1) only shows a toast and returns,
					// leaving the dialog open.
					if(curMail.isReward == 1){
						Toast.makeText(context, "已经领取奖励", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if(curMail != null)
						curMail.isReward = 1;
					
					// The mail value is the reward payload: it is sent to Unity as giveUserReward
					// or passed to JavaInterface.addUserItem. Other developer types only get the
					// flag set and the dismiss; that dismiss then calls saveMailState.
					if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("giveUserReward",curMail.value);
					}else if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
						JavaInterface.getInstance().addUserItem(curMail.value);
					}
					
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_BROWER:
					//浏览器打开指定地址
					if("".equals(curMail.value)){
						Toast.makeText(context, "跳转页面为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// getUrlConfig resolves the mail value into the address the system browser
					// opens.
					address = UrlUtils.getInstance(context).getUrlConfig(curMail.value);
					SysCaller.callWebBrowser(context, address);
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_WEBPAGE:
					//弹出WEB界面
					if("".equals(curMail.value)){
						Toast.makeText(context, "跳转页面为空", Toast.LENGTH_SHORT).show();
						break;
					}
					
					// An exception while building the parameters or opening the web view is
					// printed, and the dialog still dismisses below.
					try {
					address = UrlUtils.getInstance(context).getUrlConfig(curMail.value);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("isScore", "2");
					String lastRank = String.valueOf("");
					params.put("list", EncryptUtil.encrypt(lastRank));
					lastRank = String.valueOf(Global.activityList);
					lastRank = EncryptUtil.encrypt(lastRank);
					Log.i("oldRank", lastRank);
					
					params.put("Scroe", lastRank);
					
					SingleAPI.showWebViewByDialog(address,params);
					
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_MARKET:
					//进入应用市场应用详情页
					if("".equals(curMail.value)){
						Toast.makeText(context, "应用市场包名为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// goToMarket checks for an empty value again and reports its own failures as
					// toasts; the dialog dismisses whether or not the market opened.
					goToMarket(curMail.value);
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_PAY:
					//转入计费流程
					if("".equals(curMail.value)){
						Toast.makeText(context, "计费点内容为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// The value names the purchase item and is sent as a discount message to Unity
					// or to JavaInterface.
					if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("discount",curMail.value);
					}else if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
						JavaInterface.getInstance().discount(curMail.value);
					}
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_GAME_PAGE:
					//转到游戏内对应的页面上
					if("".equals(curMail.value)){
						Toast.makeText(context, "跳转页面为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// The value names the in-game target and is forwarded to Unity or
					// JavaInterface, depending on developer type.
					if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("JumpIntoGameType",curMail.value);
					}else if(Constants.curDeveloperType == Constants.JAVA_DEVELOPER){
						JavaInterface.getInstance().jumpIntoGameType(curMail.value);
					}
					MailDetailDialog.this.dismiss();
					break;
				// This type and TYPE_SHARE only dismiss; their value is not used.
				case TYPE_SEND_MESSAGE:
					MailDetailDialog.this.dismiss();
					break;
				case TYPE_OPEN_APP:
					//打开应用
					if("".equals(curMail.value)){
						Toast.makeText(context, "应用包名为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// Dismisses only when the app is installed and opened; otherwise a toast is
					// shown and the dialog stays open.
					if(SysCaller.isInstall(context,curMail.value)){
						SysCaller.openApp(curMail.value, context);
						MailDetailDialog.this.dismiss();
					}else{
						Toast.makeText(context, "未安装该应用程序",Toast.LENGTH_SHORT).show();
					}
					
					break;
				case TYPE_SHARE:
					MailDetailDialog.this.dismiss();
					break;
				case JUMP_TYPE:
					//精彩活动跳转，仅Unity游戏处理
					if(Constants.curDeveloperType == Constants.UNITY_DEVELOPER){
						SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
					}
					
					// Dismisses for every developer type, so for Java games this button only
					// closes the dialog.
					MailDetailDialog.this.dismiss();
					break;
				// Unknown types only log the click and leave the dialog open.
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 打点
	 */
	private void writeLog(){
		// 点击邮件打点
		new Thread() {
			public void run() {
				// Each click starts its own thread so logging never blocks the UI thread;
				// exceptions are printed and swallowed so they cannot affect the click action.
				try {
					if(curMail != null)
						LogBiz.getInstance(context).addGameClickLog(SdkAPI.getToken(), curMail.id, 101);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Lazily creates one handler bound to the main looper, so messages sent from any thread show
	 * their toast on the UI thread using Global.gameContext. Cases 0 and 1 behave the same, and
	 * msg.obj must be a String or the cast throws.
	 */
	private static Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						String info = (String) msg.obj;
						Toast.makeText(Global.gameContext, info, Toast.LENGTH_SHORT)
								.show();
						break;
					case 1:
						String info1 = (String) msg.obj;
						Toast.makeText(Global.gameContext, info1, Toast.LENGTH_SHORT)
								.show();
						break;
					default:
						break;
					}
				}
			};
		}
		return mHandler;
	}

	/**
	 * 跳转到应用市场的应用下载界面
	 * @param strApp 市场包名与应用包名，以分号分隔
	 */
	private void goToMarket(String strApp) {
		// Expected format is "market;package". For example, "com.market;com.game" gives strMarket
		// "com.market" and strPackage "com.game". A full-width "；" is also accepted.
		if("".equals(strApp)){
			Toast.makeText(context, "应用包名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(!strApp.contains("；")&&!strApp.contains(";")){
			Toast.makeText(context, "应用包名异常", Toast.LENGTH_SHORT).show();
			return;
		}else{
			String strMarket = "";
			String strPackage = "";
			// The ASCII separator wins if both kinds appear. Only the first two parts are used, so
			// "a;b;c" gives "a" and "b". With limit -1 trailing empties are kept, so "com.market;"
			// gives an empty package and the failure toast below.
			if(strApp.contains(";")){
				strMarket = strApp.split(";", -1)[0];
				strPackage = strApp.split(";", -1)[1];
			}else if(strApp.contains("；")){
				strMarket = strApp.split("；", -1)[0];
				strPackage = strApp.split("；", -1)[1];
			}
			
			Log.i("SdkAPI", "strMarket =" + strMarket);
			Log.i("SdkAPI", "strPackage =" + strPackage);
			try {
				if ("".equals(strMarket) || "".equals(strPackage)) {
					Toast.makeText(
							context,
							Res.getString(Global.gameContext,
									"exit_game_market_failed"), Toast.LENGTH_SHORT)
							.show();
				} else {
					if (SysCaller.isInstall(context, strMarket)) {
						Uri uri = Uri.parse("market://details?id=" + strPackage);
						SysCaller.startIntent(context, uri, strMarket);
					} else {
						Toast.makeText(
								context,
								Res.getString(Global.gameContext,
										"exit_game_download_failed"),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				// Any exception while checking or starting the market shows the same
				// market-failure toast as a malformed value.
				e.printStackTrace();
				Toast.makeText(
						context,
						Res.getString(Global.gameContext,
								"exit_game_market_failed"), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
