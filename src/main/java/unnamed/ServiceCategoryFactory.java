package unnamed;

import com.qihoo360.pe.entity.ServiceCategory;

/**
 * Shared factory; each createNew() returns a new, empty ServiceCategory.
 */
class ServiceCategoryFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createServiceCategory();
    }

    public ServiceCategory createServiceCategory() {
        return new ServiceCategory();
    }
}
