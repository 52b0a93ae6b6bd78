package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.Url;

import java.util.List;

class UrlSerializer implements ObjectLoader<Url, TReader> {

	@Override
	public void fill(Url ins, TReader tr) {
		if (ins == null || tr == null)
			return;

		ins.setUrlId(tr.getInt("urlID", ins.getUrlId()));
		ins.setUrlName(tr.getString("urlName", ins.getUrlName()));
		ins.setUrlLink(tr.getString("urlLink", ins.getUrlLink()));
		ins.setUrlDesc(tr.getString("urlDesc", ins.getUrlDesc()));
	}

	@Override
	public void fillList(List<Url> ins, TReader tr) {
		if (tr != null && ins != null)
			tr.readList("urls", ins, ObjectFactory.urlFactory, this);

	}
}
