/*
 * Callback that receives a raw login response or a failure status.
 */
package unnamed;

public interface LoginCallback {
    void onResponse(RawResponse accountResponse);

    void onError(int status);
}
