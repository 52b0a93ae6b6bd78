/*
 * Watches the password field and sets the page's delete-password button after every edit. The two
 * earlier callbacks stay empty because only the final text matters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * Shows the built-in up-SMS register page's delete-password button while the password field has
 * text.
 */
public class UpSmsPasswordWatcher implements TextWatcher {
    final RegisterUpSmsView view;

    public UpSmsPasswordWatcher(RegisterUpSmsView view) {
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
        // Empty text hides the button with GONE, so it takes no space; one character or more shows
        // it.
        RegisterUpSmsView.getDeletePasswordButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
