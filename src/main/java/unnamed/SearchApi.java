/*
 * Client for the search service, built on BaseApi's request method. Each send method rejects a
 * missing required argument with BusinessResult.parameterError before any request is made. It then
 * fills a CommonRequestParams with its fields and posts to one ServiceUrls endpoint. Only on
 * success does it parse the response into the caller's object with a QaParsers parser, and the
 * returned BusinessResult tells the caller whether that object was filled.
 */
package unnamed;

import com.qihoo360.pe.entity.Business;
import com.qihoo360.pe.entity.ModelInfo;
import com.qihoo360.pe.entity.Query;
import com.qihoo360.pe.entity.SearchSuggestion;
import com.qihoo360.pe.entity.Suggestion;

import java.util.List;

public class SearchApi extends BaseApi {

    private static final String TAG = SearchApi.class.getSimpleName();

    public final int logLengthLimit;

    public SearchApi() {
        super();
        logLengthLimit = 2000;
    }

    /**
     * post内容到搜索引擎
     *
     * @param ins
     *            返回的结果
     */
    public BusinessResult sendQuery(Query ins) {
        if (ins == null)
            return BusinessResult.parameterError;

        CommonRequestParams p = new CommonRequestParams(false);
        // The channel id comes from the shared push counter.
        p.put("cid", SharedStores.pushCounter.getChannelId());

        BusinessResult br = request(p, ServiceUrls.getStandQueryUrl());

        if (br.isSuccess()) {
            br.read(ins, QaParsers.topicParser);
        }
        return br;
    }

    /**
     * 获取设备昵称
     */
    public BusinessResult sendModelInfo(ModelInfo modelInfo, String modelName) {
        // Only modelName is checked; modelInfo is passed to the parser as given.
        if (modelName == null)
            return BusinessResult.parameterError;
        CommonRequestParams p = new CommonRequestParams(false);

        p.put("model", modelName);
        BusinessResult br = request(p, ServiceUrls.getNicknameUrl(), false);

        if (br.isSuccess()) {
            br.read(modelInfo, QaParsers.cardParser);
        }

        return br;
    }

    /**
     * 发送错误日志
     */
    public BusinessResult sendErrorLog(List<Suggestion> ins, String contents) {
        if (ins == null)
            return BusinessResult.parameterError;
        CommonRequestParams p = new CommonRequestParams(false);

        String log = contents;
        // Keeps logs under 2000 characters: a 2500-character log is cut to its first 1998, while
        // one of 1999 characters is sent whole. A null log is passed on unchanged.
        if (log != null && log.length() >= 2000) {
            log = log.substring(0, 1998);
        }

        p.put("model", SharedStores.pushCounter.getModel());
        p.put("version", SharedStores.pushCounter.getVersionName());
        p.put("log", log);
        BusinessResult br = request(p, ServiceUrls.getSuggestUrl(), false);

        if (br.isSuccess()) {
            br.read(ins, QaParsers.sceneParser);
        }

        return br;
    }

    /**
     * 根据输入返回 Business
     */
    public BusinessResult sendBusiness(Business business, String query) {
        // Only business is checked, so a null query still goes into the parameters.
        if (business == null)
            return BusinessResult.parameterError;

        CommonRequestParams p = new CommonRequestParams();

        p.put("query", query);

        BusinessResult br = request(p, ServiceUrls.getQueryCenterUrl(), false);

        if (br.isSuccess()) {
            br.read(business, QaParsers.bannerParser);
        }
        return br;
    }

    /**
     * Same as sendBusiness, with an added src field.
     */
    public BusinessResult sendBusinessWithSource(Business business,
                                                 String query, String src) {
        if (business == null)
            return BusinessResult.parameterError;

        CommonRequestParams p = new CommonRequestParams();

        p.put("query", query);
        p.put("src", src);

        BusinessResult br = request(p, ServiceUrls.getQueryCenterUrl(), false);

        if (br.isSuccess()) {
            br.read(business, QaParsers.bannerParser);
        }
        return br;
    }

    /**
     * 向服务器发送搜索框联想词请求
     *
     * @param ins
     *            返回的结果
     * @param query
     *            要传递的关键字
     */
    public BusinessResult sendSuggestion(SearchSuggestion ins, String query, int count) {
        // Both the target and the query are required; count goes in as an integer parameter.
        if (ins == null || query == null)
            return BusinessResult.parameterError;

        CommonRequestParams p = new CommonRequestParams(false);

        p.put("query", query);
        p.putInt("count",count);

        BusinessResult br = request(p, ServiceUrls.getInputSuggestUrl(), false);

        if (br.isSuccess()) {
            // This response is parsed with read2 rather than read.
            br.read2(ins, QaParsers.replyParser);
        }

        return br;
    }

}
