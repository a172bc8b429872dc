/*
 * Provides a full-screen dialog base that measures the display once, when it is built, and turns
 * the shorter screen side into a size tier that subclasses use to scale drawables and pixel sizes.
 * The constructor stores the context, fetches the drawable helper and measures the screen. onStart
 * then starts a HomeWatcher so that a Home press dismisses the dialog, and dismiss stops that
 * watcher.
 */
package com.obtalor.PaymentSdkV2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.listener.HomeWatcher;

public class BaseDialog extends Dialog {
	protected int width;
	protected int height;
	protected float density;
	protected float scale;
	
	protected static final int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;
	protected static final int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;

	protected static final int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	protected static final int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
	protected SDKDrawableUtil util = null;
	protected DisplayMetrics dm = null;
	private HomeWatcher mHomeWatcher = null;
	
	protected Context context;

	public BaseDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;

		util = SDKDrawableUtil.getInstance(context);

		// The no-title feature has to be requested before any content view is set, so it is done
		// here, ahead of any subclass building its layout.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		calc();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so each showing registers a new watcher; if that fails, the error
		// is only printed and the dialog still shows.
		getHomeWatcher();
	}

	/**
	 * 监听Home键
	 */
	private void getHomeWatcher() {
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
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void calc() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;

		FALog.i("BaseDialog", "width =" + width);
		FALog.i("BaseDialog", "height =" + height);
		FALog.i("BaseDialog", "dpi =" + dm.densityDpi);
		FALog.i("BaseDialog", "density =" + dm.density);

		// The shorter side picks the tier: 1000 px or more gives 1, 720 to 999 gives 0.6, and
		// below 720 gives 0.4. For example, 720x1280 in portrait gives 0.6.
		if (width < height) {
			if (width >= 1000) {
				scale = 1;
			} else if (width >= 720 && width < 1000) {
				scale = 0.6f;
			} else {
				scale = 0.4f;
			}
		} else {
			if (height >= 1000) {
				scale = 1;
			} else if (height >= 720 && height < 1000) {
				scale = 0.6f;
			} else {
				scale = 0.4f;
			}
		}
	}
	/**
	 * Uses the same tiers with integer division: w becomes 6/10 for 720 to 999, 4/10 below 720,
	 * and is unchanged at 1000 or more; w = 100 on an 800 px side returns 60.
	 */
	protected int adapterWidth(int w) {
		if (width < height) {
			if (width < 1000) {
				if (width >= 720 && width < 1000) {
					w = (w * 6) / 10;
				} else {
					w = (w * 4) / 10;
				}
			}
		} else {
			if (height < 1000) {
				if (height >= 720 && height < 1000) {
					w = (w * 6) / 10;
				} else {
					w = (w * 4) / 10;
				}
			}
		}
		return w;
	}

	/**
	 * Same as adapterWidth, except that the smallest tier keeps half instead of four tenths;
	 * getWidth(40) on a 480 px shorter side returns 20.
	 */
	protected int getWidth(int screenW) {
		if (width < height) {
			if (width < 1000) {
				if (width >= 720 && width < 1000) {
					screenW = (screenW * 6) / 10;
				} else {
					screenW = (screenW * 5) / 10;
				}
			}
		} else {
			if (height < 1000) {
				if (height >= 720 && height < 1000) {
					screenW = (screenW * 6) / 10;
				} else {
					screenW = (screenW * 5) / 10;
				}
			}
		}
		return screenW;
	}
	
	@Override
    public void dismiss() {
    	// The null check covers a dismiss that comes before onStart has created the watcher.
    	super.dismiss();
    	try{
    		if(mHomeWatcher != null){
    			mHomeWatcher.stopWatch();
    		}
    	}catch (Throwable t) {
    		t.printStackTrace();
		}
    }
}
