package unnamed;

import com.qihoo360.pe.entity.AskSessionInfo;

/**
 * Shared factory; each createNew() returns a new, empty AskSessionInfo. Counterpart of
 * entity.ObjectFactory.askSessionListFactory.
 */
class WeatherFactory implements ObjectFactory<AskSessionInfo> {
    @Override
    public AskSessionInfo createNew() {
        return new AskSessionInfo();
    }
}
