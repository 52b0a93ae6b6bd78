/*
 * Copies a link entry's id (read under urlID), name, address and description from top-level keys
 * into a Url. The list form reads the urls array, creating entries through the factory and filling
 * each one with this loader.
 */
package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.Url;

import java.util.List;

class UrlSerializer implements ObjectLoader<Url, JsonReader> {

	@Override
	public void load(Url ins, JsonReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setUrlId(tr.getInt("urlID", ins.getUrlId()));
		ins.setUrlName(tr.getString("urlName", ins.getUrlName()));
		ins.setUrlLink(tr.getString("urlLink", ins.getUrlLink()));
		ins.setUrlDesc(tr.getString("urlDesc", ins.getUrlDesc()));
	}

	@Override
	public void load(List<Url> ins, JsonReader tr) {
		if (tr != null && ins != null)
			tr.readList("urls", ins, ObjectFactory.urlFactory, this);

	}
}
