/*
 * Declares a single run callback with no arguments and no result.
 */
package unnamed;

	public interface Action {
		public void run();
	}
