/*
 * Base for diagnostic problems: it supplies query and description texts, and isValid, which
 * subclasses override to filter themselves out.
 */
package unnamed;

public abstract class DiagnosticItem {
	protected static final String TAG = DiagnosticItem.class.getSimpleName();
	
	public abstract String getQuery();
	
	public abstract String getDescription();
	
	public boolean isValid() {
		return true;
	}
}
