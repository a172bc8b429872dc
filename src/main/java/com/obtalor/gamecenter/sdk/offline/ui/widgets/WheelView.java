package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obtalor.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.obtalor.gamecenter.sdk.offline.ui.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * 抽奖滚轮：竖直、可循环、带滚动动画的条目滚轮
 */
public class WheelView extends View {
	private AbstractWheelTextAdapter viewAdapter = null;
	// 可见条目数
	private int visibleItems = 3;
	private boolean isCyclic = false;
	// 当前位置(条目索引，滚动中带小数)，居中显示
	private float position = 0;
	// 每个条目的View，只向Adapter取一次
	private View[] itemViews = null;
	private ValueAnimator animator = null;
	private ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		itemViews = null;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		position = index(index);
		invalidate();
	}

	public int getCurrentItem() {
		return index(Math.round(position));
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * 滚动若干条目：结束后当前条目为 当前条目+itemsToScroll
	 * 
	 * @param itemsToScroll 滚动的条目数(负数为向下滚动)
	 * @param time 动画时长(毫秒)
	 */
	public void scroll(int itemsToScroll, int time) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(position, position + itemsToScroll);
		animator.setDuration(time);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				position = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				position = getCurrentItem();
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		animator.start();
	}

	// 条目索引换算到 0 ~ count-1
	private int index(int i) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count <= 0) {
			return 0;
		}
		if (isCyclic) {
			return (i % count + count) % count;
		}
		return Math.max(0, Math.min(count - 1, i));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count <= 0 || getHeight() == 0 || visibleItems <= 0) {
			return;
		}
		int itemHeight = getHeight() / visibleItems;
		float top = (getHeight() - itemHeight) / 2f;
		int first = (int) Math.floor(position) - visibleItems / 2 - 1;
		int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		for (int i = first; i <= last; i++) {
			if (!isCyclic && (i < 0 || i >= count)) {
				continue;
			}
			View item = getItemView(index(i), count, itemHeight);
			canvas.save();
			canvas.translate(0, top + (i - position) * itemHeight);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	private View getItemView(int index, int count, int itemHeight) {
		if (itemViews == null || itemViews.length != count) {
			itemViews = new View[count];
		}
		View item = itemViews[index];
		if (item == null) {
			item = viewAdapter.getItem(index, null, null);
			itemViews[index] = item;
		}
		if (item.getWidth() != getWidth() || item.getHeight() != itemHeight) {
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
		}
		return item;
	}
}
