/*
 * Keeps questions, per-responder answer conversations and unread counters in memory, and serves
 * them through handlers that the constructor registers on server.endpoints, starting with two
 * seeded questions. Calls that need a user go through asUser, which answers 1002 when userId is
 * missing or zero. New messages pass through append and then say, which adds a typed message and
 * raises the other side's unread count; set_read sets it back to zero. A message from anyone but
 * the asker also queues a push to the asker. Question ids are 1001 plus the list size, and answer
 * ids count up from 5001.
 */
package com.qihoo360.pe.standin;

import com.qihoo360.pe.standin.StandInServer.Call;
import com.qihoo360.pe.standin.StandInServer.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.qihoo360.pe.standin.StandInServer.decoded;
import static com.qihoo360.pe.standin.StandInServer.error;
import static com.qihoo360.pe.standin.StandInServer.esc;
import static com.qihoo360.pe.standin.StandInServer.obj;
import static com.qihoo360.pe.standin.StandInServer.ok;

/**
 * The questions-and-answers server (AskApi, QuestionDataLoader, QuestionApi). Every call names its
 * user by userId (the account's qid). A question gets one answer per responder: the conversation
 * between asker and responder, in which the asker writes type 0 and the responder type 1, whichever
 * call carries the message. Texts arrive URL-encoded inside the form values and are kept decoded.
 */
public class QaDesk {

    /** One question; status 10 is open, 20 resolved (an answer was accepted). */
    public static final class Question {
        public final long id;
        public final long askerId;
        public final String band;
        public final String title;
        public final String pic;
        public final long time;
        public int status = 10;
        public final List<Answer> answers = new ArrayList<Answer>();

        Question(long id, long askerId, String band, String title, String pic, long time) {
            this.id = id;
            this.askerId = askerId;
            this.band = band;
            this.title = title;
            this.pic = pic;
            this.time = time;
        }
    }

    /** One responder's answer: the conversation {type, time, content} and what each side hasn't read. */
    public static final class Answer {
        public final long id;
        public final Question question;
        public final long responderId;
        public final List<JSONObject> messages = new ArrayList<JSONObject>();
        public boolean accepted;
        public int askerUnread;
        public int responderUnread;

        Answer(long id, Question question, long responderId) {
            this.id = id;
            this.question = question;
            this.responderId = responderId;
        }

        JSONObject first() {
            return messages.get(0);
        }

        JSONObject last() {
            return messages.get(messages.size() - 1);
        }

        /** 1 accepted, 2 another answer was, 3 still under discussion (AskConversationActivity). */
        int state() {
            return accepted ? 1 : question.status == 20 ? 2 : 3;
        }
    }

    private final StandInServer server;
    public final List<Question> questions = new ArrayList<Question>();
    /** Mobile numbers bound to users (bind_phone_num); users whose phone is signed in (register_active_phone). */
    public final Map<Long, String> mobiles = new HashMap<Long, String>();
    public final Set<Long> activeUsers = new LinkedHashSet<Long>();
    private long nextAnswerId = 5001;

