/*
 * Fills a ChannelInfo by binding three of its sub-objects from the same JSON wrapper, each with
 * its own shared binder from Binders. The list overload does nothing.
 */
package unnamed;

import java.util.List;

class ChannelParser implements JsonBinder {
    public void parseChannel(ChannelInfo info, JsonObjectWrapper json) {
        if (info == null || json == null) return;
        // All three binds read from the same top-level wrapper and write into the objects the
        // getters already hold rather than replacing them.
        json.bindObject(info.getSetting(), Binders.singletonN);
        json.bindObject(info.getDetail(), Binders.singletonR);
        json.bindObject(info.getExtra(), Binders.singletonK);
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseChannel((ChannelInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
