package com.obtalor.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的Adapter基类(WheelView使用)
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;

	/**
	 * @param itemResource 条目布局资源，本SDK无布局，传-1
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this.context = context;
	}

	/**
	 * 条目数量
	 */
	public abstract int getItemsCount();

	/**
	 * 条目文字
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * 条目View，默认显示条目文字
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView
				: new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(getItemText(index));
		return tv;
	}
}
