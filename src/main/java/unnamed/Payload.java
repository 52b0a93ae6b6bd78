/*
 * Carries a fixed id, flag bits, mode and body, plus a state bit that only forString sets. The
 * has*Flag methods test bits 1, 2, 4 and 8 of flags, so flags 5 makes hasReadFlag and hasExecFlag
 * true. isReady is true only for objects made by forString, because the constructor sets the state
 * to 0.
 */
package unnamed;

public class Payload {
    private final String body;
    private final int mId;
    private final int flags;
    private final int mode;
    private int mState;

    public Payload(final int id, final int fl, final int md, final String s) {
        mState = 0;
        mId = id;
        flags = fl;
        mode = md;
        body = s;
    }

    public static Payload forString(final String s) {
        Payload descriptor = null;
        if (s != null) {
            // The id is the string's hash code and the body is empty; a null string returns null
            // instead.
            descriptor = new Payload(s.hashCode(), 0, 0, "");
            descriptor.mState = 1;
        }

        return descriptor;
    }

    public int getId() {
        return mId;
    }

    public int getFlags() {
        return flags;
    }

    public int getMode() {
        return mode;
    }

    public String getBody() {
        return body;
    }

    public boolean hasReadFlag() {
        return (flags & 1) != 0;
    }

    public boolean hasWriteFlag() {
        return (flags & 2) != 0;
    }

    public boolean hasExecFlag() {
        return (flags & 4) != 0;
    }

    public boolean hasDeleteFlag() {
        return (flags & 8) != 0;
    }

    public boolean isReady() {
        return (mState & 1) != 0;
    }

    public static final boolean hasBitOne(final int n) {
        return (n & 1) != 0;
    }
}
