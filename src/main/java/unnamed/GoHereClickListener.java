/*
 * Click listener that builds a geo URI from the stored coordinates and address, then asks the
 * system to view it with ACTION_VIEW.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo360.pe.ui.BangMapActivity;

/**
 * Shows the shop in the phone's map app, e.g. "geo:39.9,116.4?q=39.9,116.4(Road 1)", so the user
 * can navigate there.
 */
public class GoHereClickListener implements View.OnClickListener {
    final BangMapActivity activity;
    final double latitude;
    final double longitude;
    final String address;

    public GoHereClickListener(BangMapActivity activity, double latitude, double longitude, String address) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + address + ")");
        // Any exception from startActivity, such as no installed app handling geo URIs, becomes a
        // toast asking the user to install a phone map app instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            UiUtils.showToast(activity, "使用该功能请先安装手机地图");
        }
    }
}
