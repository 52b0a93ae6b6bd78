/*
 * The constructor captures the keyword and its matching history entries. compute then requests
 * server suggestions and appends the new ones, and onResult passes the merged list with its
 * keyword to the fragment.
 */
package unnamed;

import com.qihoo360.pe.ServerConfig;
import com.qihoo360.pe.ui.BangGroupFragment;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Suggestions for the keyword: the matching earlier searches, then the server's
 * "suggestions":[{query}] that are not among them.
 */
public class SearchTask implements TaskCallback {
    final BangGroupFragment fragment;
    final String keyword;
    /**
     * Filled by both the constructor and compute and read by onResult: history matches come first,
     * then server entries not already present.
     */
    final ArrayList<String> suggestions = new ArrayList<String>();

    public SearchTask(BangGroupFragment fragment) {
        this.fragment = fragment;
        this.keyword = BangGroupFragment.getKeyword(fragment);
        suggestions.addAll(BangGroupFragment.getSearchHistory(fragment).find(keyword));
    }

    @Override
    public BusinessResult compute() {
        RequestParams p = new RequestParams();
        p.put("query", keyword);
        BusinessResult result = new BusinessResult(new HttpClientHelper().getWithParams(
                ServerConfig.getBangSuggestUrl(), p));
        JsonReader reader = result.getReader();
        // When there is no reader or no "suggestions" array, the loop does not run, so a failed
        // request still delivers the history matches.
        JSONArray array = reader == null ? null : reader.getJson().optJSONArray("suggestions");
        for (int i = 0; array != null && i < array.length(); i++) {
            String query = array.optJSONObject(i).optString("query");
            // contains keeps entries unique: history ["wifi set"] plus server ["wifi set","wifi
            // off"] gives ["wifi set","wifi off"].
            if (!suggestions.contains(query)) {
                suggestions.add(query);
            }
        }
        return result;
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        BangGroupFragment.deliverSuggestions(fragment, suggestions, keyword);
    }
}
