/*
 * On each text change, toggles the delete-number button of a RegisterDownSmsView. The button is
 * shown while the field has text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/**
 * Shows the down-SMS register page's delete-number button while the number field has text.
 */
public class TelTextWatcher implements TextWatcher {
    final RegisterDownSmsView view;

    public TelTextWatcher(RegisterDownSmsView view) {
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
        // GONE rather than INVISIBLE, so the button takes no space while the field is empty.
        RegisterDownSmsView.deleteTelButtonOf(view).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
