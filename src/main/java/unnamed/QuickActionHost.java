package unnamed;

/**
 * An activity that hosts a QuickActionFragment.
 */
public interface QuickActionHost {
}
