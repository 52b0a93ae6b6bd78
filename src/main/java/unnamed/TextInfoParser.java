/*
 * Populates a MessageRequest by binding its request object and its extra object from the same JSON
 * wrapper, using Binders.singletonX and Binders.singletonO. The list overload does nothing.
 */
package unnamed;

import java.util.List;

class TextInfoParser implements JsonBinder {
    public void parseTextInfo(MessageRequest info, JsonObjectWrapper json) {
        // Both bind calls are skipped when the request or the wrapper is null.
        if (info == null || json == null) return;
        json.bindObject(info.getRequestObject(), Binders.singletonX);
        json.bindObject(info.getRequestExtra(), Binders.singletonO);
    }


    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseTextInfo((MessageRequest) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
