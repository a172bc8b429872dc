package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * 播放GIF动画的View
 */
public class GifMovieView extends View {
	private Movie movie = null;
	// 动画开始时间
	private long movieStart = 0;

	public GifMovieView(Context context) {
		super(context);
		// Movie只能在软件绘制下显示
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 设置GIF图片
	 * 
	 * @param assetPath 路径 如"assets/animation/draw_animation_center.gif"
	 */
	public void setView(Context context, String assetPath) {
		InputStream in = null;
		try {
			in = GifMovieView.class.getClassLoader().getResourceAsStream(assetPath);
			if (in != null) {
				movie = Movie.decodeStream(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		movie.draw(canvas, 0, 0);
		// 继续下一帧
		invalidate();
	}
}
