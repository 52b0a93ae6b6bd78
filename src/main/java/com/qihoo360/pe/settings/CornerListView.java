/*
 * Swaps the list selector on each touch-down so the pressed highlight takes the corner shape of
 * the touched row: rounded top for the first row, rounded bottom for the last, fully rounded for a
 * lone row, plain for inner rows.
 */
package com.qihoo360.pe.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.qihoo360.pe.R;

/**
 * 自定义ListView
 */
public class CornerListView extends ListView {
    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // pointToPosition yields -1 when the touch falls outside any row, and the current
                // selector is then kept.
                int itemnum = pointToPosition(x, y);
                if (itemnum == -1) {
                    break;
                }

                //判断是否为单一圆角背景
                if (itemnum == 0) {
                    // With three rows, row 0 gets the top shape, row 1 the plain shape and row 2
                    // the bottom shape; a single row is both first and last and gets the fully
                    // rounded shape.
                    if (itemnum == (getAdapter().getCount() - 1)) {
                        setSelector(R.drawable.app_list_corner_round);
                    } else {
                        setSelector(R.drawable.app_list_corner_round_top);
                    }
                } else if (itemnum == (getAdapter().getCount()- 1)) {
                    setSelector(R.drawable.app_list_corner_round_bottom);
                } else {
                    setSelector(R.drawable.app_list_corner_shape);
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
