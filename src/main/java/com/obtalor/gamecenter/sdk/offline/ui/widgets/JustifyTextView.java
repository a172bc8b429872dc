package com.obtalor.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 两端对齐的TextView(段落最后一行左对齐)
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = getText().toString();
		int left = getCompoundPaddingLeft();
		int top = getExtendedPaddingTop();
		float viewWidth = getWidth() - left - getCompoundPaddingRight();
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
			// 段落最后一行不拉伸
			boolean lastLine = i == lineCount - 1 || line.endsWith("\n");
			if (line.endsWith("\n")) {
				line = line.substring(0, line.length() - 1);
			}
			float y = top + layout.getLineBaseline(i);
			if (lastLine || line.length() < 2) {
				canvas.drawText(line, left, y, paint);
				continue;
			}
			// 字间距平均分配剩余宽度
			float gap = (viewWidth - paint.measureText(line)) / (line.length() - 1);
			float x = left;
			for (int j = 0; j < line.length(); j++) {
				String c = String.valueOf(line.charAt(j));
				canvas.drawText(c, x, y, paint);
				x += paint.measureText(c) + gap;
			}
		}
	}
}
