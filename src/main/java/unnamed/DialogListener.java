package unnamed;

import android.app.Dialog;

/**
 * Told when the user cancels a progress dialog of an account page.
 */
public interface DialogListener {
    void onDialogAction(Dialog dialog);
}
