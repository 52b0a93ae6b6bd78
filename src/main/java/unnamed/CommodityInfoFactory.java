package unnamed;

import com.qihoo360.pe.entity.CommodityInfo;

/**
 * Shared factory; each create() returns a new, empty CommodityInfo.
 */
class CommodityInfoFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createCommodityInfo();
    }

    public CommodityInfo createCommodityInfo() {
        return new CommodityInfo();
    }
}
