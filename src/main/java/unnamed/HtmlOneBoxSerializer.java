package unnamed;

import com.qihoo360.pe.entity.HtmlOneBox;
import com.qihoo360.pe.entity.ObjectFactory;

import java.util.List;

class HtmlOneBoxSerializer implements ObjectLoader<HtmlOneBox, TReader> {

	@Override
	public void fill(HtmlOneBox ins, TReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setObType(tr.getInt("obType", ins.getObType()));
		ins.setObName(tr.getString("obName", ins.getObName()));
		ins.setHtmlSrc(tr.getString("htmlSrc", ins.getHtmlSrc()));

	}

	@Override
	public void fillList(List<HtmlOneBox> ins, TReader tr) {
		if (tr != null && ins != null)
			tr.readList("htmlOneboxes", ins, ObjectFactory.htmlOneBoxesFactory, this);

	}
}
