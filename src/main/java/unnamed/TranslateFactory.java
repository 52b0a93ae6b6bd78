package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo2;

/**
 * Shared factory; each createNew() returns a new, empty AskSessionInfo2. Counterpart of
 * entity.ObjectFactory.askSessionListFactory2.
 */
class TranslateFactory implements ObjectFactory<AskSessionInfo2> {
    @Override
    public AskSessionInfo2 createNew() {
        return new AskSessionInfo2();
    }
}
