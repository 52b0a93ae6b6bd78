package unnamed;

import com.qihoo360.pe.entity.CommodityInfo;

/**
 * Shared factory; each createNew() returns a new, empty CommodityInfo.
 */
class CommodityInfoFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createCommodityInfo();
    }

    public CommodityInfo createCommodityInfo() {
        return new CommodityInfo();
    }
}
