package com.obtalor.gamecenter.sdk.offline.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 界面动画工具
 */
public class AnimationUtil {
	private static AnimationUtil instance = null;

	private AnimationUtil() {
	}

	public static AnimationUtil getInstance() {
		if (instance == null) {
			instance = new AnimationUtil();
		}
		return instance;
	}

	/**
	 * 旋转动画(绕View中心，如加载图标)
	 * 
	 * @param width View宽
	 * @param height View高
	 * @param repeat 是否无限重复
	 */
	public void rotateView(View view, float fromDegrees, float toDegrees,
			int duration, int width, int height, boolean repeat) {
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees,
				width / 2f, height / 2f);
		anim.setDuration(duration);
		anim.setInterpolator(new LinearInterpolator());
		if (repeat) {
			anim.setRepeatCount(Animation.INFINITE);
		}
		view.startAnimation(anim);
	}

	/**
	 * 缩放动画(绕View中心，如按钮跳动)
	 * 
	 * @param fromScale 起始比例
	 * @param toScale 结束比例
	 * @param tension 回弹力度
	 * @param fillAfter 结束后保持
	 * @param repeat 是否无限重复
	 * @param reverse 是否往返
	 */
	public void scaleView(View view, float fromScale, float toScale,
			int duration, float tension, boolean fillAfter, boolean repeat,
			boolean reverse) {
		ScaleAnimation anim = new ScaleAnimation(fromScale, toScale, fromScale,
				toScale, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(duration);
		anim.setInterpolator(new OvershootInterpolator(tension));
		anim.setFillAfter(fillAfter);
		setRepeat(anim, repeat, reverse);
		view.startAnimation(anim);
	}

	/**
	 * 平移动画(像素，如上下浮动)
	 * 
	 * @param repeat 是否无限重复
	 * @param reverse 是否往返
	 */
	public void translateAnimation(View view, float fromX, float toX,
			float fromY, float toY, int duration, boolean repeat,
			boolean reverse) {
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY, toY);
		anim.setDuration(duration);
		setRepeat(anim, repeat, reverse);
		view.startAnimation(anim);
	}

	/**
	 * 绕圆心转圈的动画(多个View均匀分布，每个相差90度)
	 * 
	 * @param index 第几个View
	 * @param values {起始角度, 圆心相对View的Y, 半径}
	 * @param delay 延迟开始(毫秒)
	 */
	public void startAnimationRomate(View view, int index, long duration,
			float[] values, int delay) {
		final float startAngle = values[0] + index * 90;
		final float centerY = values[1];
		final float radius = values[2];
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				double angle = Math.toRadians(startAngle + 360 * interpolatedTime);
				t.getMatrix().setTranslate((float) (radius * Math.sin(angle)),
						(float) (centerY - radius * Math.cos(angle)));
			}
		};
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		view.startAnimation(anim);
	}

	private void setRepeat(Animation anim, boolean repeat, boolean reverse) {
		if (repeat) {
			anim.setRepeatCount(Animation.INFINITE);
		}
		if (reverse) {
			anim.setRepeatMode(Animation.REVERSE);
		}
	}
}
