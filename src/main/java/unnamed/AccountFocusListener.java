/*
 * Watches focus on a QAccountEditText; when focus arrives, the clear button is shown only if the
 * input already holds text.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.v.QAccountEditText;

// on focus change listener, show/hide clear button
public class AccountFocusListener implements View.OnFocusChangeListener {
    final QAccountEditText text;

    public AccountFocusListener(QAccountEditText text) {
        this.text = text;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so the button keeps whatever visibility it had before.
        if (hasFocus) {
            String val = QAccountEditText.getInputView(text).getText().toString();
            QAccountEditText.getClearButton(text).setVisibility(val.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
