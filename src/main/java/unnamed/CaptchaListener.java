/*
 * Callback receiving either a parsed captcha result or an integer error code.
 */
package unnamed;

public interface CaptchaListener {

    void onResult(CaptchaInfo result);

    void onError(int errorCode);
}
