package unnamed;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the RSA signature of a package's account descriptor.
 */
public class SignatureVerifier {
    /**
     * The accounts SDK's X.509 public key. Its value is not part of this tree, so it is empty:
     * every check fails with InvalidKeySpecException and no other package counts as verified.
     */
    public static final byte[] publicKey = new byte[0];

    public static byte[] decode(String s) {
        return s.getBytes(Charset.forName("UTF-8"));
    }

    public static boolean verifySignature(byte[] key, byte[] data, byte[] signature) throws NoSuchAlgorithmException,
            InvalidKeySpecException, InvalidKeyException, SignatureException {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
        verifier.update(data);
        return verifier.verify(signature);
    }
}
