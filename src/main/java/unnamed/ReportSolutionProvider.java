/*
 * Background task for the crash report screen. It sends a GET request with the given parameters to
 * a fixed solution address through the HTTP helper. It returns no business result and does nothing
 * on completion.
 */
package unnamed;

import com.qihoo360.pe.ui.CrashReportActivity;

public class ReportSolutionProvider implements TaskCallback {
	final CrashReportActivity activity;
	final HttpClientHelper loader;
	final RequestParams callback;

	public ReportSolutionProvider(CrashReportActivity activity,
			HttpClientHelper loader, RequestParams callback) {
		this.activity = activity;
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public BusinessResult compute() {
		loader.getWithParams("http://logs.example/sns/mobile_url_solution.html", callback);
		return null;
	}

	@Override
	public void onResult(BusinessResult result) {

	}

}
