/*
 * Click handler for the network-link screen. The back view finishes the activity, and the GPRS and
 * Wi-Fi views each open their own screen through an explicit intent. Other view ids are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.settings.NetWorkGprsActivity;
import com.qihoo360.pe.settings.NetWorkLinkActivity;
import com.qihoo360.pe.settings.NetWorkWifiActicity;

public class NetworkLinkClickListener implements View.OnClickListener {

	final NetWorkLinkActivity activity;

	public NetworkLinkClickListener(NetWorkLinkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_network_link_back:
			activity.finish();
			break;
		case R.id.rl_network_link_gprs:
			Intent intent1 = new Intent();
			// The application context only names the component; the activity starts it, so no
			// new-task flag is needed.
			intent1.setClass(activity.getApplicationContext(), NetWorkGprsActivity.class);
			activity.startActivity(intent1);
			break;
		case R.id.rl_network_link_wifi:
			Intent intent2 = new Intent();
			intent2.setClass(activity.getApplicationContext(), NetWorkWifiActicity.class);
			activity.startActivity(intent2);
			break;

		default:
			break;
		}

	}

}
