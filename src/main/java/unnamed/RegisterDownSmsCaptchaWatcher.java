/*
 * Text watcher that shows the captcha view's delete button while the captcha field holds any text
 * and hides it when the field is empty. Only afterTextChanged does any work.
 */
package unnamed;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class RegisterDownSmsCaptchaWatcher implements TextWatcher {
    final RegisterDownSmsCaptchaView view;

    public RegisterDownSmsCaptchaWatcher(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // Reads the field's current text rather than s. Setting GONE also removes the button from
        // the layout, not just from sight.
        if (RegisterDownSmsCaptchaView.captchaTextOf(this.view).getText().toString().length() > 0) {
            RegisterDownSmsCaptchaView.deleteButtonOf(this.view).setVisibility(View.VISIBLE);
        } else {
            RegisterDownSmsCaptchaView.deleteButtonOf(this.view).setVisibility(View.GONE);
        }
    }
}
