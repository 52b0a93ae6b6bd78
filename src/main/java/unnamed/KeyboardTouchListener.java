/*
 * Hides the soft keyboard for the chat input on any touch; returning false lets the view still
 * handle the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;
    KeyboardTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiUtils.hideKeyboard(fragment.mContext, fragment.inputEdit);
        return false;
    }
}
