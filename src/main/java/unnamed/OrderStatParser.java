package unnamed;

import com.qihoo360.pe.entity.OrderStatus;

import java.util.List;

/**
 * Reads the status of the nested "orderStat" object. If it is absent, status is left untouched.
 */
class OrderStatParser implements ObjectLoader<OrderStatus, JsonReader> {

    @Override
    public void load(List<OrderStatus> objList, JsonReader reader) {
    }

    @Override
    public void load(OrderStatus status, JsonReader reader) {
        JsonReader proReader = reader.getObject("orderStat");
        if (status != null && proReader != null) {
            status.setStatus(proReader.getString("status", status.getStatus()));
        }
    }
}
