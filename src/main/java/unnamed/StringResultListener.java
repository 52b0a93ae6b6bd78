/*
 * Callback that receives a response as a raw String.
 */
package unnamed;

public interface StringResultListener extends BaseCallback {

    void onResponse(String response);
}
