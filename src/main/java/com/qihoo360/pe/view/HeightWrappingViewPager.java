package com.qihoo360.pe.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class HeightWrappingViewPager extends ViewPager {

	private static final String TAG = HeightWrappingViewPager.class
			.getSimpleName();

	public HeightWrappingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass gives the measured width and a fallback height for when there is no
		// child.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// Unspecified means that the ViewPager is in a ScrollView WRAP_CONTENT.
		boolean wrapHeight = (mode == MeasureSpec.UNSPECIFIED);

		if (wrapHeight) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY);

			// Use the first child's height as our height.
			int childHeight = height;
			final int childCount = getChildCount();
			// With no children the height from the first pass is kept.
			if (childCount > 0) {
				View child = getChildAt(0);
				// Only the first child is measured, with no height limit, and every
				// page then gets that height.
				child.measure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				childHeight = child.getMeasuredHeight();
			}

			// Re-measure the measurement spec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight,
					MeasureSpec.EXACTLY);

			// A second pass with EXACTLY specs makes the pager and its pages take the child's
			// height.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
