/*
 * Starts a CS auth request: each call to request builds a CSAuthRequestData from the context,
 * config and string argument and runs a new asynchronous CSAuthTask. Calls are not queued or
 * merged.
 */
package unnamed;

import android.content.Context;

public class CSAuthRequester {

	protected static final boolean DEBUG = LogConfig.DEBUG;

	private final Context mContext;

	private final AppConfig config;

	/**
	 * Package-private so the task can read it when reporting results; may be null, and the task
	 * checks for that before each callback.
	 */
	final CSAuthListener listener;

	public CSAuthRequester(Context context, AppConfig config, CSAuthListener listener) {
		super();
		mContext = context;
		this.config = config;
		this.listener = listener;
	}

	public void request(String s) {
		RequestData data = new CSAuthRequestData(mContext, config, s);
		new CSAuthTask(this, mContext, data).execute();
	}
}
