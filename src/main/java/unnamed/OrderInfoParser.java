/*
 * Copies appointment fields from the reader's top level into an existing OrderInfo; the list
 * overload does nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderInfo;

import java.util.List;

/**
 * Reads the appointment from the top level of the reader. Missing keys keep the current values.
 */
class OrderInfoParser implements ObjectLoader<OrderInfo, JsonReader> {

    @Override
    public void load(List<OrderInfo> objList, JsonReader reader) {
    }

    @Override
    public void load(OrderInfo info, JsonReader reader) {
        // A null info or a null reader leaves everything unchanged.
        if (info != null && reader != null) {
            // Each current value is passed as the default, so a key the reader lacks keeps the old
            // value. For example, used stays 2 when that key is absent.
            info.setValid(reader.getBoolOr("valid", info.isValid()));
            info.setPhoneAppoint(reader.getBoolOr("phoneAppoint", info.isPhoneAppoint()));
            info.setUsed(reader.getInt("used", info.getUsed()));
            info.setExpired(reader.getInt("expired", info.getExpired()));
            info.setMoblie(reader.getString("moblie", info.getMoblie()));
            info.setbTime(reader.getString("bTime", info.getbTime()));
            info.seteTime(reader.getString("eTime", info.geteTime()));
            info.setProName(reader.getString("proName", info.getProName()));
        }
    }
}