    QaDesk(StandInServer server) {
        this.server = server;
        long now = System.currentTimeMillis();
        Question open = add(90001, "其他", "手机充电特别慢是怎么回事", "", now - 3 * 3600000L);
        Question solved = add(90002, "其他", "手机拍照总是模糊怎么办", "", now - 2 * 86400000L);
        say(opened(open, 90002), 90002, "换个原装充电器试试，再清一下充电口的灰。", now - 3600000L);
        Answer accepted = opened(solved, 90001);
        say(accepted, 90001, "先把镜头擦干净，拍的时候点一下屏幕对焦再按快门。", now - 86400000L);
        say(accepted, 90002, "擦了镜头果然清楚多了，谢谢！", now - 80000000L);
        accepted.accepted = true;
        solved.status = 20;

        server.endpoints.put("/phone/ask_question", c -> asUser(c, user -> {
            String title = decoded(c.s("title")).trim();
            if (title.isEmpty()) {
                return error(1201, "问题不能为空");
            }
            add(user, server.band(decoded(c.s("model"))), title, decoded(c.s("description")), System.currentTimeMillis());
            return ok(new JSONObject());
        }));
        server.endpoints.put("/phone/get_question_list", c -> asUser(c, user -> {
            JSONArray list = new JSONArray();
            for (Question q : newestFirst()) {
                if (q.askerId == user) {
                    list.put(obj("questionId", q.id, "title", q.title, "pic", q.pic, "askTime", q.time,
                            "answerCount", q.answers.size(), "status", q.status));
                }
            }
            return ok(obj("questions", list));
        }));
        server.endpoints.put("/phone/get_answered_question_list", c -> asUser(c, user -> {
            JSONArray list = new JSONArray();
            for (Question q : newestFirst()) {
                Answer a = answerOf(q, user);
                if (a != null) {
                    list.put(obj("askerId", q.askerId, "askerName", server.passport.name(q.askerId),
                            "askerIcon", server.icon("u" + q.askerId), "questionId", q.id, "title", q.title, "pic", q.pic,
                            "askTime", q.time, "answerTime", a.first().optLong("time"), "answerId", a.id,
                            "answerCount", q.answers.size(), "status", q.status));
                }
            }
            return ok(obj("questions", list));
        }));
        // Answers on my questions come as sessionList, my answers as replyList, where the other
        // side (the asker) stands in the responser fields; only what changed after startTime.
        server.endpoints.put("/phone/get_session_list", c -> asUser(c, user -> {
            JSONArray mine = new JSONArray();
            JSONArray replies = new JSONArray();
            for (Question q : questions) {
                for (Answer a : q.answers) {
                    if (a.last().optLong("time") <= c.n("startTime", 0)) {
                        continue;
                    }
                    if (q.askerId == user) {
                        mine.put(session(a, a.responderId, a.askerUnread));
                    } else if (a.responderId == user) {
                        replies.put(session(a, q.askerId, a.responderUnread));
                    }
                }
            }
            return ok(obj("sessionList", mine, "replyList", replies));
        }));
        server.endpoints.put("/phone/get_question_session_list", c -> asUser(c, user -> {
            Question q = question(c);
            if (q == null) {
                return error(1304, "问题不存在");
            }
            JSONArray list = new JSONArray();
            for (Answer a : q.answers) {
                list.put(session(a, a.responderId, q.askerId == user ? a.askerUnread : 0));
            }
            return ok(obj("sessionList", list));
        }));
        server.endpoints.put("/phone/get_question_reply_list", c -> {
            Question q = question(c);
            if (q == null) {
                return error(1304, "问题不存在");
            }
            JSONArray list = new JSONArray();
            for (Answer a : q.answers) {
                list.put(obj("responserId", a.responderId, "responserName", server.passport.name(a.responderId),
                        "responserIcon", server.icon("u" + a.responderId), "firstReplyContent", a.first().optString("content"),
                        "firstReplyTime", a.first().optLong("time"), "answerId", a.id, "isAccepted", a.state()));
            }
            return ok(obj("replyList", list));
        });
        // A responder who hasn't answered yet gets an empty conversation and answerId -1, so the
        // first message goes out as answer_question.
        server.endpoints.put("/phone/get_message_list", c -> asUser(c, user -> {
            Question q = question(c);
            if (q == null) {
                return error(1304, "问题不存在");
            }
            Answer a = answer(c, q);
            return ok(obj("isAccepted", a == null ? (q.status == 20 ? 2 : 3) : a.state(), "answerId", a == null ? -1 : a.id,
                    "conversation", new JSONArray(a == null ? new ArrayList<JSONObject>() : a.messages)));
        }));
        // optType 1: the asker has read the answer's messages, 2: the responder has.
        server.endpoints.put("/phone/set_read", c -> asUser(c, user -> {
            Question q = question(c);
            Answer a = q == null ? null : answerOf(q, c.n("responserId", 0));
            if (a == null) {
                return error(1310, "答案不存在，可能已经被删除");
            }
            if (c.n("optType", 0) == 1) {
                a.askerUnread = 0;
            } else {
                a.responderUnread = 0;
            }
            return ok(new JSONObject());
        }));
        server.endpoints.put("/phone/answer_question", c -> asUser(c, user -> {
            Question q = question(c);
            if (q == null) {
                return error(1304, "问题不存在");
            } else if (q.askerId == user) {
                return error(1307, "不能回答自己提的问题");
            } else if (answerOf(q, user) != null) {
                return error(1308, "已回答过");
            } else if (q.status == 20) {
                return error(1305, "禁止回答或问题已关闭");
            }
            return append(c, user);
        }));
        server.endpoints.put("/phone/answer_again", c -> asUser(c, user -> append(c, user)));
        server.endpoints.put("/phone/ask_again", c -> asUser(c, user -> append(c, user)));
        server.endpoints.put("/phone/accept_answer", c -> asUser(c, user -> {
            Question q = question(c);
            Answer a = q == null ? null : answer(c, q);
            if (q == null) {
                return error(1304, "问题不存在");
            } else if (a == null) {
                return error(1310, "答案不存在，可能已经被删除");
            } else if (q.askerId != user) {
                return error(1404, "只有提问的人能采纳答案");
            } else if (q.status == 20) {
                return error(1311, "已存在被采纳答案");
            }
            a.accepted = true;
            q.status = 20;
            return ok(new JSONObject());
        }));
        server.endpoints.put("/phone/get_category_list", c -> {
            List<String> bands = server.bands();
            JSONArray list = new JSONArray();
            for (int i = 0; i < bands.size(); i++) {
                list.put(obj("id", i + 1, "des", bands.get(i)));
            }
            String mine = server.band(decoded(c.s("model")));
            return ok(obj("bands", list, "my_band", obj("id", bands.indexOf(mine) + 1, "des", mine), "actions", new JSONArray()));
        });
        // filterId 10: open questions, 0: open ones nobody answered, 20: resolved ones; bandId
        // -1 (or unknown) takes every band. Ten questions from the offset start, newest first.
        server.endpoints.put("/phone/get_category_question_list", c -> {
            List<String> bands = server.bands();
            long bandId = c.n("bandId", -1);
            long filter = c.n("filterId", 10);
            JSONArray list = new JSONArray();
            int skip = (int) c.n("start", 0);
            for (Question q : newestFirst()) {
                boolean inBand = bandId < 1 || bandId > bands.size() || bands.get((int) bandId - 1).equals(q.band);
                boolean inFilter = filter == 20 ? q.status == 20 : q.status == 10 && (filter != 0 || q.answers.isEmpty());
                if (inBand && inFilter && skip-- <= 0 && list.length() < 10) {
                    list.put(obj("userId", q.askerId, "userName", server.passport.name(q.askerId),
                            "userIcon", server.icon("u" + q.askerId), "questionId", q.id, "title", q.title, "pic", q.pic,
                            "askTime", q.time, "answerCount", q.answers.size(), "status", q.status));
                }
            }
            return ok(obj("questions", list));
        });
        server.endpoints.put("/phone/get_user_push_count", c -> asUser(c, user -> {
            int count = 0;
            for (Question q : questions) {
                for (Answer a : q.answers) {
                    count += q.askerId == user ? a.askerUnread : a.responderId == user ? a.responderUnread : 0;
                }
            }
            return ok(obj("pushInfo", obj("count", count, "id", c.s("id"))));
        }));
        server.endpoints.put("/phone/bind_phone_num", c -> asUser(c, user -> {
            mobiles.put(user, c.s("mobile"));
            return ok(new JSONObject());
        }));
        server.endpoints.put("/phone/register_active_phone", c -> asUser(c, user -> {
            activeUsers.add(user);
            return ok(new JSONObject());
        }));
        server.endpoints.put("/phone/logout", c -> asUser(c, user -> {
            activeUsers.remove(user);
            return ok(new JSONObject());
        }));
    }

