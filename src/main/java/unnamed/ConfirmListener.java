/*
 * Callbacks that the confirm and cancel buttons of a ConfirmDialog invoke.
 */
package unnamed;

public interface ConfirmListener
{
	void onConfirm();
	void onCancel();
}
