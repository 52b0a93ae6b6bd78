/*
 * Watches the login page's password field and toggles its delete button after each edit; only
 * afterTextChanged acts, and the before and during callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

/**
 * Shows the login page's delete-password button while the password field has text.
 */
public class PasswordWatcher implements TextWatcher {
    final LoginView view;

    public PasswordWatcher(LoginView view) {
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
        // Any length above zero gives VISIBLE; an empty field gives GONE, so the button frees its
        // layout space.
        LoginView.getDeletePasswordButton(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
