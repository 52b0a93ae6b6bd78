/*
 * Encrypts a string with AES in ECB mode under a key built from a fixed string, and returns the
 * ciphertext as Base64; any exception yields an empty string instead.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static String encryptAes(String str){
        String eqStr="";
        byte [] raw = "REPLACE_WITH_AES_KEY_24B".getBytes();
        try {
            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // 初始化
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(str.getBytes());
            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            eqStr = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eqStr;
    }


}
