/*
 * Fills a SearchSuggestion from the reader's top level, taking the query string and the sugg
 * string list.
 */
package unnamed;

import com.qihoo360.pe.entity.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestionSerializer implements
		ObjectLoader<SearchSuggestion, JsonReader> {

	@Override
	public void load(SearchSuggestion ins, JsonReader parser) {
		if (ins == null || parser == null)
			return;

		ins.setQuery(parser.getString("query", ins.getQuery()));
		// The cast needs getStringList to return an ArrayList or null; any other List type throws
		// ClassCastException.
		ins.setSuggList((ArrayList<String>) parser.getStringList("sugg"));
	}

	@Override
	public void load(List<SearchSuggestion> ins, JsonReader parser) {
	}
}
