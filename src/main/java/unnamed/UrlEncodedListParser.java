/*
 * Base for parsers whose input is a list of URL-encoded strings. parseAll decodes each one as
 * UTF-8 and lets the subclass append zero or more items to a single result list.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class UrlEncodedListParser<T> {

	private static final String TAG = UrlEncodedListParser.class
			.getSimpleName();
	protected List<String> encodedItems = new ArrayList<String>();

	public UrlEncodedListParser(List<String> encodedItems) {
		this.encodedItems = encodedItems;
	}

	protected abstract void parseItem(List<T> items, String value);

	private String urlDecode(String src) {
		try {
			// URLDecoder also turns '+' into a space, so "a+b%3D1" becomes "a b=1".
			return URLDecoder.decode(src, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On any decode failure, the raw text is passed on to parseItem unchanged.
			return src;
		} catch (IllegalArgumentException e) {
			// So is text with a malformed escape, e.g. a bare "%".
			return src;
		}
	}

	public List<T> parseAll() {
		List<T> result = new ArrayList<T>();
		for (String encodedItem : encodedItems) {
			String value = urlDecode(encodedItem);
			parseItem(result, value);
		}
		return result;
	}

}
