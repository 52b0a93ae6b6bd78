package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's queue of text requests (PhoneExpertApp.getSharedHelper()): one worker thread runs them
 * in order.
 */
public class RequestQueue {
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public void enqueue(TextRequest request) {
		worker.execute(request);
	}
}
