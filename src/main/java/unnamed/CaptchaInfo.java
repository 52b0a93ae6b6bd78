package unnamed;

/**
 * A captcha image and the "sc" response header that identifies it; the captcha answer is sent
 * back with sc.
 */
public class CaptchaInfo {
    public byte[] imageData;
    public String sc;
}
