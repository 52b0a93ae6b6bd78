package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskQuestionInfo. Counterpart of
 * entity.ObjectFactory.askQuestionListFactory.
 */
class MapFactory implements ObjectFactory<AskQuestionInfo> {
    @Override
    public AskQuestionInfo createNew() {
        return new AskQuestionInfo();
    }
}
