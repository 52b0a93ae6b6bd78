package unnamed;

import com.qihoo360.pe.entity.AskConverInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskConverInfo. Counterpart of
 * entity.ObjectFactory.askConverInfoListFactroy.
 */
class UrlFactory implements ObjectFactory<AskConverInfo> {
    @Override
    public AskConverInfo createNew() {
        return new AskConverInfo();
    }
}
