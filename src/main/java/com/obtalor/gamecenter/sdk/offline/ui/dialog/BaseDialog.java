/*
 * Measures the default display once at construction and ties a home-button watcher to the time the
 * dialog is shown. calc fills width, height, dm and scale. adapterWidth and getWidth shrink a
 * caller's pixel size using the same shorter-side thresholds as scale. Each onStart creates and
 * starts a new HomeWatcher, which dismisses the dialog when Constants.isNeedFrame is set, and
 * dismiss stops it.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.listener.HomeWatcher;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

public class BaseDialog extends Dialog {
	protected static final int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
	protected static final int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;
	protected static final int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	protected static final int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	protected Context context;
	protected float scale; // -- 缩放比
	protected int width;
	protected int height;
	protected SDKDrawableUtil util = null;
	protected DisplayMetrics dm = null;
	private HomeWatcher mHomeWatcher = null;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		util = SDKDrawableUtil.getInstance(context);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The metrics are read only here, so they keep the orientation the screen had at
		// construction.
		calc();
	}

	// 显示时才监听home键(dismiss 时停止)，再次显示时重新开始
	@Override
	protected void onStart() {
		super.onStart();
		getHomeWatcher();
	}

	private void getHomeWatcher() {
		try {
			// -- 监听home键,需要时关闭对话框
			mHomeWatcher = new HomeWatcher(context);
			mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
				@Override
				public void onHomePressed() {
					if (Constants.isNeedFrame) {
						BaseDialog.this.dismiss();
					}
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

	private void calc() {
		// -- 获取高 宽 密度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		Log.i("BaseDialog", "width =" + width);
		Log.i("BaseDialog", "height =" + height);

		Log.i("BaseDialog", "dpi =" + dm.densityDpi);
		Log.i("BaseDialog", "density =" + dm.density);
		// -- 通过分辨率判断缩放比
		if (width < height) {
			if (width >= 1000) {
				scale = 1.0f;
			} else if (width >= 720 && width < 1000) {
				scale = 0.7f;
			} else {
				scale = 0.4f;
			}

		} else {
			if (height >= 1000) {
				scale = 1.0f;
			} else if (height >= 720 && height < 1000) {
				scale = 0.7f;
			} else {
				scale = 0.4f;
			}
		}

	}

	protected int adapterWidth(int i) {

		if (width < height) {
			if (width < 1000) {
				if (width >= 720 && width < 1000) {
					// Integer math multiplies before dividing, e.g. i=15 on a 480 px shorter side
					// gives 60/10 = 6; a shorter side of 1000 or more returns i unchanged.
					i = i * 7 / 10;
				} else {
					i = i * 4 / 10;

				}
			}
		} else {
			if (height < 1000) {
				if (height >= 720 && height < 1000) {
					i = i * 7 / 10;
				} else {
					i = i * 4 / 10;
				}
			}
		}

		return i;
	}

	protected int getWidth(int w) {

		if (width < height) {
			if (width < 1000) {
				if (width >= 720 && width < 1000) {
					// Same thresholds as adapterWidth but with factors 0.6 and 0.5, e.g. w=100 on
					// a 720 px shorter side gives 60.
					w = w * 6 / 10;
				} else {
					w = w * 5 / 10;
				}
			}
		} else {
			if (height < 1000) {
				if (height >= 720 && height < 1000) {
					w = w * 6 / 10;
				} else {
					w = w * 5 / 10;
				}
			}
		}

		return w;
	}

	@Override
	public void dismiss() {
		// The dialog is closed first; an error while stopping the watcher is caught and printed,
		// so it never reaches the caller.
		super.dismiss();
		try {

			if (mHomeWatcher != null) {
				mHomeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
