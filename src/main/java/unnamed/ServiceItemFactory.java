package unnamed;

import com.qihoo360.pe.entity.RemoteServiceItem;

/**
 * Shared factory; each createNew() returns a new, empty RemoteServiceItem.
 */
class ServiceItemFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createServiceItem();
    }

    public RemoteServiceItem createServiceItem() {
        return new RemoteServiceItem();
    }
}
