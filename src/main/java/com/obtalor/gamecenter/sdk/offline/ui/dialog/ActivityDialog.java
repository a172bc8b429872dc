/*
 * Shows a full-screen activity popup with a title image, a gift image, one or two rows of prop
 * icons with amounts drawn as digit images, the ad text and a get button. show() builds the view
 * tree for a landscape or portrait screen, starts a background thread that downloads the title,
 * gift and prop images, and attaches click listeners. Downloaded bitmaps come back as messages to
 * mHandler, which applies them to the views and swaps the loading indicator for animations.
 * Clicking the gift or the get button logs the click, then forwards the ad content to the game or
 * grants a reward once per ad per day, tracked in SharedPreferences, and dismisses. Each dismissal
 * adds one to a per-ad counter in the shared Constants.positionMap when Constants.curPosition is
 * positive.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.JavaInterface;
import com.obtalor.gamecenter.sdk.offline.biz.LogBiz;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.models.ActivityAd;
import com.obtalor.gamecenter.sdk.offline.utils.AnimationUtil;
import com.obtalor.gamecenter.sdk.offline.utils.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 活动的弹出窗口
 */
public class ActivityDialog extends BaseDialog {

	/**
	 * Message codes posted by the download thread in showImage and dispatched in mHandler;
	 * LOAD_PROP_ICON_SUCCESS also carries the icon index in arg1.
	 */
	private static final int LOAD_TITLE_SUCCESS = 1;
	private static final int LOAD_LIBAO_SUCCESS = 2;
	private static final int LOAD_PROP_ICON_SUCCESS = 3;
	private static final int LOAD_LIBAO_FAILED = 4;

	private RelativeLayout rlBg = null;
	private Button getButton = null;
	private TextView tvContent = null;
	private ImageView closeButton = null;
	private ImageView ivTitle = null;
	private ImageView ivLiBao = null;
	private ImageView ivGuang = null;

	/**
	 * Loading spinner and its text, shown until the gift image either loads or fails.
	 */
	private ImageView ivLoading = null;
	private TextView tvLoading = null;

	/**
	 * Parallel lists filled in prop-icon order by initView: entry i holds the logo and the cell
	 * for getPropIconList().get(i), which lets mHandler find its target from arg1. layouts stays
	 * null when there are no prop icons, and then no icon message is sent.
	 */
	private ArrayList<ImageView> imageViews = null;
	private ArrayList<LinearLayout> layouts = null;

	/**
	 * 广告信息
	 */
	private ActivityAd activityAd = null;
	/**
	 * 下载图片用的
	 */
	private ImageDownloader downloader = null;
	/**
	 * 是否加载更多
	 */
	private boolean isLoadMore = false;
	/**
	 * 当前显示的宽度
	 */
	private int curWidth = 0;

