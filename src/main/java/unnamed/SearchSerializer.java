package unnamed;

import com.qihoo360.pe.entity.Search;

import java.util.List;

class SearchSerializer implements ObjectLoader<Search, TReader> {

	@Override
	public void fill(Search ins, TReader tr) {
		TReader root = tr.getObject("search");
		if (root == null || ins == null)
			return;

		ins.setSearchHtmlSrc(root.getString("searchHtmlSrc",
				ins.getSearchHtmlSrc()));
	}

	@Override
	public void fillList(List<Search> ins, TReader tr) {
	}
}
