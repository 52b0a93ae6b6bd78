package unnamed;

import com.qihoo360.pe.entity.Url;

/**
 * Shared factory; each createNew() returns a new, empty Url. Counterpart of
 * entity.ObjectFactory.urlFactory.
 */
class TipsFactory implements ObjectFactory<Url> {
    @Override
    public Url createNew() {
        return new Url();
    }
}
