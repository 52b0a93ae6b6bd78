/*
 * Receives the popup list's chosen item text with its position, and its dismissal.
 */
package unnamed;

public interface PopupCallback {
	public void onItemSelected(String filterType, int position);

	public void onPopupDismiss();
}
