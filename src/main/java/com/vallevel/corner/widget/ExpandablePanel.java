package com.vallevel.corner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

/**
 * Collapsible panel: tapping the handle shows or hides the content below it, then tells the
 * OnExpandListener. The handle is the child holding collapse_expand_image, and the content is the
 * child after it. The panel starts in the state the layout gives the content.
 */
public class ExpandablePanel extends LinearLayout {

	private static final String TAG = "ExpandablePanel - ";

	private View mHandle;
	private View mContent;
	private boolean mExpanded = false;
	private OnExpandListener mListener;

	public interface OnExpandListener {
		void onExpand(View handle, View content);

		void onCollapse(View handle, View content);
	}

	public ExpandablePanel(Context a_context) {
		this(a_context, null);
	}

	public ExpandablePanel(Context a_context, AttributeSet a_attrs) {
		super(a_context, a_attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		for (int i = 0; i < getChildCount() - 1 && mHandle == null; i++) {
			if (getChildAt(i).findViewById(R.id.collapse_expand_image) != null) {
				mHandle = getChildAt(i);
				mContent = getChildAt(i + 1);
			}
		}
		if (mHandle == null) {
			throw new IllegalArgumentException("ExpandablePanel needs a handle child holding collapse_expand_image, followed by a content child");
		}

		mExpanded = mContent.getVisibility() == View.VISIBLE;
		mHandle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View a_view) {
				toggle();
			}
		});
	}

	public void setOnExpandListener(OnExpandListener a_listener) {
		mListener = a_listener;
	}

	private void toggle() {
		mExpanded = !mExpanded;
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "toggle - expanded " + mExpanded);
		mContent.setVisibility(mExpanded ? View.VISIBLE : View.GONE);
		if (mListener != null) {
			if (mExpanded) {
				mListener.onExpand(mHandle, mContent);
			} else {
				mListener.onCollapse(mHandle, mContent);
			}
		}
	}
}
