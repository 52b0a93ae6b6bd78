/*
 * Callback fired when a product list load has finished.
 */
package unnamed;

public interface ProductListCallback {

	void onLoadFinished();

}
