package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtalor.gamecenter.sdk.offline.biz.GameAdBiz;
import com.obtalor.gamecenter.sdk.offline.models.AdData;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

/**
 * 全屏广告：显示保存的广告列表中第一个有图片的广告
 */
public class FullDialog extends BaseDialog {

	private static final int LOAD_IMG_SUCCESS = 1;
	private static final int LOAD_IMG_FAILED = 2;

	private ImageView ivContent = null;
	private ImageView ivClose = null;
	private ImageView ivLoading = null;
	private AdData adData = null;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_IMG_SUCCESS:
				ivLoading.clearAnimation();
				ivLoading.setVisibility(View.GONE);
				ivContent.setImageBitmap((Bitmap) msg.obj);
				break;
			case LOAD_IMG_FAILED:
				dismiss();
				break;
			}
		}
	};

	public FullDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	@Override
	public void show() {
		// 广告数据：内存中没有时读取本地缓存，没有广告则不显示
		GameAdBiz biz = GameAdBiz.getInstance(context);
		if (biz.getDataList() == null || biz.getDataList().size() == 0) {
			biz.getLocalData();
		}
		ArrayList<AdData> list = biz.getDataList();
		// 通知类广告只有文字(见 GameAdDialog)，取第一个有图片的广告
		for (int i = 0; list != null && adData == null && i < list.size(); i++) {
			if (list.get(i).getType() != GameAdDialog.NOTICE_TYPE) {
				adData = list.get(i);
			}
		}
		if (adData == null) {
			return;
		}
		super.show();
		try {
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			initView();
			loadPic();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
	}

	private void initView() {
		RelativeLayout root = new RelativeLayout(context);

		// 广告图片
		ivContent = new ImageView(context);
		ivContent.setLayoutParams(new RelativeLayout.LayoutParams(RL_MP, RL_MP));
		ivContent.setScaleType(ImageView.ScaleType.FIT_XY);

		// 加载动画
		ivLoading = new ImageView(context);
		RelativeLayout.LayoutParams lpLoading = new RelativeLayout.LayoutParams(getWidth(100), getWidth(100));
		lpLoading.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivLoading.setLayoutParams(lpLoading);
		ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));

		// 关闭按钮
		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpClose.setMargins(0, getWidth(20), getWidth(20), 0);
		ivClose.setLayoutParams(lpClose);
		ivClose.setImageDrawable(util.getDrawable("assets/adImg/ad_close_landscape.png", scale));
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		root.addView(ivContent);
		root.addView(ivLoading);
		root.addView(ivClose);
		setContentView(root);

		AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
	}

	private void loadPic() {
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = new ImageDownloader(context).getPic(adData.getImage());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					mHandler.sendMessage(mHandler.obtainMessage(LOAD_IMG_SUCCESS, bitmap));
				} else {
					mHandler.sendEmptyMessage(LOAD_IMG_FAILED);
				}
			}
		}.start();
	}
}
