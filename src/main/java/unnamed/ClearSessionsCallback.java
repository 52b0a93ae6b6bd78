/*
 * When the user confirms, empties the visible session list, deletes every provider row and
 * redraws; cancelling does nothing.
 */
package unnamed;

class ClearSessionsCallback implements ConfirmListener {
    final AskSessionFragment fragment;

    ClearSessionsCallback(AskSessionFragment f) {
        fragment = f;
    }

    public void onConfirm() {
        if (fragment.sessionList != null) {
            fragment.sessionList.clear();
            fragment.deleteAllSessions();
            fragment.refreshUi();
        }
    }

    public void onCancel() {
    }
}
