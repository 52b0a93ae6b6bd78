/*
 * Three content URIs on one provider authority, differing only in their last path segment.
 */
package unnamed;

import android.net.Uri;

public class ProviderUris {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.pe.providers.sessionsProvider/items");
	public static final Uri ITEM_URI = Uri
			.parse("content://com.pe.providers.sessionsProvider/item");
	public static final Uri POS_URI = Uri.parse("content://com.pe.providers.sessionsProvider/pos");
}
