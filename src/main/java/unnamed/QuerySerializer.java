package unnamed;

import com.qihoo360.pe.entity.Query;

import java.util.List;

class QuerySerializer implements ObjectLoader<Query, TReader> {

	@Override
	public void fill(Query ins, TReader tr) {
		TReader root = tr.getObject("socom");
		if (root == null || ins == null)
			return;

		ins.setQuery(root.getString("query", ins.getQuery()));

	}

	@Override
	public void fillList(List<Query> ins, TReader tr) {
	}
}
