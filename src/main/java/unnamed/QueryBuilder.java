package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * URL query string built from added fields, values URL-encoded in the order added. createQuery
 * starts it with "?" so that it can follow a page address; create(context, false) gives the bare
 * "a=1&b=2" form.
 */
public class QueryBuilder {
    private final RequestParams params = new RequestParams();
    private final boolean withPrefix;

    private QueryBuilder(boolean withPrefix) {
        this.withPrefix = withPrefix;
    }

    public static QueryBuilder create(Context context, boolean withPrefix) {
        return new QueryBuilder(withPrefix);
    }

    public static QueryBuilder createQuery(FragmentActivity activity) {
        return create(activity, true);
    }

    public void add(String name, String value) {
        params.put(name, value);
    }

    public void add(String name, double value) {
        params.putNumber(name, value);
    }

    @Override
    public String toString() {
        return (withPrefix ? "?" : "") + params.encodeParams(params.getParams());
    }
}
