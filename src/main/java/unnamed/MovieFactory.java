package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo2;

/**
 * Shared factory; each createNew() returns a new, empty AskQuestionInfo2. Counterpart of
 * entity.ObjectFactory.askQuestionListFactory2.
 */
class MovieFactory implements ObjectFactory<AskQuestionInfo2> {
    @Override
    public AskQuestionInfo2 createNew() {
        return new AskQuestionInfo2();
    }
}
