/*
 * Keeps the code field's delete button on RegisterDownSmsCaptchaView in step with the field. Only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * Shows the built-in SMS code page's delete button while the code field has text.
 */
public class DownSmsCaptchaTextWatcher implements TextWatcher {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaTextWatcher(RegisterDownSmsCaptchaView view) {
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
        // Visibility follows the whole text length after each edit, so going from 1 character to 0
        // hides the button with GONE.
        RegisterDownSmsCaptchaView.getDeleteButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
