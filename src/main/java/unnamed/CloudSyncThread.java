/*
 * Runs QuestionApi.fetchUserScore on its own thread with the string startCloudSync passed in: on
 * logout, the removed account's qid or "".
 */
package unnamed;

class CloudSyncThread extends Thread {
    final AccountManager manager;
    final QuestionApi syncTask;
    final String command;

    CloudSyncThread(AccountManager manager, QuestionApi syncTask, String command) {
        this.manager = manager;
        this.syncTask = syncTask;
        this.command = command;
    }

    @Override
    public void run() {
        syncTask.fetchUserScore(command);
    }
}
