/*
 * Runnable that, when run, deletes the owner's downloaded APK file.
 */
package unnamed;

class CallbackRunnable implements Runnable {

    final UpdateManager owner;

    CallbackRunnable(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.deleteApk();
    }
}
