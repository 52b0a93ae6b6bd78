package unnamed;

import java.util.List;

class MyBandParser implements JsonBinder {
    public void parseMyBand(BandInfo info, JsonObjectWrapper json) {
        // Unlike BandListParser, fields come from the nested "my_band" object. If it is absent,
        // info is unchanged.
        JsonObjectWrapper temp = json.getObject("my_band");
        if (temp == null || info == null) return;
        info.setId(temp.getInt("id", info.getId()));
        info.setDes(temp.getString("des", info.getDes()));
    }

    public void parseList(List out, JsonObjectWrapper json) {
    }

    @Override
    public void parse(Object out, JsonSource folder) {
        parseMyBand((BandInfo) out, (JsonObjectWrapper) folder);
    }

    @Override
    public void parse(List out, JsonSource folder) {
        parseList(out, (JsonObjectWrapper) folder);
    }
}