    interface UserCall {
        String answer(long user) throws Exception;
    }

    /** Runs the call for its user; without one (not signed in) the app hears 1002. */
    private static String asUser(Call c, UserCall call) throws Exception {
        long user = c.n("userId", 0);
        return user == 0 ? error(1002, "请先登录") : call.answer(user);
    }

    private Question add(long asker, String band, String title, String pic, long time) {
        Question q = new Question(1001 + questions.size(), asker, band, title, pic, time);
        questions.add(q);
        return q;
    }

    /**
     * Adds a message to the answer the call names (answerId, else the sender's own answer, which
     * a responder's first message opens); msgId comes back as sent, with the answer's id.
     */
    private String append(Call c, long sender) {
        Question q = question(c);
        String content = decoded(c.s("content")).trim();
        if (q == null) {
            return error(1304, "问题不存在");
        } else if (content.isEmpty()) {
            return error(1402, "内容不能为空");
        } else if (content.length() > 15000) {
            return error(1302, "最多可以输入1.5万字，你输入的内容过长！");
        }
        Answer a = c.n("answerId", -1) > 0 ? answer(c, q) : answerOf(q, sender);
        if (a == null && (q.askerId == sender || c.n("answerId", -1) > 0)) {
            return error(1310, "答案不存在，可能已经被删除");
        } else if (a != null && q.askerId != sender && a.responderId != sender) {
            return error(1404, "不是回答者");
        }
        a = a == null ? opened(q, sender) : a;
        say(a, sender, content, System.currentTimeMillis());
        if (sender != q.askerId) {
            // The asker hears of the new reply by push: one more unread message on this question.
            server.push.queue(String.valueOf(q.askerId), obj("business", obj("pushInfo", obj("count", 1, "id", String.valueOf(q.id)))));
        }
        return ok(obj("append", obj("msgId", c.n("msgId", 0), "answerId", a.id)));
    }

