package unnamed;

import com.qihoo360.pe.entity.ObjectFactory;
import com.qihoo360.pe.entity.OrderTimeInfo;

import java.util.List;

/**
 * Fills the list from the "orderList" array: number is the slot's capacity, usenum the
 * appointments already taken, txt the label shown and val the code sent back.
 */
class OrderTimeParser implements ObjectLoader<OrderTimeInfo, JsonReader> {

    @Override
    public void load(List<OrderTimeInfo> objList, JsonReader reader) {
        if (objList != null && reader != null) {
            reader.readList("orderList", objList, ObjectFactory.orderTimeListFactory, this);
        }
    }

    @Override
    public void load(OrderTimeInfo info, JsonReader reader) {
        info.setNumLeft(reader.getInt("number", info.getNumLeft()));
        info.setNumOrdered(reader.getInt("usenum", info.getNumOrdered()));
        info.setTxt(reader.getString("txt", info.getTxt()));
        info.settVal(reader.getString("val", info.gettVal()));
    }
}
