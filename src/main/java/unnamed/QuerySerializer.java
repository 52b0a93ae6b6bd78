/*
 * Copies the query string from the reader's nested socom object into a Query; the list form does
 * nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.Query;

import java.util.List;

class QuerySerializer implements ObjectLoader<Query, JsonReader> {

	@Override
	public void load(Query ins, JsonReader tr) {
		JsonReader root = tr.getObject("socom");
		if (root == null || ins == null)
			return;

		ins.setQuery(root.getString("query", ins.getQuery()));

	}

	@Override
	public void load(List<Query> ins, JsonReader tr) {
	}
}
