/*
 * A Gallery that draws items near its horizontal centre raised a little, so the middle item stands
 * above its neighbours. dispatchDraw builds a table of vertical shifts the first time it draws
 * with children present, and drawChild reads from that table for each child. onSizeChanged clears
 * the table's size so the next draw rebuilds it. Construction applies the same fixed settings as a
 * plain selection gallery.
 */
package com.vallevel.corner.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class Selection_Gallery extends Gallery 
{
	private static final int THRESHOLD_VELOCITY = 200;
    
	/**
	 * Vertical offset in pixels, indexed by a child's distance from the gallery centre; its length
	 * equals mSelectionZone.
	 */
	private float[] mItemShift;
    /**
     * Zero means the table has not been built yet; children at or beyond this distance are drawn
     * without a shift.
     */
    private int mSelectionZone;
	
    int selecteditem = 0;
    long selectedid = 0;
    
    public Selection_Gallery(Context context) {
		super(context);
		setProps();
	}

	public Selection_Gallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProps();
	}

	public Selection_Gallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setProps();
	}

	@Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // This is (W - L - R) / 2, the distance between the gallery centre and the child's centre.
        // With W=600, L=400, R=500 it gives -150, so the distance is 150.
        int halfGalleryWidthMinusChildWidth =
                (getWidth() - child.getLeft() - child.getRight()) >> 1;
        int halfDistance = halfGalleryWidthMinusChildWidth < 0 ?
                -halfGalleryWidthMinusChildWidth :
                halfGalleryWidthMinusChildWidth;

        // If mSelectionZone is still 0, every distance fails this test, so all children draw
        // without a shift.
        if (halfDistance >= mSelectionZone) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // Save and restore keep the translation on this child only, so the other children are not
        // shifted.
        int saveCount = canvas.save();
        // Safe to index, since halfDistance is at least 0 and below mSelectionZone, the table
        // length.
        float yShift = mItemShift[halfDistance];

        canvas.translate(0, yShift);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Built only once children exist and have a width; a first child of width 0 leaves the
        // zone at 0, and the build is tried again on the next draw.
        if (mSelectionZone <= 0 && getChildCount() > 0) {
            // Integer math: a first child 100 px wide gives a zone of 600/5 = 120 px.
            mSelectionZone = getChildAt(0).getWidth() * 6/5;
            mItemShift = new float[mSelectionZone];

            int dimen = mSelectionZone;
            
            // Each entry is -10·cos(idx·π/(2·zone)). At idx 0 it is -10, a 10 px lift, and it
            // nears 0 at the zone edge. With a zone of 120, idx 60 gives about -7.07.
            double radius = -(10);
            double degree = Math.PI  /  (dimen << 1);
            double curValue = 0;

            for (int idx = 0; idx < dimen; ++idx) {
                mItemShift[idx] = (float) ( radius  * Math.cos(curValue));
                curValue += degree;
            }
        }
        super.dispatchDraw(canvas);
    }

	/**
	 * Same settings as Custom_Gallery: no long clicks, fully opaque side items, selection
	 * callbacks only after a fling, and no static transformations.
	 */
	private void setProps() 
	{
		setLongClickable(false);
		setUnselectedAlpha(1);
		setCallbackDuringFling(false);
		setStaticTransformationsEnabled(false);
	}

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zeroing the zone makes the next dispatchDraw rebuild the shift table from the new child
        // width.
        mSelectionZone = 0;
    }
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		getOnItemSelectedListener();
		return super.onFling(e1, e2, velocityX, velocityY);
	}	
}
