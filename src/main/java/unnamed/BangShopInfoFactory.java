package unnamed;

import com.qihoo360.pe.entity.BangShopInfo;

/**
 * Shared factory; each createNew() returns a new, empty BangShopInfo.
 */
class BangShopInfoFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createBangShopInfo();
    }

    public BangShopInfo createBangShopInfo() {
        return new BangShopInfo();
    }
}
