/*
 * Fetches bands and per-band question lists from the server and keeps each good raw reply under a
 * key. The load methods rebuild the same objects from that kept copy. Fetch and load share the
 * parsers, so both fill the caller's objects the same way.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.pe.entity.AskBands;

import java.util.List;

/**
 * Bands (phone brands) and the public question list of one band. The load methods read the last
 * answer kept by the get methods.
 */
public class QuestionDataLoader extends BaseApi {

    private static final BandListParser bandListParser = new BandListParser();
    private static final MyBandParser myBandParser = new MyBandParser();
    private static final ActionListParser actionListParser = new ActionListParser();
    private static final AskQuestionV2Parser questionParser = new AskQuestionV2Parser();

    /**
     * Bands, the user's own band and the actions all come from one reply, each parser filling its
     * part of bands.
     */
    private static void parseBands(AskBands bands, JsonObjectWrapper json) {
        bandListParser.parse(bands.getBands(), json);
        myBandParser.parse(bands.getMyBand(), json);
        actionListParser.parse(bands.getActions(), json);
    }

    public BusinessResult getBands(AskBands bands) {
        BusinessResult br = request(new CommonRequestParams(true, AccountManager.getInstance().getToken()),
                ServiceUrls.getCategoryListUrl(), false);
        JsonObjectWrapper json = AskApi.business(br);
        // Parsing and keeping happen only when the request succeeded and carries a business
        // object; otherwise the result is returned with the caller's objects untouched.
        if (br.isSuccess() && json != null) {
            parseBands(bands, json);
            // Saved under "bands", the key loadBands reads back.
            AskApi.save("bands", br);
        }
        return br;
    }

    public BusinessResult getQuestions(List questions, int bandId, int filterId, long start) {
        RequestParams p = new CommonRequestParams(true, AccountManager.getInstance().getToken());
        p.putInt("bandId", bandId);
        p.putInt("filterId", filterId);
        // The long start is sent as its decimal text, for example 1024 becomes "1024".
        p.put("start", String.valueOf(start));
        BusinessResult br = request(p, ServiceUrls.getCategoryQuestionListUrl(), false);
        JsonObjectWrapper json = AskApi.business(br);
        if (br.isSuccess() && json != null) {
            questionParser.parse(questions, json);
            // The key joins band and filter, so band 3 with filter 1 gives "category3_1"; start is
            // not part of it, so every page of one band and filter shares a key.
            AskApi.save("category" + bandId + "_" + filterId, br);
        }
        return br;
    }

    /**
     * Fails with the network error when nothing is kept yet.
     */
    public BusinessResult loadBands(Context context, AskBands bands) {
        JsonObjectWrapper json = AskApi.cached(context, "bands");
        if (json == null) {
            return BusinessResult.netError;
        }
        parseBands(bands, json);
        return BusinessResult.ok;
    }

    /**
     * start is not used; the kept reply for that band and filter is parsed whichever page it was.
     */
    public BusinessResult loadQuestions(Context context, List questions, int bandId, int filterId, int start) {
        JsonObjectWrapper json = AskApi.cached(context, "category" + bandId + "_" + filterId);
        // As in loadBands, no kept reply gives netError and leaves questions untouched.
        if (json == null) {
            return BusinessResult.netError;
        }
        questionParser.parse(questions, json);
        return BusinessResult.ok;
    }
}
