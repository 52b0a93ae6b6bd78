/*
 * Only afterTextChanged does any work and the other two callbacks are empty, so the button follows
 * the finished text after every edit, paste or clear.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * Shows the built-in e-mail register page's delete-captcha button while the captcha field has
 * text.
 */
public class EmailCaptchaWatcher implements TextWatcher {
    final RegisterEmailView view;

    public EmailCaptchaWatcher(RegisterEmailView view) {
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
        // GONE rather than INVISIBLE, so an empty field also gives up the button's layout space;
        // e.g. clearing to length 0 hides it.
        RegisterEmailView.getDeleteCaptchaButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
