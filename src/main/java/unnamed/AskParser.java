/*
 * Binds the "askHtmlSrc" string of the reply's "ask" object onto an Ask, while list binding does
 * nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.Ask;

import java.util.List;

class AskParser implements JsonBinder {

	public void parseAsk(Ask ask, JsonObjectWrapper wrapper) {
		JsonObjectWrapper data = wrapper.getObject("ask");
		// A missing "ask" object or a null target leaves the Ask unchanged, and a missing key
		// keeps its current value.
		if (data != null && ask != null) {
			ask.setAskHtmlSrc(data.getString("askHtmlSrc", ask.getAskHtmlSrc()));
		}
	}

	@Override
	public void parse(Object object, JsonSource source) {
		parseAsk((Ask)object, (JsonObjectWrapper)source);
	}

	@Override
	public void parse(List target, JsonSource source) {
		parseList(target, (JsonObjectWrapper)source);
	}

	public void parseList(List target, JsonObjectWrapper source) {
		// nothing
	}
}
