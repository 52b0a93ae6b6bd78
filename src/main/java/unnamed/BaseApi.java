package unnamed;

/**
 * Parent of the app's API clients. Requests go out through HttpClientHelper; the answer is read as
 * a BusinessResult envelope ({"errCode":..,"msg":..,"business":{..}}).
 */
public abstract class BaseApi {

    private final HttpClientHelper httpClient = new HttpClientHelper();

    /**
     * POST, params as form.
     */
    protected BusinessResult request(RequestParams params, String url) {
        return new BusinessResult(httpClient.postForm(url, params));
    }

    /**
     * GET, params as query string. Every caller passes useCache false; nothing is cached.
     */
    protected BusinessResult request(RequestParams params, String url, boolean useCache) {
        return new BusinessResult(httpClient.getWithParams(url, params));
    }
}
