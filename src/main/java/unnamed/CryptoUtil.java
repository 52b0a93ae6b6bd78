package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) keyed by the first 8 bytes of the key string; ciphertext travels as
 * Base64 text. Used for the account API's "parad" form field and replies, and for the local account
 * file. Both methods return null when the key is shorter than 8 bytes or the data does not decode.
 */
public class CryptoUtil {

    private static Cipher getCipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
        return cipher;
    }

    public static String encrypt(String data, String key) {
        try {
            byte[] out = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        try {
            byte[] out = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
