package unnamed;

import com.qihoo360.pe.entity.BangShopInfo;

/**
 * Shared factory; each create() returns a new, empty BangShopInfo.
 */
class BangShopInfoFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createBangShopInfo();
    }

    public BangShopInfo createBangShopInfo() {
        return new BangShopInfo();
    }
}
