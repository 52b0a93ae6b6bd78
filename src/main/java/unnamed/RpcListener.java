/*
 * Listener for an RPC that returns a GenericResponse or fails with a type, number and message.
 */
package unnamed;

public interface RpcListener {
    void onError(int errorType, int errorNo, String errorMessage, GenericResponse response);
    void onSuccess(GenericResponse response);
}
