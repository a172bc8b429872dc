/*
 * Shows a full-screen translucent confirmation dialog for a charge, with the whole layout built in
 * code, and reports the user's choice to a CheckCodeListener as one boolean. The constructor only
 * stores the context, the listener and the two display strings. show() calls the base show, then
 * builds the views in initView() and binds the close and confirm images in setFunction(). That
 * order matters because the listeners attach to images that initView() creates. Both images record
 * a click type in curClickType before dismissing, and the overridden dismiss() turns that field
 * into the result.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtalor.PaymentSdkV2.dialog.BaseDialog;
import com.obtalor.PaymentSdkV2.listener.CheckCodeListener;

import java.util.HashMap;

public class CtDialog extends BaseDialog {
	/**
	 * Click types stored in curClickType; only CONFIRM_TYPE makes dismiss() report true.
	 */
	private static final int CANCEL_TYPE = 0;
	private static final int CONFIRM_TYPE = 1;
	private Callback mCallback;
	private View mConfirmCancelView, mConfirmView;
	private HashMap<String, String> mConfigMap;
	private int mScreenWidth; // 屏幕的宽度
	private int mScreenHeight; // 屏幕的高度
	private float mScreenDensity; // 屏幕的密度
	private int mScreenDensityDpi;
	private CheckCodeListener listener=null;
	private int curWidth=0;
	private Context mcontext;
	private ImageView ivCancel=null,ivConfirm=null,ivClose=null;
	public interface Callback { // Constants for Alert dialog
		static final int SUCCESS = 100;
		static final int FAIL = 101;
		static final int CANCEL = 102;
		static final int CUSTOM = 103;
	}
	/**
	 * Default texts: showText and priceText are replaced by the constructor arguments, while cttip
	 * and kfphone are only set here.
	 */
	private String showText="超级喂养";
	private String priceText="10元/次";
	private String cttip="温馨提示：通过本机电信话费支付,信息费由中国电信代为收取";
	private String kfphone="4000-000-000";

	/**
	 * Only stores state; no view exists until show() runs initView(), and the theme gives a
	 * title-less, full-screen, translucent window.
	 */
	public CtDialog(Context context,String price,String show,CheckCodeListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mcontext=context;
		this.listener=listener;
		showText=show;
		priceText=price;
		
	}
	/**
	 * -1 means no image has been pressed yet; dismiss() treats it like cancel and reports false.
	 */
	private int curClickType=-1;

	@Override
	public void show() {
		// Each call rebuilds the content and rebinds the listeners, so ivClose and ivConfirm
		// always refer to the images currently on screen.
		super.show();
		initView();
		setFunction();
	}

	/**
	 * Needs initView() to have run first, since ivClose and ivConfirm are null until then and
	 * binding would throw NullPointerException.
	 */
	private void setFunction() {
		ivClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The close image counts as cancel, so the listener receives false.
				curClickType=CANCEL_TYPE;
				dismiss();
			}});
		ivConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Must be set before dismiss(), because dismiss() reads it to choose the result.
				curClickType=CONFIRM_TYPE;
				dismiss();
			}
		});
		
	}

	/**
	 * Builds rlFather > rlbg > rlTop (logo and close image) plus rlBottom below it (name and price
	 * row, tip, phone line, confirm image). The dialog width is the shorter screen side, e.g.
	 * 1280x720 gives 720 in either orientation.
	 */
	private void initView() {
		if (width > height) {
			curWidth = height;
		} else {
			curWidth = width;
		}
		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
		RelativeLayout rlFather = new RelativeLayout(mcontext);
		LayoutParams rpfather = new LayoutParams(curWidth,
				LayoutParams.WRAP_CONTENT);
		rlFather.setLayoutParams(rpfather);
		
		
		RelativeLayout rlbg=new RelativeLayout(mcontext);//白色背景边框
		LayoutParams rpbg=new LayoutParams(curWidth,LayoutParams.WRAP_CONTENT);
		rpbg.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlbg.setLayoutParams(rpbg);
		
		RelativeLayout rlTop=new RelativeLayout(mcontext);//顶部背景边框
		// This id is the anchor that rlBottom uses through its BELOW rule.
		rlTop.setId(0x1017);
		LayoutParams rpTop=new LayoutParams(curWidth,LayoutParams.WRAP_CONTENT);
		rpTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTop.setLayoutParams(rpTop);
		
		rlTop.setBackgroundDrawable(util.getNineDrawable("assets/egame_imgs/egame_sdk_bg_top.9.png"));
		
		ivClose=new ImageView(mcontext);
		LayoutParams LClose=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LClose.setMargins(0, 0, getWidth(20), 0);
		LClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LClose.addRule(RelativeLayout.CENTER_VERTICAL);
		ivClose.setLayoutParams(LClose);
		ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png",scale));
		
		RelativeLayout rlTopTitle=new RelativeLayout(mcontext);
		RelativeLayout.LayoutParams LPTopTitle=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LPTopTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LPTopTitle.addRule(RelativeLayout.CENTER_VERTICAL);
		rlTopTitle.setLayoutParams(LPTopTitle);
		rlTopTitle.setBackgroundDrawable(util.getDrawable("assets/egame_imgs/egame_sdk_game_logo.png",scale*1.5f));
		
		RelativeLayout rlBottom=new RelativeLayout(mcontext);//底部背景边框
		// The bottom panel's height is two thirds of its width, e.g. curWidth 720 gives 480.
		RelativeLayout.LayoutParams LPBottom=new RelativeLayout.LayoutParams(curWidth,(curWidth*2)/3);
		LPBottom.addRule(RelativeLayout.BELOW, 0x1017);
		rlBottom.setLayoutParams(LPBottom);
		rlBottom.setBackgroundDrawable(util.getNineDrawable("assets/egame_imgs/egame_sdk_bg_bottom.9.png"));
	
		
		LinearLayout llLine_1=new LinearLayout(mcontext);
		llLine_1.setGravity(Gravity.CENTER);
		// Id 100 is the anchor that tvLine_3 is placed BELOW.
		llLine_1.setId(100);
		llLine_1.setPadding(getWidth(10), getWidth(50), getWidth(10), getWidth(40));
		RelativeLayout.LayoutParams LPLine_1=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		LPLine_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		llLine_1.setLayoutParams(LPLine_1);
		
		TextView tvLine_1=new TextView(mcontext);
		tvLine_1.setGravity(Gravity.CENTER_HORIZONTAL);
		// This second setPadding on llLine_1 replaces the earlier one, so the row's effective top
		// padding is getWidth(100).
		llLine_1.setPadding(getWidth(10), getWidth(100), getWidth(10), getWidth(40));
		LinearLayout.LayoutParams lpAmount1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 on both texts shares the row's spare width equally between the name and the
		// price.
		lpAmount1.weight = 1;
		
		tvLine_1.setTextSize(20);
		tvLine_1.getPaint().setFakeBoldText(true);
		tvLine_1.setTextColor(Color.WHITE);
		tvLine_1.setLayoutParams(lpAmount1);
		tvLine_1.setText(showText);
		
		TextView tvLine_2=new TextView(mcontext);
		tvLine_2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lpAmount2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpAmount2.weight = 1;
		tvLine_2.setTextSize(20);
		tvLine_2.getPaint().setFakeBoldText(true);
		tvLine_2.setTextColor(Color.WHITE);
		tvLine_2.setLayoutParams(lpAmount2);
		// The per-use suffix is appended to the price argument, e.g. "10" is shown as "10元/次".
		tvLine_2.setText(priceText+"元/次");
		
		TextView tvLine_3=new TextView(mcontext);
		tvLine_3.setPadding(getWidth(70), getWidth(80), getWidth(60), getWidth(40));
		RelativeLayout.LayoutParams LPLine_3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LPLine_3.addRule(RelativeLayout.BELOW, 100);
		LPLine_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		LPTopTitle.addRule(RelativeLayout.CENTER_VERTICAL);
		
		tvLine_3.setTextSize(14f);
		tvLine_3.getPaint().setFakeBoldText(true);
		tvLine_3.setTextColor(Color.rgb(57, 57, 57));
		tvLine_3.setLayoutParams(LPLine_3);
		tvLine_3.setText(cttip);
		
		
		LinearLayout llLine_3_1=new LinearLayout(mcontext);
		llLine_3_1.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams LPLine_3_1=new RelativeLayout.LayoutParams(curWidth,LayoutParams.WRAP_CONTENT);
		LPLine_3_1.setMargins(0, getWidth(20), getWidth(50), getWidth(40));
		LPLine_3_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		llLine_3_1.setLayoutParams(LPLine_3_1);
		LPLine_3_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llLine_3_1.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView tvLine_4=new TextView(mcontext);
		// Id 10001 is the anchor that the confirm image is placed ABOVE.
		tvLine_4.setId(10001);
		tvLine_4.setPadding(0, getWidth(20), 0, getWidth(50));
		RelativeLayout.LayoutParams LPLine_4=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LPLine_4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The phone line is pinned to the bottom of rlBottom, and the confirm image sits directly
		// above it.
		LPLine_4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvLine_4.setTextSize(14f);
		tvLine_4.getPaint().setFakeBoldText(true);
		tvLine_4.setTextColor(Color.rgb(57, 57, 57));
		tvLine_4.setLayoutParams(LPLine_4);
		tvLine_4.setText("客服电话:"+kfphone);
		
		ivConfirm=new ImageView(context);
		RelativeLayout.LayoutParams LPConfirm=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		LPConfirm.addRule(RelativeLayout.ABOVE, 10001);
		LPConfirm.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ivConfirm.setLayoutParams(LPConfirm);
		
		ivConfirm.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_goumai_btn.png",0.8f));
		
		
		rlTop.addView(rlTopTitle);
		rlTop.addView(ivClose);
		
		rlbg.addView(rlTop);
		
		rlbg.addView(rlBottom);
		
		
		llLine_1.addView(tvLine_1);
		llLine_1.addView(tvLine_2);
		
		rlBottom.addView(llLine_1);
		
		rlBottom.addView(tvLine_3);

		rlBottom.addView(tvLine_4);
		rlBottom.addView(ivConfirm);
		
		rlFather.addView(rlbg);
		// setContentView replaces any earlier content, so repeated show() calls do not stack
		// layouts.
		setContentView(rlFather);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		if(listener!=null){
			
			if(curClickType == CONFIRM_TYPE){
				listener.onResult(true);
			}else{
				listener.onResult(false);
			}
		}
	}
}
