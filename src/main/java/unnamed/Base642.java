/*
 * Converts bytes to and from Base64 by running one Base64Encoder or Base64Decoder pass over the
 * whole input with the final flag set, then returning its buffer, which is sized up front from the
 * input length and the flags.
 */
package unnamed;

public class Base642 {
    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // len*3/4 is an upper bound on the output, so the result is copied into a shorter array
        // when fewer bytes come out.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[((len * 3) / 4)]);
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }
        if (decoder.bufferLength == decoder.buffer.length) {
            return decoder.buffer;
        }
        byte[] temp = new byte[decoder.bufferLength];
        System.arraycopy(decoder.buffer, 0, temp, 0, decoder.bufferLength);
        return temp;
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        int i;
        Base64Encoder encoder = new Base64Encoder(flags, null);
        // For example, len 5 gives 4+4 = 8 bytes with padding and 4+3 = 7 without.
        int output_len = ((len / 3) * 4) + (encoder.doPadding ? len % 3 > 0 ? 4 : 0 : 1 == len % 3 ? 2 : 2 == len % 3 ? 3 : 0);
        // Each line break adds 2 bytes when CR is on and 1 otherwise, so 100 input bytes with CR
        // add ((99/57)+1)*2 = 4.
        if (encoder.doNewline && len > 0) {
            if (encoder.doCr) {
                i = 2;
            } else {
                i = 1;
            }
            // one line break per 57 input bytes
            output_len += ((((len - 1) / 57) + 1) * 1) * i;
        }
        encoder.buffer = new byte[output_len];
        encoder.process(input, offset, len, true);
        assert encoder.bufferLength == output_len;
        return encoder.buffer;
    }

    private Base642() {
    }
}
