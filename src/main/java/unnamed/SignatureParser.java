/*
 * Checks a package's signed asset against a public key. verify looks up the package's signatures
 * and opens a fixed asset from that package. It parses three ints, a string and a length-prefixed
 * byte array from the asset, then builds a key string from those values plus the first signature.
 * The decoded key bytes and the parsed signature go to SignatureVerifier. verifyBuiltIn repeats
 * the last step with a fixed string as the final key part, relying on fields that an earlier
 * verify parsed. The caught failures are logged and give false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class SignatureParser {
    private final String packageName;
    private int param0;
    private int param1;
    private int param2;
    private String param3;
    private byte[] signature;
    private Payload descriptor;

    public SignatureParser(final String s) {
        packageName = s;
    }

    public boolean verify(final Context ctx) {
        boolean verified = false;
        try {
            final String[] sigs = PackageSignatures.getSignatures(ctx, packageName);
            // With no signatures, nothing is read and the result stays false.
            if (sigs != null && sigs.length > 0) {
                // CONTEXT_IGNORE_SECURITY lets the other package's context, and so its assets,
                // load from this process.
                final Context ctxPkg = ctx.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                final AssetManager assetMgr = ctxPkg.getResources().getAssets();

                final InputStream in = assetMgr
                        .open("qihoo360account.sig");
                // Must run before buildKey, which mixes in param0 to param3 read here.
                parseStream(in);

                // Only the first signature is used. For example, ints 1, 2 and 3, string "x" and
                // signature "AB" give the key string "123xAB".
                final String keyPrefix = buildKey(sigs[0]);
                final byte[] pubKey = SignatureVerifier.decode(keyPrefix);
                verified = SignatureVerifier.verifySignature(
                        SignatureVerifier.publicKey, pubKey, getSignature());
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        } catch (IOException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        } catch (InvalidKeyException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        } catch (NoSuchAlgorithmException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        } catch (InvalidKeySpecException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        } catch (SignatureException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        }

        return verified;
    }

    public boolean verifyBuiltIn() {
        boolean verified = false;
        try {
            // Key building matches verify, but this fixed string is the last part; the header
            // fields and signature are whatever an earlier verify parsed.
            final String sig = "55AA55AADEBUGCERTIFICATEAA55AA55";
            final String keyPrefix = buildKey(sig);
            final byte[] pubKey = SignatureVerifier.decode(keyPrefix);
            verified = SignatureVerifier.verifySignature(SignatureVerifier.publicKey, pubKey,
                    getSignature());
        } catch (Exception e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.SignatureParser", e.getMessage(), e);
            }
        }

        return verified;
    }

    private void parseStream(final InputStream in) throws IOException {
        final DataInputStream input = new DataInputStream(in);
        // The field order is fixed: three big-endian ints, a modified-UTF-8 string, then an int
        // length followed by that many signature bytes.
        param0 = input.readInt();
        param1 = input.readInt();
        param2 = input.readInt();
        param3 = input.readUTF();

        signature = readBytes(input, input.readInt());

        if (LogConfig.enableDebug) {
            Log.d("ACCOUNT.SignatureParser", "pkg sig: param1=" + param1
                    + " param2=" + param2 + " mParam3=" + param3);
        }

        // The payload id is the package name's hash, and param0 is not carried into it.
        descriptor = new Payload(packageName.hashCode(), param1, param2, param3);
    }

    private static byte[] readBytes(final InputStream in, final int len)
            throws IOException {
        // A negative length is rejected. A stream that ends early returns fewer than len bytes
        // instead of failing.
        if (len < 0) {
            throw new IOException("invalid signature length: " + len);
        }
        // The initial capacity is capped at 8192, so a large declared length doesn't allocate up
        // front. The loop reads in chunks of at most 8192 bytes: for example, len 20000 reads
        // 8192, 8192, then 3616.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(
                Math.min(len, 8192));
        final byte[] buf = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            final int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                break;
            }
            bos.write(buf, 0, n);
            remaining -= n;
        }
        return bos.toByteArray();
    }

    /**
     * The ints are appended in decimal with no separators, so the result depends on the header
     * values parsed earlier.
     */
    public String buildKey(final String s) {
        final StringBuffer sb = new StringBuffer();
        sb.append(param0).append(param1).append(param2).append(param3).append(s);
        return sb.toString();
    }

    public byte[] getSignature() {
        return signature;
    }

    /**
     * Null until a verify has parsed the asset.
     */
    public Payload getDescriptor() {
        return descriptor;
    }
}
