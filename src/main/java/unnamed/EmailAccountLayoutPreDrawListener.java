package unnamed;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * Once the account row of the built-in e-mail register page is measured, sizes the account
 * field's drop-down to it and stops listening.
 */
public class EmailAccountLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RegisterEmailView view;
    final RelativeLayout layout;

    public EmailAccountLayoutPreDrawListener(RegisterEmailView view, RelativeLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        if (layout.getMeasuredWidth() != 0) {
            RegisterEmailView.getAccountText(view).setDropDownWidth(layout.getMeasuredWidth());
            RegisterEmailView.getAccountText(view).setDropDownHeight(
                    (int) view.getResources().getDimension(DimenRes.qihoo_accounts_autocompletetext_dropdown_height));
            layout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
