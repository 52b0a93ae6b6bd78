package unnamed;

import com.qihoo360.pe.entity.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestionSerializer implements
		ObjectLoader<SearchSuggestion, TReader> {

	@Override
	public void fill(SearchSuggestion ins, TReader parser) {
		if (ins == null || parser == null)
			return;

		ins.setQuery(parser.getString("query", ins.getQuery()));
		ins.setSuggList((ArrayList<String>) parser.getStringList("sugg"));
	}

	@Override
	public void fillList(List<SearchSuggestion> ins, TReader parser) {
	}
}
