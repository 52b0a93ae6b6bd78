/*
 * Watches the chat input: on each change it updates the remaining-characters counter, trims text
 * over 50 characters, and otherwise may schedule a suggestion request for the typed text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class InputLimitWatcher implements TextWatcher {
    private final int maxLength;
    final ChatFragment fragment;
    InputLimitWatcher(ChatFragment fragment) {
        this.fragment = fragment;
        maxLength = 50;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is 50 minus the current length, so pasting 53 characters shows -3 until the
        // trim below re-sets the text and this runs again showing 0.
        fragment.titleView.setText("\u8fd8\u80fd\u8f93\u5165" + (50 - s.length()) + "\u5b57\u7b26");
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionEnd = fragment.inputEdit.getSelectionEnd();
        // Over 50 characters, the text is cut to its first 50.
        if (s.length() > 50) {
            UiUtils.showToast(fragment.mContext, "\u4f60\u8f93\u5165\u7684\u5b57\u6570\u5df2\u7ecf\u8d85\u8fc7\u4e86\u9650\u5236\uff01");
            CharSequence limitedStr = s.subSequence(0, 50);
            // This setText re-enters afterTextChanged with 50 characters, so that pass skips the
            // suggestion request.
            fragment.inputEdit.setText(limitedStr);
            // The caret stays put unless it lay past the cut; a caret at 53 in a 53-character text
            // moves to 50.
            fragment.inputEdit.setSelection(selectionEnd >= limitedStr.length() ? limitedStr.length() : selectionEnd);
            return;
        }
        String keyWords = s.toString();
        if (fragment.suggestionPanel.isShowing()) {
            fragment.suggestionPanel.dismiss();
        }
        // Only texts of 2 to 14 characters request suggestions; others just leave the panel
        // closed.
        if ((keyWords.length() <= 1) || (keyWords.length() >= 15)) {
            return;
        }
        fragment.scheduleSuggestRequest(s.toString());
    }
}
