/*
 * Keeps the delete-number button on RegisterDownSmsView in step with the phone field. Only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterDownSmsView;

/**
 * Shows the built-in SMS register page's delete-number button while the phone number field has
 * text.
 */
public class DownSmsPhoneWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    public DownSmsPhoneWatcher(RegisterDownSmsView view) {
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
        RegisterDownSmsView.getDeleteTelButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
