package unnamed;

import com.qihoo360.pe.entity.OrderCodeSta;

import java.util.List;

/**
 * Reads the status of the nested object under key ("authentiCode" for a code check,
 * "connstate" for a connection request). If that object is absent, sta is left untouched.
 */
class OrderCodeParser implements ObjectLoader<OrderCodeSta, JsonReader> {
    private final String key;

    OrderCodeParser(String key) {
        this.key = key;
    }

    @Override
    public void load(List<OrderCodeSta> objList, JsonReader reader) {
    }

    @Override
    public void load(OrderCodeSta sta, JsonReader reader) {
        JsonReader proReader = reader.getObject(key);
        if (sta != null && proReader != null) {
            sta.setStatus(proReader.getString("status", sta.getStatus()));
        }
    }
}
