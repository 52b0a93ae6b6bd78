/*
 * Outcome callbacks AccountSdk gives when a token refresh ends.
 */
package unnamed;

public abstract interface SdkCallback
{
    public abstract void onCancel();
    public abstract void onLogout();
    public abstract void onSuccess();
}
