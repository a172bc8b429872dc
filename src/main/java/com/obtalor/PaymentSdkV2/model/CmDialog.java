package com.obtalor.PaymentSdkV2.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fxlib.util.android.FAResource;

import java.util.HashMap;

public class CmDialog extends Dialog
{
	public interface Callback
	{
		int SUCCESS = 100;
		int FAIL = 101;
		int CANCEL = 102;
		int CUSTOM = 103;
		public abstract void onCallback(int type, String info, String msg);
	};

	private Callback mCallback = null;
	private HashMap<String, String> mConfigMap = null;
	
	private RelativeLayout mainLayout = null;
	private int	 mScreenWidth = 0;
	private int  mScreenHeight = 0;
	private int  mScreenDensityDpi = 0;
	private float mScreenDensity = 0;
	private View mConfirmView = null;
	private View mConfirmCancelView = null;

	public CmDialog(Context context, HashMap<String, String> configMap, Callback cb) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mCallback = cb;
		mConfigMap = configMap;
	}

	private View getConfirmDialog()
	{
		if (mConfirmView == null)
		{
			int layoutResource = FAResource.getId(getContext(), "pj_cm_confirm_dialog", "layout");
			mConfirmView = View.inflate(getContext(), layoutResource, null);
						
			int buttonResource = FAResource.getId(getContext(), "pj_cm_confirm_dialog_okbtn", "id");
			Button okbtn = (Button)mConfirmView.findViewById(buttonResource);
			okbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
					if (mCallback != null)
						mCallback.onCallback(Callback.SUCCESS, "确认重试", null);
				}
			});
		
			buttonResource = FAResource.getId(getContext(), "pj_cm_confirm_dialog_closebtn", "id");
			Button closebtn = (Button)mConfirmView.findViewById(buttonResource);
			closebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
					if (mCallback != null)
						mCallback.onCallback(Callback.CANCEL, "取消重试", null);
				}
			});
		
			// 对话框宽度取屏幕短边的 3/4
			int size = 0;
			if (mScreenWidth > mScreenHeight) {
				size = mScreenHeight;
			} else {
				size = mScreenWidth;
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int)(size * 0.75), RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			mConfirmView.setLayoutParams(params);
		}

		return mConfirmView;
	}

	@Override
	public void cancel() {
		super.cancel();
		mainLayout.removeAllViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mainLayout = new RelativeLayout(getContext());
		mainLayout.setBackgroundColor(Color.parseColor("#50000000"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentView(mainLayout, params);

		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mScreenDensity = metrics.density;
		mScreenDensityDpi = metrics.densityDpi;
		
		View customView = getConfirmDialog();
		mainLayout.addView(customView);
		
	}
}
