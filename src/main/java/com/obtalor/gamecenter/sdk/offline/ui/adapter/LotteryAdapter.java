/*
 * Supplies the lottery wheel's item views: each entry of the LotteryItem list becomes a vertical
 * LinearLayout holding an icon and a thin divider line. The constructor measures the display once,
 * and getWidth scales design pixel sizes by the shorter screen side from then on. Reused views
 * carry their Item holder in the view tag, and getItemText returns null, so each item is drawn
 * from its icon alone.
 */
package com.obtalor.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.models.LotteryItem;
import com.obtalor.gamecenter.sdk.offline.utils.SDKDrawableUtil;

import java.util.ArrayList;

/**
 * 抽奖滚轮的Adapter
 */
public class LotteryAdapter extends AbstractWheelTextAdapter {
	private ArrayList<LotteryItem> itemList = null;
	private Context mContext = null;
	private SDKDrawableUtil util = null;
	private Item item = null;
	/**
	 * 屏幕宽度和高度
	 */
	private int width;
	private int height;

	private float scale;

	/**
	 * Constructor
	 */
	public LotteryAdapter(Context context, ArrayList<LotteryItem> list) {
		super(context, -1);
		mContext = context;
		itemList = list;
		util = SDKDrawableUtil.getInstance(context);
		// calc reads the inherited context field, not mContext, so it runs after the super
		// constructor.
		calc();
	}

	@Override
	public int getItemsCount() {
		// The list must be non-null; the wheel reads the item count here.
		return itemList.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		return null;

	}

	/**
	 * 滚轮需要显示的内容
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {

		// 特效所需的图片
		String icon = itemList.get(index).getIcon();
		// The item field is overwritten on every call and ends up holding the holder of the view
		// bound last.
		item = new Item();
		// A new layout is built only when there is no view to reuse; a reused view must carry an
		// Item tag for the cast below.
		if (convertView == null) {
			LinearLayout containLayout = new LinearLayout(mContext);
			containLayout.setOrientation(LinearLayout.VERTICAL);
			convertView = containLayout;
			containLayout.setGravity(Gravity.CENTER);

			// 加图片
			item.ivImg = new ImageView(mContext);
			// The image is 200 design pixels square: 120 when the shorter side is 720 to 999, and
			// 100 below 720.
			LinearLayout.LayoutParams imageParms = new LinearLayout.LayoutParams(
					getWidth(200), getWidth(200));
			imageParms.setMargins(0, getWidth(20), 0, getWidth(20));
			item.ivImg.setLayoutParams(imageParms);
			containLayout.addView(item.ivImg);

			// 加分割线
			item.tvLine = new TextView(mContext);
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					getWidth(5));
			item.tvLine.setLayoutParams(lineParams);
			lineParams.setMargins(getWidth(40), getWidth(10), getWidth(40),
					getWidth(10));
			containLayout.addView(item.tvLine);
			convertView.setTag(item);

		} else {
			item = (Item) convertView.getTag();
		}

		// The color and icon are set on both paths, so a reused view shows the icon for the
		// current index.
		item.tvLine.setBackgroundColor(0xffdbe5f2);
		item.ivImg.setImageDrawable(util.getDrawable(icon));
		return convertView;
	}

	/**
	 * Picks scale from the shorter screen side: 1 at 1000 or more, 0.6 from 720 to 999, 0.4 below
	 * that; for example, 1080x1920 gives 1.
	 */
	private void calc() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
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
	 * The parameter shadows the field, so this.width is the screen width. With a shorter side of
	 * 720, getWidth(20) is 20*6/10 = 12 and getWidth(5) is 3, using integer division.
	 */
	protected int getWidth(int width) {

		int realWidth = width;
		/** 以最小边长作为比例单位 */
		if (this.width < height) {// 屏幕竖放的时候
			if (this.width < 1000) {
				if (this.width >= 720 && this.width < 1000) {
					realWidth = (width * 6 / 10);
				} else {
					realWidth = (width * 5 / 10);

				}

			}
		} else {// 屏幕横放的时候
			if (this.height < 1000) {
				if (this.height >= 720 && this.height < 1000) {
					realWidth = (width * 6 / 10);
				} else {
					realWidth = (width * 5 / 10);
				}
			}
		}

		return realWidth;
	}

	public class Item {
		// 分割线
		TextView tvLine;
		// 抽奖特效图片
		ImageView ivImg;

	}

}
