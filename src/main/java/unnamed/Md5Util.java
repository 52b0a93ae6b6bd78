/*
 * Computes MD5 digests and renders bytes as lowercase hex, two characters per byte. If the MD5
 * algorithm is unavailable, md5(byte[]) returns null, and the hex helpers pass that null through
 * instead of throwing.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 获取Md5的byte[]
     * @return byte[]
     */
    public static byte[] md5(byte[] byte_in) {
        byte[] byte_out = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (md != null) {
            md.update(byte_in);
            byte_out = md.digest();
        }
        return byte_out;
    }

    /**
     * 获取Md5的16进制串
     * @return String
     */
    public static String md5Hex(byte[] byte_in) {
        return toHex(md5(byte_in));
    }

    /**
     * 获取字符串（平台默认编码）Md5的16进制串
     * @return String
     */
    public static String md5(String str) {
        return md5Hex(str.getBytes());
    }

    /**
     * 转成16进制串
     * @return String
     */
    public static String toHex(byte[] byte_in) {
        if (byte_in != null) {
            final String HEX = "0123456789abcdef";
            final StringBuilder sb = new StringBuilder(byte_in.length * 2);

            for (int i = 0; i < byte_in.length; i++) {
                // The high nibble is masked after shifting because >> sign-extends a negative
                // byte. For byte 0xAB (-85), -85 >> 4 is -6, and masking gives 10, so 'a'; the low
                // nibble gives 'b'.
                sb.append(HEX.charAt((byte_in[i] >> 4) & 0x0f)).append(
                        HEX.charAt(byte_in[i] & 0x0f));
            }

            return sb.toString();
        } else {
            return null;
        }
    }
}
