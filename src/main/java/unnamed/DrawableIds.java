package unnamed;

/**
 * Each constant copies the matching R.drawable value, so these are drawable resource IDs.
 */
public final class DrawableIds {
	public static final int qihoo_accounts_checkbox_checked = R.drawable.qihoo_accounts_checkbox_checked;
	public static final int qihoo_accounts_checkbox_unchecked = R.drawable.qihoo_accounts_checkbox_unchecked;
}
