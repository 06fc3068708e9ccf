/*
 * A ScrollView that scrolls as usual and also passes every touch event to a SimpleGestureFilter.
 * Callers attach a SimpleGestureListener to that filter to receive its gesture callbacks.
 */
package com.vallevel.corner.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.vallevel.corner.widget.SimpleGestureFilter;

public class GestureControlCustomScrollView extends ScrollView {

	private SimpleGestureFilter mDetector;

	public GestureControlCustomScrollView(Context context) {
		super(context);
		// The filter starts with no listener; setSimpleGestureListener supplies one after
		// construction.
		mDetector = new SimpleGestureFilter(context, null);
	}

	public GestureControlCustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureControlCustomScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mDetector = new SimpleGestureFilter(context, null);
	}

	public void setSimpleGestureListener(SimpleGestureFilter.SimpleGestureListener gestureListener) {
		mDetector.setSimpleGestureListener(gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The ScrollView handles the event first, then the filter sees the same event, and true is
		// always returned so the view receives the rest of the gesture.
		super.onTouchEvent(ev);
		if (mDetector != null) {
			mDetector.onTouchEvent(ev);
		}
		return true;
	}

}
