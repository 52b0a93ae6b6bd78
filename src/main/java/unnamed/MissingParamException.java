/*
 * Unchecked exception thrown when registration runs before credentials are stored; getMessage
 * always returns fixed text, ignoring any constructor message.
 */
package unnamed;

public final class MissingParamException extends RuntimeException {
    private static final long serialVersionUID = 3393988522223117682L;

    public MissingParamException() {
    }

    public MissingParamException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public String getMessage() {
        return "Parameter 'PhoneNumber' or 'Password' not set before call register";
    }
}
