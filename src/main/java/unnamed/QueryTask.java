/*
 * Background task that sends the held query through the fragment's searcher and, on success, posts
 * the query's text as a chat question.
 */
package unnamed;

import com.qihoo360.pe.entity.Query;

class QueryTask implements TaskCallback {
    final ChatFragment fragment;
    Query query;

    QueryTask(ChatFragment fragment) {
        this.fragment = fragment;
        this.query = new Query();
    }

    @Override
    public BusinessResult compute() {
        return fragment.searcher.sendQuery(query);
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            // The query starts empty and must be filled before the task runs; empty text sends
            // nothing.
            if (query != null && !query.getQuery().equals("")) {
                fragment.sendQuestion(query.getQuery());
            }
        } else {
            result.getErrCode();
        }
    }
}
