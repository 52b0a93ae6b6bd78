package unnamed;

/**
 * Shared factory; each createNew() returns a new, empty ServiceItem.
 */
class ServiceItemFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createServiceItem();
    }

    public ServiceItem createServiceItem() {
        return new ServiceItem();
    }
}
