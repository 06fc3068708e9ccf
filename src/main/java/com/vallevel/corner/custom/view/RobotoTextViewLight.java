/*
 * A TextView whose every constructor sets the Roboto Light font, loaded through
 * Configuration.getFont.
 */
package com.vallevel.corner.custom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallevel.corner.utils.Configuration;

public class RobotoTextViewLight extends TextView {
	public RobotoTextViewLight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RobotoTextViewLight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RobotoTextViewLight(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Skipped in the layout editor preview, where isInEditMode is true, so the preview keeps the
	 * default typeface.
	 */
	private void init(Context ctx) {
		if (!isInEditMode()) {
			Typeface tf = Configuration.getFont(ctx, "Roboto-Light.ttf");
			setTypeface(tf);
		}
	}
}
