/*
 * Caches the views of one service row so RemoteServiceAdapter looks them up once, on inflation,
 * and reads them back from the row's tag on reuse.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.view.TagFlowLayout;

class ServiceViewHolder {
	final RemoteServiceAdapter adapter;
	ServiceViewHolder(RemoteServiceAdapter adapter) {
		this.adapter = adapter;
	}
	RelativeLayout itemLayout;
	TextView nameView;
	ImageView iconView;
	TagFlowLayout tagLayout;
	Button actionButton;
}
