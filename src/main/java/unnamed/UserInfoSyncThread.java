/*
 * Runs fetchUserProfile on its own thread, using the qid that is current when the thread starts
 * running, not when it was created.
 */
package unnamed;

class UserInfoSyncThread extends Thread {
    final AccountManager manager;
    final QuestionApi syncTask;

    UserInfoSyncThread(AccountManager manager, QuestionApi syncTask) {
        this.manager = manager;
        this.syncTask = syncTask;
    }

    @Override
    public void run() {
        String qid = manager.currentUser.getQid();
        syncTask.fetchUserProfile(qid);
    }
}
