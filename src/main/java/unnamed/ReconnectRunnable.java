/*
 * Delayed retry task that calls start on its push client with the client's stored user id.
 */
package unnamed;

class ReconnectRunnable implements Runnable {
    final PushClientBase owner;

    ReconnectRunnable(PushClientBase owner) {
        this.owner = owner;
    }

    @Override
    public  void run() {
        owner.start(owner.id);
    }
}
