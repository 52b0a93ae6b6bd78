/*
 * Stand-in for android-viewbadger's BadgeView (not served by Maven Central): a small text badge
 * added to its target layout, hidden at first.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setVisibility(View.GONE);
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this);
        }
    }

    /**
     * The corner the badge sits in; the stand-in keeps the target layout's default place.
     */
    public void setBadgePosition(int position) {
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
