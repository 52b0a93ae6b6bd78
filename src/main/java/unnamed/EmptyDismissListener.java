/*
 * Dialog dismiss listener for AskNewActivity that does nothing when the dialog closes; the stored
 * activity is never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.pe.ui.AskNewActivity;

public class EmptyDismissListener implements DialogInterface.OnDismissListener
{
    final AskNewActivity activity;

    public EmptyDismissListener(AskNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // no action
    }
}
