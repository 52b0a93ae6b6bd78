/*
 * Runs one query off the main thread: doInBackground delegates to doQuery, which passes the stored
 * query string to the engine's registerPush and returns the resulting BusinessResult.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo360.pe.ui.WebSearchMoreActivity;

public class SearchQueryTask extends AsyncTask<Void, Integer, BusinessResult> {
	final WebSearchMoreActivity activity;
	final AskApi engine;
	final String query;

	public SearchQueryTask(WebSearchMoreActivity activity, AskApi engine,
			String query) {
		super();
		this.activity = activity;
		this.engine = engine;
		this.query = query;
	}

	@Override
	protected BusinessResult doInBackground(Void... params) {
		return doQuery(params);
	}

	protected BusinessResult doQuery(Void... params) {
		return engine.registerPush(query);
	}
}
