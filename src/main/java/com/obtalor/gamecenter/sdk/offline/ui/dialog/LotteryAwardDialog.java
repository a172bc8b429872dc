/*
 * Shows a full-screen reward popup for lottery prizes: a rotating light image sits behind a column
 * holding a title, one icon-and-count cell per prize, and a confirm button. The views are built
 * only after the dialog is shown, and the button's click handler is attached right after that.
 * Pressing confirm reports the prizes to Unity as a JSON string, raises the stored lottery
 * counters, tells the close listener and dismisses the dialog.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.LotteryBiz;
import com.obtalor.gamecenter.sdk.offline.listener.PageCloseListener;
import com.obtalor.gamecenter.sdk.offline.models.LotteryItem;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;

import java.util.ArrayList;

/**
 * Uses a translucent, title-less, full-screen theme so the light effect and prizes float over
 * whatever is underneath.
 */
public class LotteryAwardDialog extends BaseDialog {

	private ImageView ivConfirm = null;
	/**
	 * Must be non-null, because both the view building and the Unity message iterate it without a
	 * check.
	 */
	private ArrayList<LotteryItem> itemList = null;
	private PageCloseListener listener = null;
	
	public LotteryAwardDialog(Context context, ArrayList<LotteryItem>itemList, PageCloseListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.itemList = itemList;
		this.listener = listener;
	}

	@Override
	public void show() {
		// initView must run before setFunction, since ivConfirm is only created in initView and
		// setFunction attaches its click listener.
		super.show();
		initView();
		setFunction();
	}
	
	private void initView() {
		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
		
		// 屏幕布局
		RelativeLayout layout = new RelativeLayout(context);
		
		// 光效
		LinearLayout llAnimation = new LinearLayout(context);
		llAnimation.setGravity(Gravity.CENTER);
		llAnimation.setOrientation(LinearLayout.VERTICAL);
		// The light container is a centered square of width by width, so the rotating image turns
		// around the middle of the screen.
		RelativeLayout.LayoutParams llAnimationParams = new RelativeLayout.LayoutParams(width, width);
		llAnimationParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		llAnimation.setLayoutParams(llAnimationParams);
		llAnimation.setBackgroundDrawable(util.getDrawable("assets/lottery/lottery_guang.png"));
		AnimationUtil.getInstance().rotateView(llAnimation, 0, 359, 10000, width, width, true);
		
		// 内容
		LinearLayout llContent = new LinearLayout(context);
		llContent.setGravity(Gravity.CENTER);
		llContent.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams llContentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llContentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		llContent.setLayoutParams(llContentParams);
		ImageView ivTitle = new ImageView(context);
		ivTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ivTitle.setImageDrawable(util.getDrawable("assets/lottery/lottery_award_title.png", scale));
		
		LinearLayout llAwardDetail = new LinearLayout(context);
		llAwardDetail.setOrientation(LinearLayout.HORIZONTAL);
		llAwardDetail.setGravity(Gravity.CENTER);
		llAwardDetail.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 动态加载item 道具描述、道具图
		for(LotteryItem item : itemList) {
			LinearLayout llAwardItem = new LinearLayout(context);
			llAwardItem.setOrientation(LinearLayout.VERTICAL);
			llAwardItem.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams llAwardItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llAwardItemParams.setMargins(0, getWidth(200), 0, getWidth(200));
			llAwardItem.setLayoutParams(llAwardItemParams);
			
			ImageView ivAward = new ImageView(context);
			LinearLayout.LayoutParams ivAwardParams = new LinearLayout.LayoutParams(getWidth(250), getWidth(250));
			ivAwardParams.setMargins(getWidth(10), 0, getWidth(10), 0);
			ivAward.setLayoutParams(ivAwardParams);
			ivAward.setBackgroundDrawable(util.getDrawable(item.getIcon(),scale));
			
			TextView tvAwardCount = new TextView(context);
			tvAwardCount.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tvAwardCountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvAwardCountParams.setMargins(0, getWidth(40), 0, 0);
			tvAwardCount.setLayoutParams(tvAwardCountParams);
			tvAwardCount.setTextColor(0xffffffff);
			// For an amount of 3 the label reads " x 3" under the icon.
			tvAwardCount.setText(" x " + item.getAmount());
			
			llAwardItem.addView(ivAward);
			llAwardItem.addView(tvAwardCount);
			
			llAwardDetail.addView(llAwardItem);
		}
		
		ivConfirm = new ImageView(context);
		LinearLayout.LayoutParams ivConfirmParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivConfirm.setLayoutParams(ivConfirmParams);
		ivConfirm.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_lingqu_btn.png", scale));
		
		llContent.addView(ivTitle);
		llContent.addView(llAwardDetail);
		llContent.addView(ivConfirm);
		
		// The light layer is added first so it draws beneath the content.
		layout.addView(llAnimation);
		layout.addView(llContent);
		
		setContentView(layout);
	}
	
	/**
	 * 将抽奖奖品发放给unity
	 */
	private void sendAwardToUnity() {
		// For prizes (id 5, amount 3) and (id 7, amount 1) this builds
		// {"status":1,"data":["1_5_3","1_7_1"]}; an empty list yields {"status":1,"data":[]}.
		String result = "{\"status\":1,\"data\":[";
		for(int index = 0; index < itemList.size(); index ++) {
			LotteryItem item = itemList.get(index);
			result += "\"1_" + item.getId() + "_" + item.getAmount() +"\"";
			// A comma is added after every entry except the last, which keeps the array valid
			// JSON.
			if(index != itemList.size() - 1) {
				result += ",";
			}
		}
		result += "]}";
		SingleAPI.sendMessageToUnity("giveUserReward", result);
	}
	
	private void setFunction() {
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 将奖品发给unity
				sendAwardToUnity();
				// 记录抽奖次数
				LotteryBiz.getInstance(context).addLotteryTimes();
				// Today's count is read and written back plus one, separately from the total
				// counter raised on the line above.
				LotteryBiz.getInstance(context).setTodayTimes(context, LotteryBiz.getInstance(context).getTodayTimes(context) + 1);
				
				// The listener is told with true before dismiss, so it runs while the dialog is
				// still showing.
				if(listener != null) {
					listener.onClose(true);
				}
				dismiss();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning false for back, without calling the base handler, stops the key from closing
		// the dialog, so the confirm button is the way out.
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
