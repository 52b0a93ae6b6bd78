/*
 * Defines window flag bits whose values come from a shared counter that is bumped once per
 * declaration during class initialization, so declaration order decides every value. Because the
 * counter is not final, none of these fields is a compile-time constant. They are computed when
 * the class loads, are not inlined into callers, and cannot serve as switch case labels.
 */
package unnamed;

/**
 * 窗口标志相关常量
 */
public class WindowFlags {
    
    /**
     * Reaches 18 after initialization, and later changes no longer affect the flags. FLAG_BITS_0_1
     * to FLAG_BITS_0_4 each OR bit 0 with the next counter bit, so FLAG_BITS_0_2 is 1 | 4 = 5.
     */
    private static int bitIndex = 0;

    /**
     * 0b000000000000000001
     */
    public static final int FLAG_BIT_0 = 1 << (bitIndex++);

    /**
     * 0b000000000000000011
     */
    public static final int FLAG_BITS_0_1 = FLAG_BIT_0 | (1 << (bitIndex++));

    /**
     * 0b000000000000000101
     */
    public static final int FLAG_BITS_0_2 = FLAG_BIT_0 | (1 << (bitIndex++));

    /**
     * 0b000000000000001001
     */
    public static final int FLAG_BITS_0_3 = FLAG_BIT_0 | (1 << (bitIndex++));

    /**
     * 0b000000000000010001
     */
    public static final int FLAG_BITS_0_4 = FLAG_BIT_0 | (1 << (bitIndex++));

    /**
     * 0b000000000000100000
     */
    public static final int FLAG_BIT_5 = 1 << (bitIndex++);

    /**
     * 0b000000000001000000
     */
    public static final int FLAG_BIT_6 = 1 << (bitIndex++);


    /**
     * 0b000000000010000000
     */
    public static final int FLAG_BIT_7 = 1 << (bitIndex++);

    /**
     * 0b000000000100000000
     */
    public static final int FLAG_BIT_8 = 1 << (bitIndex++);

    /**
     * 0b000000001000000000
     */
    public static final int FLAG_BIT_9 = 1 << (bitIndex++);

    /**
     * 0b000000010000000000
     */
    public static final int FLAG_BIT_10 = 1 << (bitIndex++);

    /**
     * 0b000000100000000000
     */
    public static final int FLAG_BIT_11 = 1 << (bitIndex++);

    /**
     * 0b000001000000000000
     */
    public static final int FLAG_BIT_12 = 1 << (bitIndex++);

    /**
     * 0b000010000000000000
     */
    public static final int FLAG_BIT_13 = 1 << (bitIndex++);

    /**
     * 0b000100000000000000
     */
    public static final int FLAG_BIT_14 = 1 << (bitIndex++);

    /**
     * 0b001000000000000000
     */
    public static final int FLAG_BIT_15 = 1 << (bitIndex++);

    /**
     * 0b010000000000000000
     */
    public static final int FLAG_BIT_16 = 1 << (bitIndex++);

    /**
     * 0b100000000000000000
     */
    public static final int FLAG_BIT_17 = 1 << (bitIndex++);

    /**
     * 双指缩放窗口；窗口不可获得焦点；不显示焦点框；延迟调用onViewCreated
     */
    public static final int FLAG_PINCH_RESIZE = FLAG_BIT_11;
    /**
     * Bit 12, value 4096.
     */
    public static final int FLAG_FOCUS_DISABLED = FLAG_BIT_12;
    /**
     * Bit 13, value 8192; each alias shares its value with its FLAG_BIT_n, so a test may use
     * either name.
     */
    public static final int FLAG_NO_FOCUS_INDICATOR = FLAG_BIT_13;
    /**
     * Bit 15, value 32768; bit 14 between them has no alias here.
     */
    public static final int FLAG_DEFERRED_INIT = FLAG_BIT_15;
}
