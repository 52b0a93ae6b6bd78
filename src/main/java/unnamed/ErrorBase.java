package unnamed;

/**
 * Why a request failed; getMessage() tells what went wrong.
 */
public class ErrorBase extends Exception {
	public ErrorBase(String message) {
		super(message);
	}
}
