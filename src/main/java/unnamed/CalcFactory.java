package unnamed;

import com.qihoo360.pe.entity.AskBandInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskBandInfo. Counterpart of
 * entity.ObjectFactory.askBandListFactory.
 */
class CalcFactory implements ObjectFactory<AskBandInfo> {
    @Override
    public AskBandInfo createNew() {
        return new AskBandInfo();
    }
}
