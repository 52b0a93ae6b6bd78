/*
 * Fills a single AskBandInfo from the nested "my_band" object, with the same id and des fields
 * that BandListParser reads from each entry of "bands".
 */
package unnamed;

import com.qihoo360.pe.entity.AskBandInfo;

import java.util.List;

class MyBandParser implements JsonBinder {
    public void parseMyBand(AskBandInfo info, JsonObjectWrapper json) {
        // Descends one level first, and nothing is written when "my_band" is absent or info is
        // null.
        JsonObjectWrapper temp = json.getObject("my_band");
        if (temp == null || info == null) return;
        info.setId(temp.getInt("id", info.getId()));
        info.setDes(temp.getString("des", info.getDes()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseMyBand((AskBandInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
