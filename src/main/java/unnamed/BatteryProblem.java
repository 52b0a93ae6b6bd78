/*
 * Battery diagnostic item with the same query and description text, always valid through the
 * inherited default.
 */
package unnamed;

class BatteryProblem extends DiagnosticItem {

	@Override
	public String getQuery() {
		return "电池不耐用";
	}
	
	@Override
	public String getDescription() {
		return "电池不耐用";
	}
}
