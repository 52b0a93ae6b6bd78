/*
 * Reads status and code from the nested "sms" object into an OrderSmsSta; nothing changes when
 * that object is absent or the container is null.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderSmsSta;

import java.util.List;

class SmsStatusParser implements ObjectLoader<OrderSmsSta, JsonReader> {

    @Override
    public void load(List<OrderSmsSta> objList, JsonReader reader) {
    }

    @Override
    public void load(OrderSmsSta sta, JsonReader reader) {
    	JsonReader proReader = reader.getObject("sms");
        if (sta != null && proReader != null) {
            sta.setStatus(proReader.getString("status", sta.getStatus()));
            sta.setCode(proReader.getString("code", sta.getCode()));
        }
    }
}
