/*
 * Fetches the hot-service list with an empty parameter set. compute collects the names into this
 * task's own list, and on success onResult appends them to the fragment's tags and refreshes its
 * adapter.
 */
package unnamed;

import com.qihoo360.pe.ServerConfig;
import com.qihoo360.pe.ui.BangGroupFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Loads the hot services, "services":[{name}], as the fragment's search tags.
 */
public class LoadTask implements TaskCallback {
    final BangGroupFragment fragment;
    final List<String> names = new ArrayList<String>();

    public LoadTask(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BusinessResult compute() {
        BusinessResult result = new BusinessResult(new HttpClientHelper().getWithParams(
                ServerConfig.getHotServiceUrl(), new RequestParams()));
        JsonReader reader = result.getReader();
        // A null reader or an absent services array leaves names empty.
        JSONArray services = reader == null ? null : reader.getJson().optJSONArray("services");
        for (int i = 0; services != null && i < services.length(); i++) {
            names.add(services.optJSONObject(i).optString("name"));
        }
        return result;
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        if (businessResult.isSuccess()) {
            // Tags are appended rather than replaced, so running the task twice lists each name
            // twice.
            BangGroupFragment.getTagList(fragment).addAll(names);
            BangGroupFragment.getTagAdapter(fragment).notifyDataSetChanged();
        }
    }
}
