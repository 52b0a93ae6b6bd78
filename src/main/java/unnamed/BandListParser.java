/*
 * Binds band entries, each an int id and a des string, from the "bands" array into AskBandInfo
 * objects, using calcFactory and this parser for each element.
 */
package unnamed;

import com.qihoo360.pe.entity.AskBandInfo;

import java.util.List;

class BandListParser implements JsonBinder {
    public void parseBand(AskBandInfo info, JsonObjectWrapper json) {
        if (json == null || info == null) return;
        // Reads both fields from the wrapper passed in directly, unlike MyBandParser, which first
        // descends into "my_band".
        info.setId(json.getInt("id", info.getId()));
        info.setDes(json.getString("des", info.getDes()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
        if (json == null || out == null) return;
        json.bindList("bands", out, ServiceFactories.calcFactory, this);
    }


    @Override
    public void parse(Object out, JsonSource folder) {
        parseBand((AskBandInfo) out, (JsonObjectWrapper) folder);

    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
