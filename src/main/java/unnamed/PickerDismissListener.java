/*
 * Forwards the picker dialog's dismissal to the picker's callback.
 */
package unnamed;

import android.content.DialogInterface;

class PickerDismissListener implements DialogInterface.OnDismissListener {
    final TwoLevelPickerDialog picker;

    PickerDismissListener(TwoLevelPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // listener is null until setListener is called, so it must be set before the dialog can be
        // dismissed.
        this.picker.listener.onDismissed();
    }
}
