package com.qihoo360.pe.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that an animator scrolls upwards through the offsetYPercent property, starting over at the
 * top once the end of the text has passed.
 */
public class VerticalMarqueeTextView extends TextView {

	public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The offset is in percent of one line: 250 scrolls two and a half lines.
	 */
	public void setOffsetYPercent(float percent) {
		Layout layout = getLayout();
		if (layout != null && layout.getHeight() > 0) {
			scrollTo(0, (int) (percent * getLineHeight() / 100) % layout.getHeight());
		}
	}
}
