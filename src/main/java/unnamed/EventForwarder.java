/*
 * Adapts the EventListener callback to AccountService by passing each event code and package name
 * straight to dispatchEvent.
 */
package unnamed;

class EventForwarder implements EventListener {
    final AccountService owner;

    EventForwarder(AccountService _owner) {
        owner = _owner;
    }

    @Override
    public void onEvent(final int event, String packageName) {
        owner.dispatchEvent(event, packageName);
    }
}
