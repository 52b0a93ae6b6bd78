package unnamed;

/**
 * Outcome of one text request.
 */
public interface ResponseCallback {
	void onSuccess(String text);

	void onFailure(ErrorBase error);
}
