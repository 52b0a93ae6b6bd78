package com.qihoo360.pe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AnswerListView extends ListView {

	public AnswerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the list take as much height as it needs so that all items are shown.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// leave them intact.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
