/*
 * A borderless dialog showing a spinner beside a message. It stays non-cancelable unless
 * requested, then becomes cancelable after a delay. show posts runChangeCancelable after
 * cancelableTime seconds, and if the dialog is still showing, the handler then calls
 * setCancelable(true). dismiss drops pending work and the listener. cancel notifies the listener
 * before closing.
 */
package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.Res;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public class SDKProgressBarDialog extends Dialog{
	
	private final static int MSG_CHANGE_CANCELABLE = 1;
	
	private Context mContext = null;
	private SDKDrawableUtil util = null;
	
	private LinearLayout root = null;
	private ProgressBar pbWait = null;
	private TextView tvMsg = null;
	
	/**
	 * Seconds before back-press cancelling is allowed; the default 8 becomes an 8000 ms delay in
	 * show.
	 */
	private int cancelableTime = 8;
	
	private boolean bCancelable = false;
	
	private String strDefaultMsg =null;

	private onCancelProgressBarDialog listener = null;

	public SDKProgressBarDialog(Context context) {
		this(context,false);
	}
	
	public SDKProgressBarDialog(Context context,boolean bCancelable) {
		super(context,android.R.style.Theme_Panel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);
		loadResource();
		this.bCancelable = bCancelable;
		setCancelable(bCancelable);
		init();
	}
	/**
	 * 
	 * 
	 * @param cancelableTime 取消等待的倒计时 
	 * @param listener 取消时的监听
	 */
	public void setCancelableTime(int cancelableTime,onCancelProgressBarDialog listener) {
		this.cancelableTime = cancelableTime;
		this.listener = listener;
	}
	
	private void loadResource() {
		// Loaded before init, which puts this text in tvMsg.
		strDefaultMsg = Res.getString(mContext, "lab_wait");
	}

	private void init() {
		root = new LinearLayout(mContext);
		root.setPadding(16, 16, 16, 16);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundDrawable(util.getDrawable("assets/pic/draw_pb_bg.png"));
		root.setGravity(Gravity.CENTER);
		
		pbWait = new ProgressBar(mContext,null,android.R.attr.progressBarStyle);
		
		tvMsg = new TextView(mContext);
		tvMsg.setText(strDefaultMsg);
		tvMsg.setTextSize(24);
		tvMsg.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(15, 0, 0, 0);
		lp.gravity = Gravity.CENTER_VERTICAL;
		tvMsg.setLayoutParams(lp);
		

		root.addView(pbWait);
		root.addView(tvMsg);
	}
	
	/**
	 * Change the display message of the progress box
	 * 
	 * @param strMsg
	 */
	public void setMessage(String strMsg) {
		tvMsg.setText(strMsg);
	}
	
	@Override
	public void show() {
		super.show();
		setContentView(root);
		
		//设置是否可取消时延（起初按构造时的设定）
		setCancelable(bCancelable);
		
		mHandler.postDelayed(runChangeCancelable, cancelableTime*1000);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Removes the delayed runnable and any queued message, so a dismissed dialog never turns
		// cancelable later.
		mHandler.removeCallbacksAndMessages(null);
		// Cleared here, so a dialog shown again needs setCancelableTime called again to get a
		// listener.
		listener = null;
		setOnCancelListener(null);
	}
	
	@Override
	public void cancel() {
		if (listener!=null) {
			// The listener runs before super.cancel, because cancel dismisses the dialog and
			// dismiss clears the listener.
			listener.onCancel();
		}
		super.cancel();
	}

	/*================================================================
	 * Handler&Runnable
	 ================================================================*/
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_CANCELABLE:
				setCancelable(true);
				break;

			default:
				break;
			}
		}
		
	};
	
	private Runnable runChangeCancelable = new Runnable() {
		
		@Override
		public void run() {
			// Skips the change if the dialog was already closed by the time the delay ends.
			if (isShowing()) {
				mHandler.sendEmptyMessage(MSG_CHANGE_CANCELABLE);
			}
		}
	};
	
	public interface onCancelProgressBarDialog { 
		public void onCancel();
	}
}
