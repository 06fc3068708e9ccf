package com.vallevel.corner.widget;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vallevel.corner.utils.Configuration;

/**
 * Turns the touch events it is fed into swipe directions and taps for a SimpleGestureListener.
 * A fling counts as a swipe only when it travels far enough and fast enough; the listener may be
 * set later, and events before that are dropped.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	private static final String TAG = "SimpleGestureFilter - ";

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	/** Minimum travel and speed of a swipe, in dp and dp per second. */
	private static final int SWIPE_MIN_DISTANCE_DP = 50;
	private static final int SWIPE_MIN_VELOCITY_DP = 100;

	private final float mMinDistance;
	private final float mMinVelocity;

	private final GestureDetector mDetector;
	private SimpleGestureListener mListener;

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();

		void onSingleTapConfirmed(MotionEvent e);

		void onSingleTapUp(MotionEvent e);
	}

	public SimpleGestureFilter(Context a_context, SimpleGestureListener a_listener) {
		mDetector = new GestureDetector(a_context, this);
		mListener = a_listener;
		float a_density = a_context.getResources().getDisplayMetrics().density;
		mMinDistance = SWIPE_MIN_DISTANCE_DP * a_density;
		mMinVelocity = SWIPE_MIN_VELOCITY_DP * a_density;
	}

	public void setSimpleGestureListener(SimpleGestureListener a_listener) {
		mListener = a_listener;
	}

	public boolean onTouchEvent(MotionEvent a_event) {
		return mDetector.onTouchEvent(a_event);
	}

	@Override
	public boolean onFling(MotionEvent a_e1, MotionEvent a_e2, float a_velocityX, float a_velocityY) {
		if (a_e1 == null || a_e2 == null) {
			return false;
		}
		float a_xDistance = Math.abs(a_e1.getX() - a_e2.getX());
		float a_yDistance = Math.abs(a_e1.getY() - a_e2.getY());

		boolean a_result = false;
		// The longer axis decides whether the swipe is horizontal or vertical.
		if (Math.abs(a_velocityX) > mMinVelocity && a_xDistance > mMinDistance && a_xDistance > a_yDistance) {
			a_result = dispatchSwipe(a_e1.getX() > a_e2.getX() ? SWIPE_LEFT : SWIPE_RIGHT);
		} else if (Math.abs(a_velocityY) > mMinVelocity && a_yDistance > mMinDistance) {
			a_result = dispatchSwipe(a_e1.getY() > a_e2.getY() ? SWIPE_UP : SWIPE_DOWN);
		}
		return a_result;
	}

	private boolean dispatchSwipe(int a_direction) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "onSwipe - " + a_direction);
		if (mListener != null) {
			mListener.onSwipe(a_direction);
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent a_event) {
		if (mListener != null) {
			mListener.onSingleTapUp(a_event);
		}
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent a_event) {
		if (mListener != null) {
			mListener.onSingleTapConfirmed(a_event);
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent a_event) {
		if (mListener != null) {
			mListener.onDoubleTap();
		}
		return false;
	}
}
