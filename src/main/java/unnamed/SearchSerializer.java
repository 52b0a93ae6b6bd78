/*
 * Copies searchHtmlSrc from the reader's nested search object into a Search; the list form does
 * nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.Search;

import java.util.List;

class SearchSerializer implements ObjectLoader<Search, JsonReader> {

	@Override
	public void load(Search ins, JsonReader tr) {
		// tr must be non-null, because it is used before the checks.
		JsonReader root = tr.getObject("search");
		if (root == null || ins == null)
			return;

		ins.setSearchHtmlSrc(root.getString("searchHtmlSrc",
				ins.getSearchHtmlSrc()));
	}

	@Override
	public void load(List<Search> ins, JsonReader tr) {
	}
}
