package unnamed;

/**
 * Account-list changes as broadcast by the account service: reason 1 added, 2 removed, 3 updated,
 * 4 user data, with the changed account's hashCode (0 when several went at once).
 */
public interface AccountsChangeListener {
	void onAccountsChanged(int reason, int accountHash);

	void onSyncDelay(long timestampMs);
}
