/*
 * Sizes the account field's drop-down to a layout's width once that layout has been measured. It
 * then unregisters itself, so the sizing happens only once.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailDropDownPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RegisterEmailView view;
    final RelativeLayout layout;

    public EmailDropDownPreDrawListener(RegisterEmailView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Before the first layout pass the measured width is 0, so the listener stays registered
        // and tries again before the next draw.
        if (this.layout.getMeasuredWidth() != 0) {
            RegisterEmailView.getAccountEdit(this.view).setDropDownWidth(this.layout.getMeasuredWidth());
            RegisterEmailView.getAccountEdit(this.view).setDropDownHeight((int) this.view.getResources().getDimension(DimenRes.qihoo_accounts_autocompletetext_dropdown_height));
            this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true always lets the current draw go ahead.
        return true;
    }
}
