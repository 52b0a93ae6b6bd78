/*
 * When the user confirms, deletes the session at a saved list position from the provider and then
 * from the visible list.
 */
package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;

class DeleteSessionCallback implements ConfirmListener {
    final AskSessionFragment fragment;
    final int position;

    DeleteSessionCallback(AskSessionFragment f, int p) {
        fragment = f;
        position = p;
    }

    public void onConfirm() {
        if (fragment.sessionList != null) {
            // The provider row is deleted before the list entry is removed. Any exception, such as
            // a position that is no longer in range, is swallowed, and refreshUi still runs.
            try {
                long aid = ((AskSessionInfo)fragment.sessionList.get(position)).getAnswerId();
                fragment.deleteSession(aid);
                fragment.sessionList.remove(position);
            } catch (Exception e) {
            }
            fragment.refreshUi();
        }
    }

    public void onCancel() {
    }
}
