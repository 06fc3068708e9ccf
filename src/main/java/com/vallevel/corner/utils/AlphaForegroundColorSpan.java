package com.vallevel.corner.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * A foreground colour span whose alpha (0..1) can be changed after it is created, so a title can
 * fade in and out while a header scrolls.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	private float mAlpha = 1f;

	public AlphaForegroundColorSpan(int a_color) {
		super(a_color);
	}

	public void setAlpha(float a_alpha) {
		mAlpha = a_alpha;
	}

	@Override
	public void updateDrawState(TextPaint a_textPaint) {
		a_textPaint.setColor(getAlphaColor());
	}

	/**
	 * The span colour with its alpha channel scaled by mAlpha; for example 0.5 on an opaque colour
	 * gives alpha 127.
	 */
	private int getAlphaColor() {
		int a_foregroundColor = getForegroundColor();
		float a_alpha = Math.max(0f, Math.min(1f, mAlpha));
		return Color.argb((int) (Color.alpha(a_foregroundColor) * a_alpha), Color.red(a_foregroundColor),
				Color.green(a_foregroundColor), Color.blue(a_foregroundColor));
	}
}
