/*
 * Every public method builds a fresh parameter set carrying the token, adds its own fields and
 * sends it through BaseApi.request. The answer is parsed into the list or info object the caller
 * passes in, but only when the call succeeded and has a business object. The list fetches go
 * through fetch, which also saves the raw answer under the signed-in qid. Each load* method parses
 * that saved answer back into the same kind of container. getAllSessions and getReplyList parse
 * without saving, and the post methods share send.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.pe.entity.AskAllSessionInfo;
import com.qihoo360.pe.entity.AskAppendInfo;
import com.qihoo360.pe.entity.AskConverInfo2;
import com.qihoo360.pe.entity.AskMyReplyInfo;
import com.qihoo360.pe.entity.AskQuestionInfo;
import com.qihoo360.pe.entity.AskSessionInfo;
import com.qihoo360.pe.entity.AskSessionInfo2;

import java.util.List;

/**
 * Client of the questions-and-answers server. Each call carries the signed-in user's id. The last
 * answer for my questions, my replies, a question's sessions and a conversation is kept, so the
 * screens can show it before the network answers (the load* methods).
 */
public class AskApi extends BaseApi {

    /**
     * These parsers are static, so every AskApi instance uses the same objects.
     */
    private static final AskQuestionParser questionParser = new AskQuestionParser();
    private static final AskMyReplyParser myReplyParser = new AskMyReplyParser();
    private static final SessionListParser sessionListParser = new SessionListParser();
    private static final ReplyListParser replyListParser = new ReplyListParser();
    private static final FirstReplyParser firstReplyParser = new FirstReplyParser();
    private static final AcceptedAnswerParser conversationParser = new AcceptedAnswerParser();
    private static final MessageParser messageParser = new MessageParser();

    /**
     * A new object per call, so fields put for one request never carry into the next; the token is
     * read at call time.
     */
    private static RequestParams params() {
        return new CommonRequestParams(true, AccountManager.getInstance().getToken());
    }

    /**
     * The business object of a result, or null when it has none.
     */
    static JsonObjectWrapper business(BusinessResult br) {
        // Both a live answer and a saved one reach their business object through this step.
        JsonReader reader = br.getReader();
        return reader == null ? null : new JsonObjectWrapper(reader.getJson());
    }

    // The kept answers are per user, in the "ask_cache" preferences
    static void save(String key, BusinessResult br) {
        // The key is the qid plus the given key, e.g. qid "123" and key "sessions42" store under
        // "123sessions42", so two users on one device keep separate entries. commit writes before
        // returning.
        SharedStores.pushCounter.getContext().getSharedPreferences("ask_cache", 0).edit()
                .putString(AccountManager.getInstance().getQid() + key, br.getJsonString()).commit();
    }

    static JsonObjectWrapper cached(Context context, String key) {
        // The saved string is wrapped in a new BusinessResult so business() pulls out the same
        // object the live answer gave. Null when nothing is saved for this qid and key.
        String json = context.getSharedPreferences("ask_cache", 0)
                .getString(AccountManager.getInstance().getQid() + key, null);
        return json == null ? null : business(new BusinessResult(json));
    }

    /**
     * A failed call, or one with no business object, neither parses nor saves, so the earlier
     * saved answer stays. The result is returned in every case, so the caller still checks
     * isSuccess.
     */
    private static BusinessResult fetch(BusinessResult br, String key, List list, JsonBinder parser) {
        JsonObjectWrapper json = business(br);
        if (br.isSuccess() && json != null) {
            parser.parse(list, json);
            save(key, br);
        }
        return br;
    }

    /**
     * With nothing saved the list is left as it was.
     */
    private static void load(Context context, String key, List list, JsonBinder parser) {
        JsonObjectWrapper json = cached(context, key);
        if (json != null) {
            parser.parse(list, json);
        }
    }

    public BusinessResult postQuestion(String title, String description) {
        RequestParams p = params();
        p.put("title", title);
        p.put("description", description);
        return request(p, ServiceUrls.getAskQuestionUrl());
    }

    /**
     * The saved entry uses the fixed key "questions", which loadQuestions reads back.
     */
    public BusinessResult getQuestions(List<AskQuestionInfo> questions) {
        return fetch(request(params(), ServiceUrls.getQuestionListUrl(), false), "questions", questions,
                questionParser);
    }

    public void loadQuestions(Context context, List<AskQuestionInfo> questions) {
        load(context, "questions", questions, questionParser);
    }

    public BusinessResult getMyReplies(List<AskMyReplyInfo> replies) {
        return fetch(request(params(), ServiceUrls.getAnsweredQuestionListUrl(), false), "replies", replies,
                myReplyParser);
    }

    public void loadMyReplies(Context context, List<AskMyReplyInfo> replies) {
        load(context, "replies", replies, myReplyParser);
    }

    /**
     * Sessions on my questions go to list1, sessions on questions I answered to list2.
     */
    public BusinessResult getAllSessions(AskAllSessionInfo info, long startTime) {
        RequestParams p = params();
        p.put("startTime", String.valueOf(startTime));
        // No saved copy is made here, so there is no load method for these sessions. The one
        // business object is parsed twice, once into each list.
        BusinessResult br = request(p, ServiceUrls.getSessionListUrl(), false);
        JsonObjectWrapper json = business(br);
        if (br.isSuccess() && json != null) {
            sessionListParser.parse(info.getList1(), json);
            replyListParser.parse(info.getList2(), json);
        }
        return br;
    }

