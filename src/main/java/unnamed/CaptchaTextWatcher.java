/*
 * Only afterTextChanged acts, reading the whole text after each edit; the other two TextWatcher
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

/**
 * Shows the find-password code page's delete button while the code field has text.
 */
public class CaptchaTextWatcher implements TextWatcher {
    final FindPwdByMobileCaptchaView view;

    public CaptchaTextWatcher(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, whether typed or set from code. For example, length 0 gives GONE
        // and length 1 gives VISIBLE.
        FindPwdByMobileCaptchaView.deleteButtonOf(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
