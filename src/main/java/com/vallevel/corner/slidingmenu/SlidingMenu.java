package com.vallevel.corner.slidingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallevel.corner.utils.Configuration;

/**
 * Holds a menu view behind a content view. Opening the menu slides the content aside, so that
 * the menu shows and the content stays visible by the behind offset at the far edge; closing
 * slides it back. While open, a tap on the visible strip of content closes the menu.
 */
public class SlidingMenu extends FrameLayout {

	private static final String TAG = "SlidingMenu - ";

	/** Menu side, for setMode. LEFT_RIGHT behaves as LEFT: no secondary menu is ever set. */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	/**
	 * Touch modes for setTouchModeAbove. Only NONE is supported, the mode the app uses: the menu
	 * opens and closes through showMenu, showContent and toggle, never by dragging the content.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final long SLIDE_DURATION = 250;

	private final FrameLayout mViewBehind;
	private final FrameLayout mViewAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_NONE;
	private int mBehindOffset = 0;
	private boolean mMenuShowing = false;

	public SlidingMenu(Context a_context) {
		super(a_context);

		mViewBehind = new FrameLayout(a_context);
		mViewBehind.setVisibility(View.INVISIBLE);
		addView(mViewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mViewAbove = new FrameLayout(a_context);
		// The content slides over the menu, so it gets the window background; otherwise the menu
		// would show through its transparent parts.
		mViewAbove.setBackground(getWindowBackground(a_context));
		addView(mViewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private static Drawable getWindowBackground(Context a_context) {
		TypedArray a_attributes = a_context.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		Drawable a_background = a_attributes.getDrawable(0);
		a_attributes.recycle();
		return a_background != null ? a_background : new android.graphics.drawable.ColorDrawable(Color.WHITE);
	}

	/**
	 * Puts the view in the content slot, replacing any previous content.
	 */
	public void setContent(View a_view) {
		mViewAbove.removeAllViews();
		mViewAbove.addView(a_view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts the view in the menu slot, replacing any previous menu.
	 */
	public void setMenu(View a_view, ViewGroup.LayoutParams a_layoutParams) {
		mViewBehind.removeAllViews();
		mViewBehind.addView(a_view, a_layoutParams);
	}

	public void setMode(int a_mode) {
		if (a_mode != LEFT && a_mode != RIGHT && a_mode != LEFT_RIGHT) {
			throw new IllegalArgumentException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		mMode = a_mode;
		updateBehindMargins();
		if (mMenuShowing) {
			mViewAbove.setTranslationX(getOpenTranslation());
		}
	}

	/**
	 * @param a_resID a dimension resource: how much of the content stays visible while the menu is
	 *            open. The menu is the width of this view minus that offset.
	 */
	public void setBehindOffsetRes(int a_resID) {
		mBehindOffset = getContext().getResources().getDimensionPixelSize(a_resID);
		updateBehindMargins();
		if (mMenuShowing) {
			mViewAbove.setTranslationX(getOpenTranslation());
		}
	}

	public void setTouchModeAbove(int a_touchMode) {
		if (a_touchMode != TOUCHMODE_MARGIN && a_touchMode != TOUCHMODE_FULLSCREEN && a_touchMode != TOUCHMODE_NONE) {
			throw new IllegalArgumentException("TouchMode must be set to either TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
		}
		mTouchModeAbove = a_touchMode;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * Opens the menu with a slide. Without a menu view there is nothing to show.
	 */
	public void showMenu() {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "showMenu");
		if (mViewBehind.getChildCount() == 0) {
			return;
		}
		mMenuShowing = true;
		mViewBehind.setVisibility(View.VISIBLE);
		slideTo(getOpenTranslation(), null);
	}

	/**
	 * Closes the menu with a slide; the menu is hidden once the content is back in place.
	 */
	public void showContent() {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "showContent");
		mMenuShowing = false;
		slideTo(0f, new Runnable() {
			@Override
			public void run() {
				if (!mMenuShowing) {
					mViewBehind.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void slideTo(float a_translationX, Runnable a_endAction) {
		mViewAbove.animate().cancel();
		// Before the first layout the width is unknown; onSizeChanged places the content then.
		if (getWidth() == 0 || mViewAbove.getTranslationX() == a_translationX) {
			mViewAbove.setTranslationX(a_translationX);
			if (a_endAction != null) {
				a_endAction.run();
			}
			return;
		}
		mViewAbove.animate().translationX(a_translationX).setDuration(SLIDE_DURATION).withEndAction(a_endAction).start();
	}

	/**
	 * Content offset with the menu open: the width minus the behind offset, towards the side away
	 * from the menu. For example a 1080 px wide menu host with a 200 px offset moves the content
	 * 880 px to the right in LEFT mode.
	 */
	private float getOpenTranslation() {
		int a_distance = Math.max(0, getWidth() - mBehindOffset);
		return mMode == RIGHT ? -a_distance : a_distance;
	}

	private void updateBehindMargins() {
		LayoutParams a_params = (LayoutParams) mViewBehind.getLayoutParams();
		a_params.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
		a_params.rightMargin = mMode == RIGHT ? 0 : mBehindOffset;
		mViewBehind.setLayoutParams(a_params);
	}

	@Override
	protected void onSizeChanged(int a_width, int a_height, int a_oldWidth, int a_oldHeight) {
		super.onSizeChanged(a_width, a_height, a_oldWidth, a_oldHeight);
		mViewAbove.animate().cancel();
		mViewAbove.setTranslationX(mMenuShowing ? getOpenTranslation() : 0f);
		if (!mMenuShowing) {
			mViewBehind.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * While the menu is open, touches on the visible strip of content are taken here, so the
	 * content does not react to them; see onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent a_event) {
		if (mMenuShowing && isOnContent(a_event)) {
			return true;
		}
		return super.onInterceptTouchEvent(a_event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent a_event) {
		if (mMenuShowing) {
			if (a_event.getActionMasked() == MotionEvent.ACTION_UP && isOnContent(a_event)) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(a_event);
	}

	private boolean isOnContent(MotionEvent a_event) {
		float a_contentLeft = mViewAbove.getLeft() + mViewAbove.getTranslationX();
		float a_x = a_event.getX();
		return a_x >= a_contentLeft && a_x < a_contentLeft + mViewAbove.getWidth();
	}
}
