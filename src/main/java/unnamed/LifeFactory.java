package unnamed;

import com.qihoo360.pe.entity.Suggestion;

/**
 * Shared factory; each createNew() returns a new, empty Suggestion. Counterpart of
 * entity.ObjectFactory.suggestionFactory.
 */
class LifeFactory implements ObjectFactory<Suggestion> {
    @Override
    public Suggestion createNew() {
        return new Suggestion();
    }
}
