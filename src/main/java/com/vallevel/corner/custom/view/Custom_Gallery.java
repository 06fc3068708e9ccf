/*
 * A Gallery whose every constructor applies the same fixed settings: items can't be long-clicked,
 * unselected items stay fully opaque, selection callbacks wait until a fling ends, and child
 * transformations are off.
 */
package com.vallevel.corner.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class Custom_Gallery extends Gallery 
{
	public Custom_Gallery(Context context) {
		super(context);
		setProps();
	}

	public Custom_Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProps();
	}

	public Custom_Gallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setProps();
	}

	/**
	 * With an unselected alpha of 1, the side items draw just as brightly as the centre one.
	 */
	private void setProps() {
		setLongClickable(false);
		setUnselectedAlpha(1);
		setCallbackDuringFling(false);
		setStaticTransformationsEnabled(false);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		getOnItemSelectedListener();
		return super.onFling(e1, e2, velocityX, velocityY);
	}	
}
