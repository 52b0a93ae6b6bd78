/*
 * Copies obType, obName and htmlSrc from the reader's top level into an HtmlOneBox. The list form
 * reads the htmlOneboxes array, creating entries through the factory and filling each one with
 * this loader.
 */
package unnamed;

import com.qihoo360.pe.entity.HtmlOneBox;
import com.qihoo360.pe.entity.ObjectFactory;

import java.util.List;

class HtmlOneBoxSerializer implements ObjectLoader<HtmlOneBox, JsonReader> {

	@Override
	public void load(HtmlOneBox ins, JsonReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setObType(tr.getInt("obType", ins.getObType()));
		ins.setObName(tr.getString("obName", ins.getObName()));
		ins.setHtmlSrc(tr.getString("htmlSrc", ins.getHtmlSrc()));

	}

	@Override
	public void load(List<HtmlOneBox> ins, JsonReader tr) {
		if (tr != null && ins != null)
			tr.readList("htmlOneboxes", ins, ObjectFactory.htmlOneBoxesFactory, this);

	}
}
