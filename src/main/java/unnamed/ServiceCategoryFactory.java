package unnamed;

import com.qihoo360.pe.entity.ServiceCategory;

/**
 * Shared factory; each create() returns a new, empty ServiceCategory.
 */
class ServiceCategoryFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createServiceCategory();
    }

    public ServiceCategory createServiceCategory() {
        return new ServiceCategory();
    }
}
