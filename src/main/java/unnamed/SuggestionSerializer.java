/*
 * Copies query, link, sType and isTop from the reader's top level into a Suggestion, with link
 * stored as the sid. The list form reads the suggestions array, creating entries through the
 * factory and filling each one with this loader.
 */
package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.Suggestion;

import java.util.List;

class SuggestionSerializer implements ObjectLoader<Suggestion, JsonReader> {

	@Override
	public void load(Suggestion ins, JsonReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setQuery(tr.getString("query", ins.getQuery()));
		ins.setSid(tr.getString("link", ins.getSid()));
		ins.setsType(tr.getInt("sType", ins.getsType()));
		ins.setIsTop(tr.getInt("isTop", ins.getIsTop()));

	}

	@Override
	public void load(List<Suggestion> ins, JsonReader tr) {
		if (tr != null && ins != null)
			tr.readList("suggestions", ins, ObjectFactory.suggestionFactory, this);

	}
}
