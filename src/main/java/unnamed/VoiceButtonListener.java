/*
 * Handles the chat's voice button: a long press vibrates, counts the press and opens the voice
 * dialog when a network is present on API 9 or later, while touch down and up switch the button's
 * text, background and pager touch handling. Releasing also broadcasts action.voiceFinish.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

class VoiceButtonListener implements View.OnLongClickListener, View.OnTouchListener {
    final ChatFragment fragment;
    VoiceButtonListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Both handlers act only for the view with this resource id; long presses elsewhere are
        // still reported as consumed.
        if (v.getId() == 2131034194) {
            LogStatistics.incrementCount("0105", fragment.mContext);
            ((Vibrator) fragment.mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
            if (NetworkUtil.isNetworkAvailable(fragment.mContext)) {
                // Older systems get a toast instead of the voice dialog.
                if (Build.VERSION.SDK_INT >= 9) {
                    fragment.showVoiceDialog();
                } else {
                    UiUtils.showToast(fragment.mContext, "\u5f88\u62b1\u6b49\uff0candroid 2.2\u7cfb\u7edf\u6682\u4e0d\u652f\u6301\u8bed\u97f3\uff0c\u8bf7\u5347\u7ea7\u52302.2 \u7248\u672c\u4ee5\u4e0a\uff01");
                }
            } else {
                UiUtils.showToast(fragment.mContext, "\u6ca1\u6709\u68c0\u67e5\u5230\u7f51\u7edc");
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == 2131034194) {
            // Action 1 is ACTION_UP and 0 is ACTION_DOWN: down blocks pager swiping while the
            // button is held, up restores it and resets the button.
            if (event.getAction() == 1) {
                fragment.enablePagerTouch();
                fragment.micButton.setText(2131165344);
                fragment.micButton.setBackgroundResource(2130837764);
                Intent finishIntent = new Intent();
                finishIntent.setAction("action.voiceFinish");
                fragment.mContext.sendBroadcast(finishIntent);
            }
            if (event.getAction() == 0) {
                fragment.disablePagerTouch();
                fragment.micButton.setText(2131165345);
                fragment.micButton.setBackgroundResource(2130837765);
            }
        }
        // Returning false lets the view's own touch handling, and so long-click detection, still
        // see the events.
        return false;
    }
}
