/*
 * One-method callback with no arguments and no result.
 */
package unnamed;

public interface Task {
    public void run();
}
