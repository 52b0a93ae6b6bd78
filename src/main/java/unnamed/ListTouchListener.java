/*
 * On any touch of the message list, jumps to the third-from-last message and shows the keyboard;
 * with fewer than three messages the jump is skipped.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    ListTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.messageList.getCount() - 3 >= 0) {
            fragment.messageList.setSelection(fragment.messageList.getCount() - 3);
        }
        UiUtils.showKeyboard(fragment.mContext, fragment.inputEdit);
        return false;
    }
}
