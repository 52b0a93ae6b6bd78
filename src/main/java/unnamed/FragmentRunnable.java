/*
 * Runnable that asks the chat fragment to show its unread popup when run.
 */
package unnamed;

class FragmentRunnable implements Runnable {
    final ChatFragment fragment;

    FragmentRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUnreadPopup();
    }
}
