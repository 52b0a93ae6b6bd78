/*
 * Diagnostic item for a slow phone, always valid through the inherited default.
 */
package unnamed;

class LagProblem extends DiagnosticItem {
	
	@Override
	public String getQuery() {
		return "手机卡慢";
	}
	
	@Override
	public String getDescription() {
		return "手机卡慢";
	}
}
