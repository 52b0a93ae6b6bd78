package unnamed;

import com.qihoo360.pe.entity.AskActionInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskActionInfo. Counterpart of
 * entity.ObjectFactory.askActionFactory.
 */
class HistoryFactory implements ObjectFactory<AskActionInfo> {
    @Override
    public AskActionInfo createNew() {
        return new AskActionInfo();
    }
}
