/*
 * Reads a whole stream into a UTF-8 string, and reads a two-byte little-endian unsigned value from
 * a byte array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    private static final String TAG = StreamUtil.class.getSimpleName();

    /**
     * 将流的全部内容按UTF-8读成字符串，出错时返回null
     */
    public static String readStreamAsString(InputStream in) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
            int i;
            // Reads one byte at a time; the input stream is left open for the caller to close.
            while ((i = in.read()) != -1) {
                bo.write(i);
            }
            return new String(bo.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 按小端序读取两个字节的无符号数
     */
    public static int readUnsignedShort(byte[] buffer, int offset) {
        int h = buffer[offset] & 0xFF;
        int l = buffer[offset + 1] & 0xFF;
        // The & 0xFF masks stop sign extension: bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give
        // 65535.
        return (l << 8) | h;
    }

}
