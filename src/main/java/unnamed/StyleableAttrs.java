package unnamed;

/**
 * Copies R.styleable arrays. ProgressWheel reads its attributes by their index in this array.
 */
public final class StyleableAttrs {
	public static final int[] ProgressWheel = R.styleable.ProgressWheel;
}
