/*
 * Callback that RemoteServiceAdapter's open-row click handler calls with the tapped service item.
 */
package unnamed;

import com.qihoo360.pe.entity.RemoteServiceItem;

public interface OnServiceSelectListener {
	void onServiceSelected(RemoteServiceItem serviceItem);
}
