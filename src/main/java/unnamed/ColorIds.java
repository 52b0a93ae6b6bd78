package unnamed;

/**
 * Each constant copies the matching R.color value, so these are color resource IDs; resolve them
 * through Resources.getColor.
 */
public final class ColorIds {
	public static final int qihoo_accounts_black = R.color.qihoo_accounts_black;
	public static final int qihoo_accounts_green = R.color.qihoo_accounts_green;
	public static final int qihoo_accounts_register_account_text_color = R.color.qihoo_accounts_register_account_text_color;
	public static final int qihoo_accounts_select_account_disable_text_color = R.color.qihoo_accounts_select_account_disable_text_color;
	public static final int qihoo_accounts_top_title_text = R.color.qihoo_accounts_top_title_text;
}
