package unnamed;

/**
 * Connection events of QihooAccountManager, delivered on the looper it was given. The error code
 * is 20013 (bind failed or client rejected), 20014 (no service interface) or 20022 (client
 * registration failed).
 */
public interface ServiceListener {
	void onServiceConnected();

	void onServiceDisconnected();

	void onServiceError(int errorCode);
}
