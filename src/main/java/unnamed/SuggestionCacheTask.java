/*
 * Background task that passes the query and an empty suggestion list to the searcher and, on
 * success, writes that list to suggest.dat in the storage directory.
 */
package unnamed;

import com.qihoo360.pe.entity.Suggestion;

import java.util.ArrayList;
import java.util.List;

class SuggestionCacheTask implements TaskCallback {
    final ChatFragment fragment;
    final String query;
    List<Suggestion> suggestions;

    SuggestionCacheTask(ChatFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
        this.suggestions = new ArrayList<Suggestion>();
    }

    @Override
    public BusinessResult compute() {
        // The same list object is written on success, so whatever this call adds to it gets saved.
        return fragment.searcher.sendErrorLog(suggestions, query);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            SuggestionIo.writeSuggestions(this.suggestions, DownloadUrls.storageDir + "suggest.dat");
        } else {
            result.getErrCode();
        }
    }
}
