/*
 * Callback with a no-argument success signal and an enabled-state setter.
 */
package unnamed;

public interface SessionListener extends BaseCallback {

    void onSuccess();

    void setEnabled(boolean enabled);
}
