/*
 * Builds a titled dialog frame in code: a container 80% of the screen width holding a top bar with
 * an optional back image and a centered title, a padded center layer below it, and a bottom layer
 * below that. The constructor removes the window title, stops touches outside from cancelling, and
 * builds the layout. Subclasses reach the layers through the public fields and can override
 * needBackKey to leave out the back image. A progress dialog created alongside the layout is shown
 * and hidden through the wait-dialog methods.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.obtalor.gamecenter.sdk.offline.ui.widgets.SDKProgressBarDialog;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public class BaseAlertDialog extends Dialog {

	private static final LayoutParams RL_WRAP_PARENT = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	public Context mContext = null;

	public RelativeLayout rlTop = null; // 头部层
	public RelativeLayout rlCenter = null; // 中部层
	public RelativeLayout rlBottom = null; // 底部层
	public RelativeLayout rlContainer = null; // dialog容器

	private ImageView imgBtnBack = null;
	public TextView tvTitle = null; // 头部标题

	private SDKProgressBarDialog pbWait = null; // 等待层
	protected SDKDrawableUtil util = null;

	public BaseAlertDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		// Window features must be requested before any content is set on the window, or Android
		// rejects the request.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		mContext = context;
		// util must exist before setWidget runs, because the top bar background and the touch
		// feedback both load drawables through it.
		util = SDKDrawableUtil.getInstance(mContext);
		loadResource();
		// setWidget calls the overridable needBackKey while this constructor is still running, so
		// a subclass override runs before the subclass's own fields are initialized and must not
		// rely on them.
		setWidget();
	}

	private void loadResource() {
	}

	private View setWidget() {
		pbWait = new SDKProgressBarDialog(mContext);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		rlContainer = new RelativeLayout(mContext);
		rlContainer.setBackgroundColor(0xfff7f3e7);
		LayoutParams contLayoutParams = new LayoutParams(
				(int) (dm.widthPixels * 0.8), LayoutParams.WRAP_CONTENT);
		rlContainer.setLayoutParams(contLayoutParams);

		// 头部Bar层
		rlTop = new RelativeLayout(mContext);
		// The ids are read back with getId so that the center layer can sit BELOW the top bar and
		// the bottom layer BELOW the center one.
		rlTop.setId(0x100C);
		rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/draw_top_bg.png"));
		LayoutParams rlParam1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlParam1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTop.setLayoutParams(rlParam1);
		imgBtnBack = new ImageView(mContext);
		imgBtnBack.setPadding(0, 0, 0, 0);
		imgBtnBack.setBackgroundDrawable(null);
		LayoutParams lpButton = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpButton.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpButton.addRule(RelativeLayout.CENTER_VERTICAL);
		lpButton.setMargins(10, 0, 0, 0);
		imgBtnBack.setLayoutParams(lpButton);
		// The listener only swaps the pressed background and returns false, so this click handler
		// still receives the click.
		imgBtnBack.setOnTouchListener(onTouchListener);
		imgBtnBack.setOnClickListener(new View.OnClickListener() { // 关闭按钮事件
					@Override
					public void onClick(View view) {
						dismiss();
					}
				});

		tvTitle = new TextView(mContext);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(20);
		LayoutParams tvParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(tvParam);
		// The back image is always created and wired, but it is attached only when needBackKey
		// returns true.
		if (needBackKey()) { // 是否需要后退按钮
			rlTop.addView(imgBtnBack);
		}
		rlTop.addView(tvTitle);

		// 中间层
		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(8, 8, 8, 8);
		rlCenter.setId(0x100F);

		LayoutParams rlParam2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParam2.addRule(RelativeLayout.BELOW, rlTop.getId());
		rlParam2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlCenter.setLayoutParams(rlParam2);

		rlBottom = new RelativeLayout(mContext);
		rlBottom.setId(0x1012);
		LayoutParams rlParam3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParam3.addRule(RelativeLayout.BELOW, rlCenter.getId());
		rlBottom.setLayoutParams(rlParam3);

		rlContainer.addView(rlTop);
		rlContainer.addView(rlCenter);
		rlContainer.addView(rlBottom);

		return rlContainer;
	}

	/**
	 * Only this overload sets a cancel listener; the two overloads below never call
	 * setOnCancelListener.
	 */
	public void showWaitDialog(String msg, DialogInterface.OnCancelListener l) {
		pbWait.setMessage(msg);
		pbWait.setOnCancelListener(l);
		pbWait.show();
	}

	public void showWaitDialog(String msg) {
		pbWait.setMessage(msg);
		pbWait.show();
	}

	/**
	 * Shows pbWait without setting a message first.
	 */
	public void showWaitDialog() {
		pbWait.show();
	}

	public void hideWaitDialog() {
		pbWait.dismiss();
	}

	protected void showToast(String msg) {
		SDKGameboxToast.getInstance(this.mContext).show(msg, 100);
	}

	/**
	 * Returns true by default; a subclass returns false to drop the back image from the top bar.
	 */
	protected boolean needBackKey() {
		return true;
	}

	protected View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Press feedback: actions that end or leave the touch clear the background, and any
			// other action, such as down or move, sets the pressed drawable.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(null);
			} else {
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
			}
			return false;
		}
	};

}