	/**
	 * The translucent full-screen no-title theme leaves only the built layout visible; the logo
	 * list is created here, the cell list later in initView.
	 */
	public ActivityDialog(Context context, ActivityAd activityAd) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activityAd = activityAd;
		imageViews = new ArrayList<ImageView>();
		downloader = new ImageDownloader(context);
	}

	/**
	 * super.show() runs before the content is built. setFunction must follow initView because it
	 * attaches listeners to closeButton, getButton and ivLiBao, which initView creates, and
	 * showImage's messages update views initView has already made.
	 */
	@Override
	public void show() {
		super.show();
		initView();
		showImage();
		setFunction();
	}

	private void initView() {
		// 初始化视图
		if (width > height) {
			// Landscape: the height is the shorter side. The else branch uses the width, so
			// curWidth is always the smaller screen dimension and the side of the square
			// background.
			curWidth = height;
			getWindow().setBackgroundDrawable(
					util.getDrawable("assets/adImg/translate.png"));
			RelativeLayout allLayout = new RelativeLayout(context);
			allLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

			closeButton = new ImageView(context);
			closeButton.setId(20491);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Placed to the right of the title image (id 20488), which is a sibling inside
			// bgLayout in this branch.
			params.addRule(RelativeLayout.RIGHT_OF, 20488);
			params.setMargins(getWidth(100), getWidth(100), getWidth(40), 0);
			closeButton.setLayoutParams(params);
			closeButton.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_close.png", scale));

			RelativeLayout bgLayout = new RelativeLayout(context);
			bgLayout.setId(20492);
			// bgLayout is getWidth(200) wider than the square so the close button fits beside the
			// title; it is centred, like rlBg, so both share a centre.
			RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
					curWidth + getWidth(200), curWidth);
			bgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			bgLayout.setLayoutParams(bgLayoutParams);

			rlBg = new RelativeLayout(context);
			RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
					curWidth, curWidth);
			bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlBg.setLayoutParams(bgParams);
			rlBg.setBackgroundDrawable(util
					.getDrawable("assets/activity/draw_activity_bg.png"));

			ivGuang = new ImageView(context);
			RelativeLayout.LayoutParams guangParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			guangParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivGuang.setLayoutParams(guangParams);
			ivGuang.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_guang.png", scale));

			ivTitle = new ImageView(context);
			ivTitle.setId(20488);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ivTitle.setLayoutParams(titleParams);

			// The gift image sits below the title and is also clickable through setFunction.
			ivLiBao = new ImageView(context);
			ivLiBao.setId(20487);
			RelativeLayout.LayoutParams libaoParams = new RelativeLayout.LayoutParams(
					getWidth(300), getWidth(300));
			libaoParams.addRule(RelativeLayout.BELOW, 20488);
			libaoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			ivLiBao.setLayoutParams(libaoParams);
			ivLiBao.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_libao_bg.png", scale));

			LinearLayout iconLayout = null;
			LinearLayout iconLayout_more = null;
			if (activityAd.getPropIconList() != null
					&& activityAd.getPropIconList().size() > 0) {
				iconLayout = new LinearLayout(context);
				iconLayout.setId(20489);
				iconLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Each icon gets a quarter of curWidth, so the row grows with the icon count: with
				// curWidth 720 and 3 icons the row is 540 wide.
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
						curWidth * activityAd.getPropIconList().size() / 4,
						LayoutParams.WRAP_CONTENT);
				iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconParams.addRule(RelativeLayout.BELOW, 20487);
				iconLayout.setLayoutParams(iconParams);

				// Second-row container under the first row; in this branch width > height keeps
				// the split below from running, so it gets no cells, isLoadMore stays false and it
				// is not added.
				iconLayout_more = new LinearLayout(context);
				iconLayout_more.setId(20490);
				iconLayout_more.setOrientation(LinearLayout.HORIZONTAL);
				RelativeLayout.LayoutParams iconParams_more = new RelativeLayout.LayoutParams(
						curWidth * activityAd.getPropIconList().size() / 4,
						LayoutParams.WRAP_CONTENT);
				iconParams_more.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconParams_more.addRule(RelativeLayout.BELOW, 20489);
				iconLayout_more.setLayoutParams(iconParams_more);

				// Shared params for every cell: weight 1 splits the row width evenly among its
				// cells.
				LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				iconParams2.weight = 1;
				if (activityAd.getPropIconList() != null
						&& activityAd.getPropIconList().size() > 0) {
					layouts = new ArrayList<LinearLayout>();
					for (int i = 0; i < activityAd.getPropIconList().size(); i++) {
						LinearLayout ll = new LinearLayout(context);
						ll.setPadding(0, getWidth(10), 0, 0);
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.setGravity(Gravity.CENTER);
						ll.setLayoutParams(iconParams2);

						LinearLayout lbLayout = new LinearLayout(context);
						LinearLayout.LayoutParams lbLayoutParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lbLayout.setGravity(Gravity.CENTER);
						lbLayout.setLayoutParams(lbLayoutParams);
						lbLayout.setBackgroundDrawable(util.getDrawable(
								"assets/activity/draw_activity_paopao.png",
								(float) (scale * 1.2)));

						// Stays empty until its bitmap arrives through LOAD_PROP_ICON_SUCCESS.
						ImageView logo = new ImageView(context);
						logo.setLayoutParams(new LinearLayout.LayoutParams(
								getWidth(140), getWidth(140)));

						LinearLayout amountLayout = new LinearLayout(context);
						amountLayout.setOrientation(LinearLayout.HORIZONTAL);
						amountLayout.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						amountParams.setMargins(0, getWidth(10), 0, 0);
						amountLayout.setLayoutParams(amountParams);
						// If the amount list is null or shorter than the icon list, the exception
						// is printed and this cell is left without an amount.
						try {
							getAmountView(amountLayout,
									activityAd.getPropAmountList()
											.get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}

						lbLayout.addView(logo);
						ll.addView(lbLayout);
						ll.addView(amountLayout);

						// Appended in loop order so index i matches icon i.
						imageViews.add(logo);

						// Only when width < height do icons past the fourth go to the second row;
						// in this branch width > height, so every icon goes to the first row.
						if (width < height) {
							if (i < 4) {
								iconLayout.addView(ll);
							} else {
								iconLayout_more.addView(ll);
								isLoadMore = true;
							}
						} else {
							iconLayout.addView(ll);
						}

						layouts.add(ll);
					}
				}
			}

			// Holds the ad text below bgLayout (id 20492), three quarters of curWidth wide; the
			// title string is parsed as HTML.
			LinearLayout contentLayout = new LinearLayout(context);
			contentLayout.setPadding(getWidth(10), getWidth(30), getWidth(10), 0);
			contentLayout.setId(20493);
			contentLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
					curWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
			contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			contentParams.addRule(RelativeLayout.BELOW, 20492);
			contentLayout.setLayoutParams(contentParams);

			tvContent = new TextView(context);
			LinearLayout.LayoutParams conParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvContent.setLayoutParams(conParams);
			tvContent.setTextColor(Color.WHITE);
			tvContent.setText(Html.fromHtml(activityAd.getTitle()));
			tvContent.getPaint().setFakeBoldText(true);

			getButton = new Button(context);
			getButton.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_get.png", scale));
			RelativeLayout.LayoutParams getParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			getParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			getParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			getParams.addRule(RelativeLayout.BELOW, 20493);
			getButton.setLayoutParams(getParams);

			RelativeLayout rlShow = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlShowParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlShowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlShow.setLayoutParams(rlShowParams);

			// Spinner and text are grouped and centred in bgLayout.
			ivLoading = new ImageView(context);
			ivLoading.setId(20496);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(
					getWidth(120), getWidth(120));
			ivLoading.setImageDrawable(util.getDrawable(
					"assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.getPaint().setFakeBoldText(true);
			tvLoading.setTextColor(0xff985800);
			tvLoading.setTextSize(18);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams.addRule(RelativeLayout.RIGHT_OF, 20496);
			tvLoading.setLayoutParams(tvLoadingParams);

			rlShow.addView(ivLoading);
			rlShow.addView(tvLoading);

			// Add order sets drawing order, so the glow is drawn first, beneath the title, gift
			// and loading views.
			bgLayout.addView(ivGuang);
			bgLayout.addView(ivTitle);
			bgLayout.addView(ivLiBao);
			bgLayout.addView(getButton);
			bgLayout.addView(closeButton);
			bgLayout.addView(rlShow);

			if (iconLayout != null) {
				bgLayout.addView(iconLayout);
			}

			if (isLoadMore && iconLayout_more != null) {
				bgLayout.addView(iconLayout_more);
			}
			contentLayout.addView(tvContent);

			// rlBg is added before bgLayout so the square background draws underneath the content.
			allLayout.addView(rlBg);
			allLayout.addView(bgLayout);
			allLayout.addView(contentLayout);

			setContentView(allLayout);
		} else {
			// Portrait or square screen: the width is the shorter side.
			curWidth = width;
			getWindow().setBackgroundDrawable(
					util.getDrawable("assets/adImg/translate.png"));
			RelativeLayout allLayout = new RelativeLayout(context);
			allLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

			closeButton = new ImageView(context);
			closeButton.setId(20491);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Here the close button is a direct child of allLayout, pinned right, and rlBg is
			// placed below it through id 20491.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, getWidth(100), getWidth(40), 0);
			closeButton.setLayoutParams(params);
			closeButton.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_close.png", scale));

			RelativeLayout bgLayout = new RelativeLayout(context);
			bgLayout.setId(20492);
			// bgLayout is getWidth(80) taller than the square and pushed down by a getWidth(120)
			// top margin.
			RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
					curWidth, curWidth + getWidth(80));
			bgLayoutParams.setMargins(0, getWidth(120), 0, 0);
			bgLayout.setLayoutParams(bgLayoutParams);

			rlBg = new RelativeLayout(context);
			RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
					curWidth, curWidth);
			bgParams.addRule(RelativeLayout.BELOW, 20491);
			rlBg.setLayoutParams(bgParams);
			rlBg.setBackgroundDrawable(util
					.getDrawable("assets/activity/draw_activity_bg.png"));

			ivGuang = new ImageView(context);
			RelativeLayout.LayoutParams guangParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			guangParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivGuang.setLayoutParams(guangParams);
			ivGuang.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_guang.png", scale));

			ivLiBao = new ImageView(context);
			ivLiBao.setId(20487);
			RelativeLayout.LayoutParams libaoParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The gift is centred and the title sits above it, the reverse of the landscape
			// stacking.
			libaoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivLiBao.setLayoutParams(libaoParams);
			ivLiBao.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_libao_bg.png", scale));

			ivTitle = new ImageView(context);
			ivTitle.setId(20488);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleParams.addRule(RelativeLayout.ABOVE, 20487);
			titleParams.setMargins(0, 0, 0, getWidth(0));
			ivTitle.setLayoutParams(titleParams);

			LinearLayout iconLayout = null;
			LinearLayout iconLayout_more = null;
			if (activityAd.getPropIconList() != null
					&& activityAd.getPropIconList().size() > 0) {
				iconLayout = new LinearLayout(context);
				iconLayout.setId(20489);
				iconLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The first row holds at most four icons, each a quarter of curWidth: 6 icons on a
				// width of 720 give a 720-wide first row.
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
						curWidth * Math.min(activityAd.getPropIconList().size(), 4) / 4,
						LayoutParams.WRAP_CONTENT);
				iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconParams.addRule(RelativeLayout.BELOW, 20487);
				iconLayout.setLayoutParams(iconParams);

				iconLayout_more = new LinearLayout(context);
				iconLayout_more.setId(20490);
				iconLayout_more.setOrientation(LinearLayout.HORIZONTAL);
				// Holds icons from the fifth on: 6 icons at width 720 give (6 - 4) * 720 / 4 =
				// 360. With four or fewer icons this width is zero or negative, but the row is
				// then never added because isLoadMore stays false.
				RelativeLayout.LayoutParams iconParams_more = new RelativeLayout.LayoutParams(
						curWidth * (activityAd.getPropIconList().size() - 4) / 4,
						LayoutParams.WRAP_CONTENT);
				iconParams_more.addRule(RelativeLayout.CENTER_HORIZONTAL);
				iconParams_more.addRule(RelativeLayout.BELOW, 20489);
				iconLayout_more.setLayoutParams(iconParams_more);

				LinearLayout.LayoutParams iconParams2 = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				iconParams2.weight = 1;
				if (activityAd.getPropIconList() != null
						&& activityAd.getPropIconList().size() > 0) {
					layouts = new ArrayList<LinearLayout>();
					for (int i = 0; i < activityAd.getPropIconList().size(); i++) {
						LinearLayout ll = new LinearLayout(context);
						ll.setPadding(0, getWidth(10), 0, 0);
						ll.setOrientation(LinearLayout.VERTICAL);
						ll.setGravity(Gravity.CENTER);
						ll.setLayoutParams(iconParams2);

						LinearLayout lbLayout = new LinearLayout(context);
						LinearLayout.LayoutParams lbLayoutParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lbLayout.setGravity(Gravity.CENTER);
						lbLayout.setLayoutParams(lbLayoutParams);
						lbLayout.setBackgroundDrawable(util.getDrawable(
								"assets/activity/draw_activity_paopao.png",
								(float) (scale * 1.2)));

						ImageView logo = new ImageView(context);
						logo.setLayoutParams(new LinearLayout.LayoutParams(
								getWidth(140), getWidth(140)));

						LinearLayout amountLayout = new LinearLayout(context);
						amountLayout.setOrientation(LinearLayout.HORIZONTAL);
						amountLayout.setGravity(Gravity.CENTER);
						LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						amountParams.setMargins(0, getWidth(10), 0, 0);
						amountLayout.setLayoutParams(amountParams);
						try {
							getAmountView(amountLayout,
									activityAd.getPropAmountList()
											.get(i));
						} catch (Exception e) {
							e.printStackTrace();
						}

						lbLayout.addView(logo);
						ll.addView(lbLayout);
						ll.addView(amountLayout);

						imageViews.add(logo);
						// When width < height, cells 0 to 3 fill the first row and later cells the
						// second, which sets isLoadMore; on a square screen all cells go to the
						// first row.
						if (width < height) {
							if (i < 4) {
								iconLayout.addView(ll);
							} else {
								iconLayout_more.addView(ll);
								isLoadMore = true;
							}
						} else {
							iconLayout.addView(ll);
						}
						layouts.add(ll);
					}
				}
			}

			LinearLayout contentLayout = new LinearLayout(context);
			contentLayout.setPadding(getWidth(10), getWidth(30), getWidth(10), 0);
			contentLayout.setId(20493);
			contentLayout.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
					curWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
			contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			contentParams.addRule(RelativeLayout.BELOW, 20492);
			contentLayout.setLayoutParams(contentParams);

			tvContent = new TextView(context);
			LinearLayout.LayoutParams conParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvContent.setLayoutParams(conParams);
			tvContent.setTextColor(Color.WHITE);
			tvContent.setText(Html.fromHtml(activityAd.getTitle()));
			tvContent.getPaint().setFakeBoldText(true);

			getButton = new Button(context);
			getButton.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_get.png", scale));
			RelativeLayout.LayoutParams getParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			getParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The button sits below the text block and is added to allLayout after it.
			getParams.addRule(RelativeLayout.BELOW, 20493);
			getButton.setLayoutParams(getParams);

			RelativeLayout rlShow = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlShowParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlShowParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlShow.setLayoutParams(rlShowParams);

			ivLoading = new ImageView(context);
			ivLoading.setId(20496);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(
					getWidth(120), getWidth(120));
			ivLoading.setImageDrawable(util.getDrawable(
					"assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.getPaint().setFakeBoldText(true);
			tvLoading.setTextColor(0xff985800);
			tvLoading.setTextSize(18);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams.addRule(RelativeLayout.RIGHT_OF, 20496);
			tvLoading.setLayoutParams(tvLoadingParams);

			rlShow.addView(ivLoading);
			rlShow.addView(tvLoading);

			bgLayout.addView(ivGuang);
			bgLayout.addView(ivTitle);
			bgLayout.addView(ivLiBao);
			bgLayout.addView(rlShow);

			if (iconLayout != null) {
				bgLayout.addView(iconLayout);
			}

			if (isLoadMore && iconLayout_more != null) {
				bgLayout.addView(iconLayout_more);
			}
			contentLayout.addView(tvContent);

			// Children of allLayout here, drawn in this order: close button, square background,
			// icon block, text and get button.
			allLayout.addView(closeButton);
			allLayout.addView(rlBg);
			allLayout.addView(bgLayout);
			allLayout.addView(contentLayout);
			allLayout.addView(getButton);

			setContentView(allLayout);
		}
		// Starts the rotation of the loading image in both layouts; it keeps spinning until
		// mHandler clears its drawable.
		AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000,
				getWidth(120), getWidth(120), true);
	}

	/**
	 * Downloads run off the UI thread, one after another, and each result goes to mHandler as a
	 * message, so views are only touched on the handler's thread. Messages from one thread to one
	 * handler arrive in send order: title, gift, then icons.
	 */
	private void showImage() {
		try {
			new Thread() {
				public void run() {
					// 下载标题、礼包、道具
					Bitmap bitmap = downloader.getPic(activityAd.getTitleIcon());
					// A missing title bitmap sends nothing, so the title view stays empty.
					if (bitmap != null) {
						Message msg = new Message();
						msg.obj = bitmap;
						msg.what = LOAD_TITLE_SUCCESS;
						mHandler.sendMessage(msg);
					}

					Bitmap bitmap2 = downloader.getPic(activityAd.getGiftIcon());
					if (bitmap2 != null) {
						Message msg2 = new Message();
						msg2.obj = bitmap2;
						msg2.what = LOAD_LIBAO_SUCCESS;
						mHandler.sendMessage(msg2);
					} else {
						// A gift failure is reported so the loading text can show the failure
						// message.
						mHandler.sendEmptyMessage(LOAD_LIBAO_FAILED);
					}

					if (activityAd.getPropIconList() != null
							&& activityAd.getPropIconList().size() > 0) {
						for (int i = 0; i < activityAd.getPropIconList().size(); i++) {
							Bitmap bitmap3 = downloader.getPic(activityAd
									.getPropIconList().get(i));
							// A failed icon is skipped; its cell keeps only the bubble background
							// and amount.
							if (bitmap3 != null) {
								Message msg3 = new Message();
								msg3.obj = bitmap3;
								msg3.what = LOAD_PROP_ICON_SUCCESS;
								// arg1 carries the icon index that mHandler uses with imageViews
								// and layouts.
								msg3.arg1 = i;
								mHandler.sendMessage(msg3);
							}
						}
					}
				};
			}.start();
		} catch (Exception e) {
			// This catch covers only creating and starting the thread; an exception inside run()
			// ends that thread and skips the remaining downloads.
			e.printStackTrace();
		}
	}

	/**
	 * 显示动画
	 */
	private void showAnimation() {
		// Runs when the gift image arrives: hides the glow behind the gift and starts the scale
		// animation on the get button.
		ivGuang.setVisibility(View.GONE);
		AnimationUtil.getInstance().scaleView(getButton, 0.8f, 0.5f, 600, 0.3f,
				false, true, true);
	}

	/**
	 * 关闭对话框
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Counting happens only when Constants.curPosition is positive. positionMap is shared
		// static state created on first use; each dismissal adds one for this ad's id, so an ad
		// dismissed twice maps to 2. Close and both click paths all end here.
		if (Constants.curPosition > 0) {
			if (Constants.positionMap == null) {
				Constants.positionMap = new HashMap<>();
			}
			if (activityAd != null) {
				if (Constants.positionMap.containsKey(activityAd.getId())) {
					int count = Constants.positionMap.get(activityAd.getId());
					Constants.positionMap.put(activityAd.getId(), count + 1);
				} else {
					Constants.positionMap.put(activityAd.getId(), 1);
				}
			}
		}
	}

	/**
	 * 设置事件
	 */
	private void setFunction() {
		// Close only dismisses, while the get button and the gift image both run click() first, so
		// the click is logged and the reward or purchase is triggered before dismissal.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		getButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				click();
				dismiss();
			}
		});
		ivLiBao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				click();
				dismiss();
			}
		});
	}

	/**
	 * Built with no explicit Looper, so it is bound to the Looper of the thread that constructs
	 * the dialog; that thread must be the UI thread because every case updates views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_TITLE_SUCCESS:
				Bitmap bitmap = (Bitmap) msg.obj;
				// Title and gift bitmaps are resized with scale; prop icons are set as downloaded.
				ivTitle.setImageBitmap(util.getBitmap(bitmap, scale));
				break;
			case LOAD_LIBAO_SUCCESS:
				// Gift loaded: starts the button animation, clears the spinner and hides its text.
				showAnimation();
				ivLoading.setImageDrawable(null);
				tvLoading.setVisibility(View.GONE);
				Bitmap bitmap2 = (Bitmap) msg.obj;
				ivLiBao.setImageBitmap(util.getBitmap(bitmap2, scale));
				break;
			case LOAD_PROP_ICON_SUCCESS:
				Bitmap bitmap3 = (Bitmap) msg.obj;
				int position = msg.arg1;
				// arg1 indexes both lists, which initView filled in icon order.
				imageViews.get(position).setImageBitmap(bitmap3);
				AnimationUtil.getInstance().translateAnimation(
						layouts.get(position), 0, 0, 1, -5, 600, true, true);
				break;
			case LOAD_LIBAO_FAILED:
				// Clears the spinner and replaces the loading text with a failure message; the
				// title and icons may still arrive afterwards.
				ivLoading.setImageDrawable(null);
				tvLoading.setText("加载资源图片失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 点击事件
	 */
	private void click() {
		// 上报点击
		new Thread() {
			public void run() {
				try {
					// The click log runs on its own thread so the click is not held up; its errors
					// are only printed.
					if (activityAd != null) {
						LogBiz.getInstance(context).addGameClickLog(
								SdkAPI.getToken(), activityAd.getId(), 106);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
		try {
			if (activityAd != null) {
				// Type 2 passes the ad content to JavaInterface.discount for Java developers, or
				// as a BuyLavaBag Unity message otherwise. Type 1 grants a reward; other types do
				// nothing beyond the log.
				if (activityAd.getType() == 2) {
					if (Constants.curDeveloperType == Constants.JAVA_DEVELOPER) {
						JavaInterface.getInstance().discount(
								activityAd.getContent());
					} else {
						SingleAPI.sendMessageToUnity("BuyLavaBag",
								activityAd.getContent());
					}
				} else if (activityAd.getType() == 1) {
					boolean allowReward = true;
					// The reward preferences hold the last reward day (yyyy-MM-dd) in today_reward
					// and a comma-separated list of id-plus-day tokens in reward_id.
					SharedPreferences preferences = context.getSharedPreferences("reward", Context.MODE_PRIVATE);
					String reward_date = preferences.getString("today_reward", "");
					long longTime = System.currentTimeMillis();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String now_date = sdf.format(new Date(longTime));
					String reward_id = preferences.getString("reward_id", "");
					// 同一天内每个活动只奖励一次，新的一天重新记录
					if(reward_date.equals(now_date)){
						// Wrapping both the list and the token in commas makes the match
						// whole-token: for ad id 12 the token is 12 followed by the day, and it
						// does not match inside the token for id 112.
						if(("," + reward_id + ",").contains("," + activityAd.getId() + now_date + ",")){
							allowReward = false;
						}
						// The token is appended even when already present, but the list is only
						// written back when the reward is granted, so no duplicate is stored.
						reward_id += ("," + activityAd.getId() + now_date);
					} else {
						// On a new day the list restarts with just this token, dropping earlier
						// days' entries.
						reward_id = activityAd.getId() + now_date;
					}
					if(allowReward){
						if (Constants.curDeveloperType == Constants.JAVA_DEVELOPER) {
							JavaInterface.getInstance().addUserItem(
									activityAd.getContent());
						} else {
							SingleAPI.sendMessageToUnity("giveUserReward",
									activityAd.getContent());
						}
						Editor editor = preferences.edit();
						editor.putString("today_reward", now_date);
						editor.putString("reward_id", reward_id);
						// commit() writes synchronously, so a later click already sees this token.
						editor.commit();
					}
				}
			}
		} catch (Exception e) {
			// Any failure here is printed, and the caller still dismisses.
			e.printStackTrace();
		}
	}

	/**
	 * Draws the amount as images into parent: a leading draw_activity_chenghao image followed by
	 * one draw_activity_shuzi_0 image per character, so 25 loads draw_activity_shuzi_02.png and
	 * draw_activity_shuzi_05.png.
	 */
	private void getAmountView(LinearLayout parent, int amount) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The regex "|" matches the empty string at every position, so this splits the number into
		// single characters; the empty-string check below skips any empty piece.
		String[] strings = (amount + "").split("|");

		ImageView iv = new ImageView(context);
		iv.setLayoutParams(params);
		// With more than four pieces, every image of this amount is drawn at 0.8 of scale so long
		// amounts take less width.
		if (strings.length > 4) {
			iv.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_chenghao.png",
					scale * 0.8F));
		} else {
			iv.setBackgroundDrawable(util.getDrawable(
					"assets/activity/draw_activity_chenghao.png", scale));
		}
		parent.addView(iv);

		for (String string : strings) {
			if (!"".equals(string)) {
				iv = new ImageView(context);
				iv.setLayoutParams(params);
				if (strings.length > 4) {
					iv.setBackgroundDrawable(util.getDrawable(
							"assets/activity/draw_activity_shuzi_0" + string
									+ ".png", scale * 0.8F));
				} else {
					iv.setBackgroundDrawable(util.getDrawable(
							"assets/activity/draw_activity_shuzi_0" + string
									+ ".png", scale));
				}
				parent.addView(iv);
			}
		}
	}
}
