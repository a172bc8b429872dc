package com.obtalor.gamecenter.sdk.offline.utils;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 列表滚动到底部时加载下一页
 */
public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	private Runnable loader = null;
	private BaseAdapter adapter = null;
	// 是否已滚动到最后一条
	private boolean isLastItem = false;

	/**
	 * @param loader 加载下一页数据，为null时没有更多数据
	 * @param adapter 列表的适配器
	 */
	public LoadMoreScrollListener(Runnable loader, BaseAdapter adapter) {
		this.loader = loader;
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		isLastItem = totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动并到达底部时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && isLastItem && loader != null) {
			loader.run();
			adapter.notifyDataSetChanged();
		}
	}
}
