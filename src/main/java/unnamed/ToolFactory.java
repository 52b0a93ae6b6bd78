package unnamed;

import com.qihoo360.pe.entity.ShopInfo;

/**
 * Shared factory; each createNew() returns a new, empty ShopInfo. Counterpart of
 * entity.ObjectFactory.ShopListFactory.
 */
class ToolFactory implements ObjectFactory<ShopInfo> {
    @Override
    public ShopInfo createNew() {
        return new ShopInfo();
    }
}
