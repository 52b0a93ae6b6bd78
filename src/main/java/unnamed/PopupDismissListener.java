/*
 * Forwards the popup dialog's dismissal to the owner's callback, which must be set before the
 * dialog closes or this throws.
 */
package unnamed;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {

    final PopupListDialog owner;
    PopupDismissListener(PopupListDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.callback.onPopupDismiss();
    }
}
