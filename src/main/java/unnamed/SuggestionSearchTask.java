/*
 * Background task that requests suggestions for the query with a count argument of 6, shows any
 * that return in the chat fragment and counts shown and failed requests.
 */
package unnamed;

import com.qihoo360.pe.entity.SearchSuggestion;

class SuggestionSearchTask implements TaskCallback {
    final ChatFragment fragment;
    final String query;
    SearchSuggestion suggestion;

    SuggestionSearchTask(ChatFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
        this.suggestion = new SearchSuggestion();
    }

    @Override
    public BusinessResult compute() {
        return fragment.searcher.sendSuggestion(suggestion, query, 6);
    }

    @Override
    public void onResult(BusinessResult result) {
        // A result arriving after the fragment was detached is dropped, so no UI is touched.
        if (!fragment.isAdded()) {
            return;
        }
        if (result.isSuccess()) {
            if (suggestion.getSuggList().size() > 0) {
                fragment.showSuggestions(suggestion.getSuggList(), suggestion.getQuery());
                LogStatistics.incrementCount("0347", fragment.getActivity());
            }
        } else if (result.getErrCode() == 1) {
            LogStatistics.incrementCount("0348", fragment.getActivity());
        }
    }
}
