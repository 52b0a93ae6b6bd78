package unnamed;

import com.qihoo360.pe.entity.Tool;

/**
 * Shared factory; each createNew() returns a new, empty Tool. Counterpart of
 * entity.ObjectFactory.toolFactory.
 */
class SearchFactory implements ObjectFactory<Tool> {
    @Override
    public Tool createNew() {
        return new Tool();
    }
}
