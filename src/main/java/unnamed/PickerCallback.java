/*
 * Callbacks that a two-level picker reports to: a pick in either list, and dismissal.
 */
package unnamed;

public interface PickerCallback {
    void onPrimarySelected(String value, int position);

    void onSecondarySelected(String value, int position);

    void onDismissed();
}
