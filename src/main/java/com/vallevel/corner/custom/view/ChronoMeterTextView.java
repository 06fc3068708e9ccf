/*
 * A Chronometer whose every constructor sets the Roboto Regular font, loaded through
 * Configuration.getFont.
 */
package com.vallevel.corner.custom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.vallevel.corner.utils.Configuration;

public class ChronoMeterTextView extends Chronometer {
	public ChronoMeterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ChronoMeterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChronoMeterTextView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The font load is skipped in the layout editor preview, where isInEditMode is true and the
	 * view keeps its default typeface.
	 */
	private void init(Context ctx) {
		if (!isInEditMode()) {
			Typeface tf = Configuration.getFont(ctx, "Roboto-Regular.ttf");
			setTypeface(tf);
		}
	}

}