    private Answer opened(Question q, long responder) {
        Answer a = answerOf(q, responder);
        if (a == null) {
            a = new Answer(nextAnswerId++, q, responder);
            q.answers.add(a);
        }
        return a;
    }

    /** One message of the conversation, unread for the other side. */
    private static void say(Answer a, long sender, String content, long time) {
        boolean asker = sender == a.question.askerId;
        a.messages.add(obj("type", asker ? 0 : 1, "time", time, "content", content));
        if (asker) {
            a.responderUnread++;
        } else {
            a.askerUnread++;
        }
    }

    private JSONObject session(Answer a, long other, int unread) {
        return obj("responserId", other, "responserName", server.passport.name(other), "responserIcon", server.icon("u" + other),
                "questionId", a.question.id, "lastReplyTime", a.last().optLong("time"),
                "lastReplyContent", a.last().optString("content"), "unread", unread, "answerId", a.id, "isAccepted", a.state());
    }

    private Question question(Call c) {
        for (Question q : questions) {
            if (q.id == c.n("questionId", 0)) {
                return q;
            }
        }
        return null;
    }

    /** The answer a call names: by answerId, else by the responder (responserId). */
    private Answer answer(Call c, Question q) {
        for (Answer a : q.answers) {
            if (a.id == c.n("answerId", -1)) {
                return a;
            }
        }
        return answerOf(q, c.n("responserId", 0));
    }

    private static Answer answerOf(Question q, long responder) {
        for (Answer a : q.answers) {
            if (a.responderId == responder) {
                return a;
            }
        }
        return null;
    }

    private List<Question> newestFirst() {
        List<Question> list = new ArrayList<Question>(questions);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** The accepted answers of resolved questions that match a chat query, as HTML for the ask tab. */
    String acceptedAnswers(String query, Entry entry) {
        StringBuilder html = new StringBuilder();
        for (Question q : questions) {
            boolean matches = StandInServer.similar(query, q.title) || entry != null && entry.score(q.title) > 0;
            for (Answer a : q.answers) {
                if (matches && a.accepted) {
                    html.append("<p><b>").append(esc(q.title)).append("</b><br>网友")
                            .append(esc(server.passport.name(a.responderId))).append("的回答：")
                            .append(esc(a.first().optString("content"))).append("</p>");
                }
            }
        }
        return html.toString();
    }
}
