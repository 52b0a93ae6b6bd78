package unnamed;

import com.qihoo360.pe.entity.AskMyReplyInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskMyReplyInfo. Counterpart of
 * entity.ObjectFactory.askMyReplyListFactory.
 */
class ExpressFactory implements ObjectFactory<AskMyReplyInfo> {
    @Override
    public AskMyReplyInfo createNew() {
        return new AskMyReplyInfo();
    }
}
