/*
 * A single shared Toast whose view stacks three image-backed strips, with centred light text in
 * the middle strip; the drawables come from SDKDrawableUtil. getInstance builds it once with the
 * first Context it is given, and later contexts are ignored. setText writes into the custom
 * TextView, and each show overload sets the text and gravity before showing the shared instance.
 */
package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public class SDKGameboxToast extends Toast {
	
	private static SDKGameboxToast instance = null;
	
	private Context mContext = null;
	private SDKDrawableUtil util = null;
	
	private LinearLayout root = null;
	private TextView tvContent = null;

	public static SDKGameboxToast getInstance(Context context) {
		if (instance == null)
			instance = new SDKGameboxToast(context);
		return instance;
	}
	
	private SDKGameboxToast(Context context){
		super(context);
		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		init();
		
		setGravity(Gravity.CENTER, 0, 0);
	}

	private void init() {
		root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout layoutTop = new RelativeLayout(mContext);
		layoutTop.setBackgroundDrawable(util.getDrawable("assets/pic/toast_top.png"));
		layoutTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout layoutCenter = new RelativeLayout(mContext);
		// setMinimumWidth takes pixels, so the middle strip is at least 300 px wide on any
		// density.
		layoutCenter.setMinimumWidth(300);
		layoutCenter.setPadding(0, 8, 0, 8);
		layoutCenter.setBackgroundDrawable(util.getDrawable("assets/pic/toast_center_v.png"));
		layoutCenter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		layoutBottom.setBackgroundDrawable(util.getDrawable("assets/pic/toast_bottom.png"));
		layoutBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		root.addView(layoutTop);
		root.addView(layoutCenter);
		root.addView(layoutBottom);
		
		tvContent = new TextView(mContext);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setTextColor(0xffdcf4fe);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
				(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT
				);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.setMargins(10, 0, 10, 0);
		tvContent.setLayoutParams(lp);
		
		layoutCenter.addView(tvContent);
		
		setView(root);
	}
	
	/**
	 * Toast's own setText needs the default toast view, so text is routed to tvContent instead.
	 */
	@Override
	public void setText(CharSequence s) {
		tvContent.setText(s);
	}
	
	public void show(String messege){
		setText(messege);
		setGravity(Gravity.CENTER, 0,0);
		// After getInstance, instance is this same object.
		instance.show();
	}

	public void show(String messege, int yPosition){
		setText(messege);
		// yPosition is the offset in pixels up from the bottom edge; the one-argument show puts
		// gravity back to centre.
		setGravity(Gravity.BOTTOM,0,yPosition);
		instance.show();
	}

}