    public BusinessResult getSessions(List<AskSessionInfo> sessions, long questionId) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        // The key holds the question id, e.g. question 42 gives "sessions42"; loadAnswerDetail
        // must build the same string.
        return fetch(request(p, ServiceUrls.getQuestionSessionListUrl(), false), "sessions" + questionId, sessions,
                sessionListParser);
    }

    public void loadAnswerDetail(Context context, List<AskSessionInfo> sessions, long questionId) {
        load(context, "sessions" + questionId, sessions, sessionListParser);
    }

    public BusinessResult getReplyList(List<AskSessionInfo2> replies, long questionId) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        // Parsed but not saved, so no earlier answer is available for this list.
        BusinessResult br = request(p, ServiceUrls.getQuestionReplyListUrl(), false);
        JsonObjectWrapper json = business(br);
        if (br.isSuccess() && json != null) {
            firstReplyParser.parse(replies, json);
        }
        return br;
    }

    public BusinessResult queryConversation(AskConverInfo2 info, long questionId, long responserId, long answerId) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        p.put("responserId", String.valueOf(responserId));
        p.put("answerId", String.valueOf(answerId));
        // answerId is sent, but the saved key uses only the question and responder, e.g.
        // "conversation42_7". Calls with a different answerId for the same pair overwrite one
        // entry.
        BusinessResult br = request(p, ServiceUrls.getMessageListUrl(), false);
        JsonObjectWrapper json = business(br);
        if (br.isSuccess() && json != null) {
            conversationParser.parse(info, json);
            save("conversation" + questionId + "_" + responserId, br);
        }
        return br;
    }

    public void loadConversation(Context context, AskConverInfo2 info, long questionId, long responserId,
            long answerId) {
        // answerId is not used here, which keeps the key the same as the one queryConversation
        // saves under.
        JsonObjectWrapper json = cached(context, "conversation" + questionId + "_" + responserId);
        if (json != null) {
            conversationParser.parse(info, json);
        }
    }

    /**
     * Tells the server that the daily push with this id was opened.
     */
    public BusinessResult registerPush(String pushId) {
        RequestParams p = params();
        p.put("id", pushId);
        // The result is returned unparsed.
        return request(p, ServiceUrls.getUserPushCountUrl(), false);
    }

    /**
     * Marks the conversation with this responder read; optType 1 for the asker, 2 for the responder.
     */
    public BusinessResult submitFeedback(long questionId, long responserId, int optType) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        p.put("responserId", String.valueOf(responserId));
        // optType goes through putInt, while the ids are put as decimal strings.
        p.putInt("optType", optType);
        return request(p, ServiceUrls.getSetReadUrl());
    }

    /**
     * The asker's follow-up message; the send time goes as msgId and comes back in info.
     */
    public BusinessResult postAnswer(AskAppendInfo info, long sendTime, long questionId, long responserId,
            long answerId, String content) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        p.put("responserId", String.valueOf(responserId));
        p.put("answerId", String.valueOf(answerId));
        // The shared send adds the content and msgId and fills info.
        return send(info, p, content, sendTime, ServiceUrls.getAskAgainUrl());
    }

    /**
     * A responder's first answer to a question.
     */
    public BusinessResult postAppend(AskAppendInfo info, long questionId, String content, long sendTime) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        return send(info, p, content, sendTime, ServiceUrls.getAnswerQuestionUrl());
    }

    public BusinessResult postReply(long questionId, String content, long sendTime) {
        // The parsed message lands in a throwaway AskAppendInfo, so only the result reaches the
        // caller.
        return postAppend(new AskAppendInfo(), questionId, content, sendTime);
    }

    /**
     * A responder's further message on an existing answer.
     */
    public BusinessResult postAnswerAppend(AskAppendInfo info, long questionId, long answerId, String content,
            long sendTime) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        p.put("answerId", String.valueOf(answerId));
        return send(info, p, content, sendTime, ServiceUrls.getAnswerAgainUrl());
    }

    private BusinessResult send(AskAppendInfo info, RequestParams p, String content, long sendTime, String url) {
        // content and msgId are added after the caller's fields. The send time doubles as the
        // message id, e.g. 1700000000000 is sent as "1700000000000".
        p.put("content", content);
        p.put("msgId", String.valueOf(sendTime));
        BusinessResult br = request(p, url);
        JsonObjectWrapper json = business(br);
        // info is filled only on success with a business object, otherwise it keeps what it held.
        if (br.isSuccess() && json != null) {
            messageParser.parse(info, json);
        }
        return br;
    }

    /**
     * Accepts the answer of this responder as the question's solution.
     */
    public BusinessResult removeAnswer(long questionId, long answerId, long responserId) {
        RequestParams p = params();
        p.put("questionId", String.valueOf(questionId));
        p.put("answerId", String.valueOf(answerId));
        p.put("responserId", String.valueOf(responserId));
        // The answer goes to the accept-answer URL with all three ids, and it is returned without
        // parsing.
        return request(p, ServiceUrls.getAcceptAnswerUrl());
    }

    /**
     * Binds the phone number to the user.
     */
    public BusinessResult process(String mobile) {
        RequestParams p = params();
        // The number is sent as given, and no format check is made here.
        p.put("mobile", mobile);
        return request(p, ServiceUrls.getBindPhoneUrl());
    }
}
