/*
 * Watches the find-password page's number field and toggles its delete button after each edit;
 * only afterTextChanged acts, and the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

/**
 * Shows the find-password page's delete-number button while the number field has text.
 */
public class PhoneTextWatcher implements TextWatcher {
    final FindPwdByMobileView view;

    public PhoneTextWatcher(FindPwdByMobileView view) {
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
        // One character or more gives VISIBLE; an empty field gives GONE, so the button takes no
        // layout space.
        FindPwdByMobileView.deleteButtonOf(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
