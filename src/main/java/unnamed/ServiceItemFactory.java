package unnamed;

/**
 * Shared factory; each create() returns a new, empty ServiceItem.
 */
class ServiceItemFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createServiceItem();
    }

    public ServiceItem createServiceItem() {
        return new ServiceItem();
    }
}
