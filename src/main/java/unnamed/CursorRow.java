/*
 * Holds a uri and a name for one row, plus its owning CursorRowCache.
 */
package unnamed;

import android.net.Uri;

public class CursorRow {
	final CursorRowCache owner;

	public Uri uri;
	public String name;

	public CursorRow(CursorRowCache cache) {
		this.owner = cache;
	}
}
