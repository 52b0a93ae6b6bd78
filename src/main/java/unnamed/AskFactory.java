package unnamed;

import com.qihoo360.pe.entity.Solution;

/**
 * Shared factory; each createNew() returns a new, empty Solution. Counterpart of
 * entity.ObjectFactory.solutionFactory.
 */
class AskFactory implements ObjectFactory<Solution> {
    @Override
    public Solution createNew() {
        return new Solution();
    }
}
