/*
 * Handles a click in the long-press menu: choosing the first entry copies the held text to the
 * clipboard, using the owning adapter's context.
 */
package unnamed;

import android.content.DialogInterface;

class CopyDialogListener implements DialogInterface.OnClickListener {
    final CopyLongClickListener listener;
    final String text;

    CopyDialogListener(CopyLongClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            UiUtils.copyToClipboard(listener.adapter.mContext, text);
        }
    }
}
