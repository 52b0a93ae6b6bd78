/*
 * Output state for a codec: a byte buffer and the number of bytes written to it so far.
 */
package unnamed;

abstract class Base64Codec {
    public byte[] buffer;
    public int bufferLength;

    Base64Codec() {
    }
}
