/*
 * Rebuilds its children from the adapter when setAdapter is called and whenever the adapter
 * reports a change. onMeasure and onLayout then walk the children with the same wrapping rule, so
 * the rows they compute stay in step. Both skip GONE children.
 */
package com.qihoo360.pe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows the views of its adapter as tags, left to right, starting a new row when the next tag does
 * not fit the width.
 */
public class TagFlowLayout extends ViewGroup {

	/**
	 * Read by fillViews; the observer is registered only on an adapter passed to setAdapter.
	 */
	private ListAdapter adapter;
	/** Gap between tags in a row and between rows. */
	private final int spacing;

	/**
	 * Rebuilds all children on every change notification. No view is reused, since fillViews
	 * passes null as convertView.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}
	};

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp in pixels, truncated by the cast: 16 px at density 2.0, 12 px at 1.5.
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Moves the observer from the old adapter to the new one, so later changes in the old adapter
	 * no longer rebuild this layout.
	 */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fillViews();
	}

	/**
	 * Child index i matches adapter position i, because views are added in position order.
	 */
	private void fillViews() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Content width; with UNSPECIFIED no row ever wraps.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// Wraps only when the row already holds a tag, so a tag wider than maxWidth gets a row
			// to itself. With maxWidth 300 and spacing 16, tags 120 and 150 share a row (136 + 150
			// = 286), and a third tag of 50 wraps (302 + 50 > 300).
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			// x has no trailing spacing yet here, so width is the right edge of the widest row.
			width = Math.max(width, x + child.getMeasuredWidth());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The last row's height is added here; earlier rows were added, each with one spacing, at
		// their wrap.
		height += rowHeight;
		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge of the content area in this view's own coordinates. The wrap test matches
		// onMeasure's, shifted by paddingLeft.
		int right = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			// Every child in a row starts at the same y, so shorter tags are top-aligned.
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
			x += w + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
