package unnamed;

/**
 * A failed account-server call; the cause is the transport error.
 */
public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
