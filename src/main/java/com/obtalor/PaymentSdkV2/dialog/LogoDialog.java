/*
 * Shows a full-screen, non-cancelable sequence of splash images described by a JSON asset, then
 * closes and reports completion. The constructor loads the config and builds one ImageView per
 * entry into mAllView. onCreate shows the first view and schedules a main-thread message.
 * mMainHandler then advances through the list using the index carried in msg.obj, swapping views
 * until the last view's time runs out. Every path that ends the sequence goes through dismiss,
 * which fires the listener callback.
 */
package com.obtalor.PaymentSdkV2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtalor.PaymentSdkV2.Log.FALog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

public class LogoDialog extends Dialog {
	private final String mConfigPath = "joy_logo.chg";
	private Context mContext;
	private LogoDialogListener mListener;
	private JSONObject mSpalshConfig;
	private RelativeLayout mRoot;
	private ArrayList<ImageView> mAllView;
	public LogoDialog(Context context, LogoDialogListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.setCancelable(false);

		
		mContext = context;
		mListener = listener;
		mRoot = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.addContentView(mRoot, contentLayout);
		// The config must be loaded before initView, which reads it to build the image list; a
		// null result leaves mAllView empty.
		this.mSpalshConfig = getSpalshConfig();
		FALog.i("Payment", "mSpalshConfig="+mSpalshConfig);
		initView();
	}
	
	private void initView() {
		mAllView = new ArrayList<ImageView>();
		if (mSpalshConfig == null) {
			return;
		}
		// Entries are read as keys logo1 through logoN, so a logo_num of "2" reads logo1 and
		// logo2; a failing entry is only logged and skipped, so mAllView can end up shorter than
		// logo_num.
		String total = mSpalshConfig.optString("logo_num");
		int num = Integer.parseInt(total);
		for (int i=1; i<=num; i++) {
			try {
				JSONObject item = mSpalshConfig.optJSONObject("logo" + i);
				// AssetManager paths are relative to the assets folder, so the prefix is stripped
				// before open.
				String logo_src = item.optString("logo_src").replace("assets/", "");
				String logo_time = item.optString("logo_time");
				String logo_bgcolor_r = item.optString("logo_bgcolor_r");
				String logo_bgcolor_g = item.optString("logo_bgcolor_g");
				String logo_bgcolor_b = item.optString("logo_bgcolor_b");
				
				ImageView view = new ImageView(mContext );
				// The tag holds the display time in milliseconds, which is later passed to
				// sendMessageDelayed.
				view.setTag(Long.parseLong(logo_time));
				view.setBackgroundColor(Color.rgb(Integer.parseInt(logo_bgcolor_r), Integer.parseInt(logo_bgcolor_g), Integer.parseInt(logo_bgcolor_b)));
				InputStream is = mContext.getAssets().open(logo_src);
				BitmapDrawable drawable = new BitmapDrawable(null, is);
				is.close();
				view.setImageDrawable(drawable);
				mAllView.add(view);
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FALog.i("Payment", "onCreate");
		
		if (mContext == null) FALog.i("Payment", "mContext is null");
		if (mSpalshConfig == null) {
			FALog.i("Payment", "mSpalshConfig is null");
			dismiss();
			return;
		}
		// msg.obj starts at 0, the index of the view now on screen, and the handler fires after
		// that view's time.
		if (mAllView.size() >0 ) {
			ImageView view = mAllView.get(0);
			long time = (Long) view.getTag();
			showView(view);
			Message msg = new Message();
			msg.obj = 0;
			mMainHandler.sendMessageDelayed(msg, time);
		}
		else {
			dismiss();
		}
	}
	
	
	// 依次显示每张闪屏图，全部显示完后关闭对话框
	Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
        	// With three images: obj 0 shows index 1, obj 1 shows index 2, and obj 2 fails the
        	// check (2 < 2) and ends the sequence. The next view is added before the previous one
        	// is removed, so the root never goes empty between images.
        	int num = (Integer) msg.obj;
        	if(num < mAllView.size()-1) {
        		num = num +1;
        		ImageView view = mAllView.get(num);
        		long time = (Long) view.getTag();
        		showView(view);
        		removeView(mAllView.get(num-1));
        		Message msg_next = new Message();
        		msg_next.obj = num;
    			mMainHandler.sendMessageDelayed(msg_next, time);
        	}
        	else {
        		mRoot.removeAllViews();
        		mAllView.clear();
        		dismiss();
        	}
        };
     };
     
     
     
     
    
    
	@Override
	public void show() {
		super.show();
		FALog.i("Payment", "show");
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// This runs on every dismiss, including the early ones in onCreate, so the listener hears
		// code 1 even when nothing was shown.
		if (mListener != null) {
			mListener.onCallback(1, "显示闪屏完成", null);
		}
	}
	


	private void showView(ImageView view) {
		try {
			RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mRoot.addView(view, content);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	
	}

	private void removeView(ImageView view) {
		try {
			mRoot.removeView(view);
		} catch (Throwable e) {
		}
		
	}

	private JSONObject getSpalshConfig() {
		try {
			InputStream is = mContext.getAssets().open(mConfigPath);
			// Reads the whole asset as UTF-8 in 1024-char chunks, parses it and keeps only the
			// logo_type1 object; a missing file, bad JSON or missing key yields null.
			StringBuffer sb = new StringBuffer();
			InputStreamReader iss = new InputStreamReader(is, "utf-8");
			char[] buffer = new char[1024];
			int len;
			while ((len = iss.read(buffer)) != -1) {
				sb.append(buffer, 0, len);
			}
			iss.close();
			JSONObject json = new JSONObject(sb.toString());
			return json.optJSONObject("logo_type1");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	

	
	abstract class LogoDialogListener {
		public abstract void onCallback(int code, String info, String extra);
	}
}
