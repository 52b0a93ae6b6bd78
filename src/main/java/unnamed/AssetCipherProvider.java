/*
 * Opens app assets through a DES-decrypting stream. getInstance keeps one shared provider, built
 * with the first context it is given. openEncryptedAsset wraps the raw asset in a
 * CipherInputStream. That stream's cipher comes from createDecryptCipher, which keys it with
 * getKey: deriveKeyString's bytes run through Utils.MD5. Exceptions are caught inside, so a
 * failure shows up as a null stream or a null cipher.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.mobilesafe.adaption.Utils;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AssetCipherProvider {
    private Context context;

    public static AssetCipherProvider instance = null;

    /**
     * Creates the shared instance on first use; any context passed on a later call is ignored.
     */
    public static AssetCipherProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCipherProvider(context);
        }
        return instance;
    }

    public AssetCipherProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns null if the asset can't be opened. The stream decrypts as it is read, and the caller
     * owns it and must close it.
     */
    public InputStream openEncryptedAsset(String file) {
        InputStream is = null;
        try {
            InputStream assetStream = context.getAssets().open(file);
            Cipher cipher = createDecryptCipher();
            is = new CipherInputStream(assetStream, cipher);
        } catch (Exception e) {
        }
        return is;
    }

    private Cipher createDecryptCipher() {
        Cipher cipher = null;
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of getKey's result and throws if there are fewer;
            // the catch then leaves the cipher null.
            DESKeySpec desKey = new DESKeySpec(getKey());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(desKey);
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, random);
        } catch (Exception e) {
            cipher = null;
        }
        return cipher;
    }

    public byte[] getKey() {
        byte[] srcBytes = deriveKeyString().getBytes();
        byte[] desBytes = Utils.MD5(srcBytes);

        return desBytes;
    }

    private String deriveKeyString() {
        return xorObfuscate(new String(new char[]{}), "");
    }

    /**
     * Each output char is the bitwise complement of origin xor key char, because -(x)-1 equals ~x.
     * Key chars are used in order except the last; after that the key char is keyChars[0] plus the
     * current index. With key "abc", index 0 uses 'a', index 1 uses 'b', index 2 uses 'a'+2 and
     * index 3 uses 'a'+3.
     */
    private String xorObfuscate(String originString, String key) {
        if (originString == null || key == null) {
            return "";
        }

        char[] originChars = originString.toCharArray();
        char[] keyChars = key.toCharArray();
        StringBuilder builder = new StringBuilder();

        int counter = 0;
        int loopingCounter = 0;

        while (counter < originChars.length) {
            char keyChar;
            if (loopingCounter < keyChars.length - 1) {
                keyChar = keyChars[loopingCounter++];
            } else {
                keyChar = (char) (keyChars[0] + (char) counter);
            }
            builder.append((char) (-(originChars[counter++] ^ keyChar) - 1));
        }
        return builder.toString();
    }
}
