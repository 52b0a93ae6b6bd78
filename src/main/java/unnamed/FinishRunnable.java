/*
 * Wraps a call to task.onFinish() in a Runnable.
 */
package unnamed;

class FinishRunnable implements Runnable {
    final ConfirmDialog task;

    FinishRunnable(ConfirmDialog task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onFinish();
    }
}
