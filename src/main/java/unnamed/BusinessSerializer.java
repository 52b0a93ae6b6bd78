/*
 * Fills an existing Business from a JsonReader by handing each of its seven sub-collections to its
 * own QaParsers parser. The list overload does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.Business;

import java.util.List;

class BusinessSerializer implements ObjectLoader<Business, JsonReader> {

	@Override
	public void load(Business ins, JsonReader tr) {
		// A null target or reader leaves the target untouched.
		if (ins == null || tr == null)
			return;

		tr.read(ins.getSuggestions(), QaParsers.sceneParser);
		tr.read(ins.getLife(), QaParsers.hostParser);
		tr.read(ins.getAsk(), QaParsers.askParser);
		tr.read(ins.getSearch(), QaParsers.faqParser);
		tr.read(ins.getHtmlOneBoxes(), QaParsers.qaParser);
		tr.read(ins.getTools(), QaParsers.tipParser);
		tr.read(ins.getUrls(), QaParsers.linkParser);
	}

	@Override
	public void load(List<Business> ins, JsonReader tr) {
	}

}
