/*
 * Starts two in-app screens: a web page viewer with its title and bottom navigation hidden, and a
 * map marker screen given a JSON string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.pe.ui.MapMarkerActivity;
import com.qihoo360.pe.ui.WebSearchMoreActivity;

public class IntentNavigator {

    public static void openWebPage(Context context, String url, boolean isShowBack) {
        Intent intent = new Intent(context, WebSearchMoreActivity.class);
        intent.putExtra("moreUrl", url);
        intent.putExtra("web_activity_hide_title", true);
        intent.putExtra("web_activity_hide_bottom_nav", true);
        if (isShowBack) {
            // The back-button extra is added only when requested; otherwise the key is absent
            // rather than false.
            intent.putExtra("show_back_btn", true);
        }
        context.startActivity(intent);
    }
    
    public static void openMapMarker(Context context,String json) {
        Intent intent = new Intent(context, MapMarkerActivity.class);
        intent.putExtra(MapMarkerActivity.dataExtraKey, json);
        context.startActivity(intent);
    }
}
