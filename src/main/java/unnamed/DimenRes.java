package unnamed;

/**
 * Each constant copies the matching R.dimen value, so these are dimension resource IDs.
 */
public final class DimenRes {
	public static final int qihoo_accounts_autocompletetext_dropdown_height = R.dimen.qihoo_accounts_autocompletetext_dropdown_height;
}
