package unnamed;

/**
 * Always offered; its query and description are the same text.
 */
class ConnectionProblem extends DiagnosticItem {

	@Override
	public String getQuery() {
		return "手机连不上电脑";
	}

	@Override
	public String getDescription() {
		return "手机连不上电脑";
	}
}
