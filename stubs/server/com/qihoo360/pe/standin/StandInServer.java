package com.qihoo360.pe.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers, which can't be had: one small HTTP server on 127.0.0.1 that
 * answers the endpoints the app's jobs call, dispatching on the path only, in the JSON shapes the
 * app's parsers read, and keeps in memory what it is sent. The app reaches it through the system
 * property pe.server set to baseUrl(). Each endpoint is one entry of the path → handler map; the
 * desks beside this class (Passport, QaDesk, RemoteDesk, ShopDesk) add theirs to the same map.
 * This class answers the chat, the start-up calls, the uploads and the beacons.
 */
public class StandInServer {

    /** One endpoint: the request → the response body (a String or bytes; null answers 404). */
    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /**
     * One request: its parameters (headers, then query, then form or multipart parts), the ones it
     * sent itself (query and form, without the headers) and the headers of the reply.
     */
    static final class Call {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, String> sent = new LinkedHashMap<String, String>();
        final Headers reply;

        Call(Headers reply) {
            this.reply = reply;
        }

        String s(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        long n(String name, long otherwise) {
            try {
                return Long.parseLong(s(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** One entry of the chat's knowledge: a question, the words that lead to it, its answer and tools. */
    public static final class Entry {
        public final String question;
        public final String answer;
        final String[] keywords;
        /** {toolID, toolName, toolLink, params, toolDesc}: toolDesc "1" runs a tool, "2" opens a setting. */
        final JSONArray tools = new JSONArray();

        Entry(String question, String keywords, String answer) {
            this.question = question;
            this.keywords = keywords.split(" ");
            this.answer = answer;
        }

        int score(String text) {
            int score = 0;
            for (String keyword : keywords) {
                score += text.toLowerCase().contains(keyword) ? 1 : 0;
            }
            return score;
        }
    }

    private final HttpServer server;
    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    /** What the suggestion sync hands out: {query, link, sType, isTop} (SuggestionSerializer). */
    public final List<JSONObject> suggestions = new ArrayList<JSONObject>();
    /**
     * Phones by the lower-case model code: {nickname, band, serviceId, commonName} (ModelInfoSerializer);
     * serviceId is the band's service hotline, which the chat adds to greetings; the stand-in knows none.
     */
    public final Map<String, JSONObject> models = new LinkedHashMap<String, JSONObject>();
    /** Error logs sent with the suggestion sync; stats records sent with the update check. */
    public final List<String> logs = new ArrayList<String>();
    public final List<String> records = new ArrayList<String>();
    /**
     * The published release the update check offers, its APK served at /download/PhoneExpert.apk:
     * by default (code 0, name null) it is the version the asking app has.
     */
    public int releaseCode;
    public String releaseName;
    public final List<String> releaseNotes = new ArrayList<String>();
    public byte[] releaseApk = new byte[0];
    /** What the chat answers from, and the questions it was asked. */
    public final List<Entry> knowledge = new ArrayList<Entry>();
    public final List<String> queries = new ArrayList<String>();
    /** The question asked at start for a push channel id; none by default. */
    public final Map<String, String> standingQueries = new HashMap<String, String>();
    /** Stats beacons, uploaded files (crash logs type 2, feedback type 3) and recognition requests. */
    public final List<Map<String, String>> beacons = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> recognitions = new ArrayList<Map<String, String>>();
    /** What the speaker says in the next recordings, one text a recording in turn; the recognizer hears nothing else. */
    public final List<String> spoken = new ArrayList<String>();
    /** Uploaded question pictures (JPEG), served at /pic.jpg?id=index. */
    public final List<byte[]> pictures = new ArrayList<byte[]>();

    public final Passport passport;
    public final QaDesk qa;
    public final RemoteDesk remote;
    public final ShopDesk shops;
    public final PushDesk push;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // A thread per request: a push connection's long poll waits on this server's lock.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        suggestions.add(obj("query", "手机越来越慢怎么办", "link", "101", "sType", 1, "isTop", 1));
        suggestions.add(obj("query", "怎么清理手机内存", "link", "102", "sType", 1, "isTop", 0));
        suggestions.add(obj("query", "手机耗电快", "link", "103", "sType", 2, "isTop", 0));
        models.put("robolectric", obj("nickname", "模拟机", "band", "模拟", "serviceId", "", "commonName", "模拟 测试机"));
        models.put("pe-demo", obj("nickname", "演示机", "band", "示例", "serviceId", "", "commonName", "示例 演示机"));
        know("手机越来越慢怎么办", "慢 卡 内存 清理 反应 加速", "关掉不用的后台程序，清理缓存和垃圾文件，再少开几个开机自启的软件，手机会快不少。",
                1087, "系统清理", "1", 1082, "开机加速", "1");
        know("手机耗电快怎么办", "耗电 电池 电量 待机 续航 省电", "调低屏幕亮度，关掉不用的定位、蓝牙和移动数据，再看看哪个软件耗电最多。",
                1085, "省电管理", "1");
        know("手机连不上电脑怎么办", "电脑 usb 调试 数据线", "换一根能传数据的线，在设置里打开USB调试，电脑上装好手机驱动后再连。",
                1093, "USB调试设置", "2");
        know("怎么连接无线网络", "wifi 无线 wlan 热点", "在无线网络设置里打开WLAN，选中网络输入密码即可；连不上时重启一下路由器。",
                1327, "无线网络设置", "2");
        know("手机上不了网怎么办", "上网 流量 网络 gprs 移动数据", "先确认移动数据已打开、接入点设置正确，再看看本月流量是否用完。",
                1094, "移动网络设置", "2", 1074, "流量监控", "1");
        know("怎么换来电铃声", "铃声 来电 响铃", "选一首手机里的歌曲设为来电铃声就行。", 1092, "设置铃声", "2");
        know("怎么卸载软件", "卸载 删除软件 删软件", "用软件卸载功能勾选不用的软件，一次就能卸掉。", 1084, "软件卸载", "1");
        know("怎么测手机性能", "跑分 性能 验机 真假", "用跑分工具测一测处理器、内存和存储的速度，验机工具能看出配件是不是原装。",
                3250, "手机跑分", "3", 3249, "手机验机", "3");

        passport = new Passport(this);
        qa = new QaDesk(this);
        remote = new RemoteDesk(this);
        shops = new ShopDesk(this);
        push = new PushDesk(this);

        endpoints.put("/phone/suggest.php", c -> {
            if (!c.s("log").isEmpty()) {
                logs.add(c.s("log"));
            }
            return ok(obj("suggestions", new JSONArray(suggestions)));
        });
        endpoints.put("/phone/nickname.php", c -> {
            JSONObject model = models.get(c.s("model").toLowerCase());
            return model == null ? error(1001, "获取信息失败") : ok(obj("modelInfo", model));
        });
        // Read by Gson into UpdateDetail: the published release; the app offers it when it is newer.
        endpoints.put("/phone_expert/update", c -> {
            if (!c.s("record").isEmpty()) {
                records.add(c.s("record"));
            }
            Map<String, String> launch = decode(c.s("launch"), new HashMap<String, String>());
            return obj("versionCode", releaseCode > 0 ? releaseCode : Integer.parseInt(launch.getOrDefault("0002", "0")),
                    "versionName", releaseName != null ? releaseName : launch.getOrDefault("0003", ""), "title", "更新升级",
                    "content", new JSONArray(releaseNotes), "apkUrl", baseUrl() + "/download/PhoneExpert.apk").toString();
        });
        endpoints.put("/download/PhoneExpert.apk", c -> {
            c.reply.set("Content-Type", "application/vnd.android.package-archive");
            return releaseApk;
        });
        endpoints.put("/phone/querycenter.php", this::answerQuery);
        // No envelope: the dropdown reads {query, sugg} from the top and shows only for its own query.
        endpoints.put("/phone/input/suggest", c -> {
            String query = c.s("query");
            Set<String> found = new LinkedHashSet<String>();
            for (int pass = 0; pass < 2 && !query.trim().isEmpty(); pass++) {
                for (String text : sayings()) {
                    if (pass == 0 ? text.startsWith(query.trim()) : text.contains(query.trim())) {
                        found.add(text);
                    }
                }
            }
            List<String> sugg = new ArrayList<String>(found).subList(0, (int) Math.min(found.size(), c.n("count", 6)));
            return obj("query", query, "sugg", new JSONArray(sugg)).toString();
        });
        endpoints.put("/phone_expert/get_standquery_by_cid.php",
                c -> ok(obj("socom", obj("query", standingQueries.getOrDefault(c.s("cid"), "")))));
        endpoints.put("/sns/mobile_url_solution.html", c -> {
            beacons.add(c.sent);
            return "";
        });
        endpoints.put("/getfile.php", c -> {
            uploads.add(c.sent);
            return ok(new JSONObject());
        });
        // The picture comes as ISO-8859-1 text, URL-encoded, under img1 of IMGSTREAM; the answer's
        // img1 is itself JSON text (ApiResult).
        endpoints.put("/v3/app/phone_expert/upload_pics/", c -> {
            String img = new JSONObject(c.s("IMGSTREAM")).optString("img1");
            byte[] jpeg = URLDecoder.decode(img, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1);
            JSONObject result = obj("STATUS", "FAIL", "ERRORNO", 1, "ERRORMSG", "图片为空");
            if (jpeg.length > 0) {
                pictures.add(jpeg);
                String url = baseUrl() + "/pic.jpg?id=" + (pictures.size() - 1);
                result = obj("STATUS", "SUCC", "ERRORNO", 0, "ERRORMSG", "",
                        "DATA", obj("optimize", obj("URL", new JSONArray().put(url))));
            }
            return obj("img1", result.toString()).toString();
        });
        endpoints.put("/pic.jpg", c -> {
            int id = (int) c.n("id", -1);
            c.reply.set("Content-Type", "image/jpeg");
            return id >= 0 && id < pictures.size() ? pictures.get(id) : null;
        });
        endpoints.put("/img/icon.png", c -> {
            int rgb = Color.HSBtoRGB((c.s("id").hashCode() * 0x9E3779B9 >>> 24) / 255f, 0.45f, 0.85f);
            c.reply.set("Content-Type", "image/png");
            return png(48, 48, (x, y) -> x < 4 || y < 4 || x > 43 || y > 43 ? 0xffffff : rgb);
        });
        endpoints.put("/article.html", c -> {
            // The detail page opens the link with "?t=<date>" appended: the id ends at that "?".
            c.params.put("id", c.s("id").split("\\?")[0]);
            int id = (int) c.n("id", 0);
            if (id < 1 || id > knowledge.size()) {
                return null;
            }
            Entry entry = knowledge.get(id - 1);
            StringBuilder tools = new StringBuilder();
            for (int i = 0; i < entry.tools.length(); i++) {
                tools.append("<li>").append(esc(entry.tools.optJSONObject(i).optString("toolName"))).append("</li>");
            }
            return page(c, entry.question, "<p>" + esc(entry.answer) + "</p><p>可以用到的工具：</p><ul>" + tools + "</ul>"
                    + "<p><a href=\"/img/icon.png\"><img src=\"/img/icon.png\" alt=\"示意图\"></a></p>");
        });
        // No recognizer can be had here: every recording is kept and answered with the next text
        // the caller put in spoken, or with no match when it holds none.
        endpoints.put("/recognize", c -> {
            recognitions.add(c.sent);
            return obj("results", spoken.isEmpty() ? new JSONArray() : new JSONArray().put(spoken.remove(0))).toString();
        });
    }

    private void know(String question, String keywords, String answer, Object... tools) {
        Entry entry = new Entry(question, keywords, answer);
        for (int i = 0; i < tools.length; i += 3) {
            entry.tools.put(obj("toolID", tools[i], "toolName", tools[i + 1], "toolLink", "", "params", "",
                    "toolDesc", tools[i + 2]));
        }
        knowledge.add(entry);
    }

    /**
     * The chat's answer to a query: the best matching knowledge entry gives its tools, its article
     * and its answer (the ask tab, with the accepted answers of matching asked questions), and the
     * suggestions that share its words; a greeting gets a greeting, a repair question the nearby
     * shops. HTML goes URL-encoded, as the app decodes it.
     */
    private Object answerQuery(Call c) throws Exception {
        String query = c.s("query").trim();
        queries.add(query);
        JSONObject business = new JSONObject();
        JSONArray urls = new JSONArray();
        JSONArray similar = new JSONArray();
        Entry entry = null;
        for (Entry candidate : knowledge) {
            entry = candidate.score(query) > (entry == null ? 0 : entry.score(query)) ? candidate : entry;
        }
        StringBuilder ask = new StringBuilder();
        if (entry != null) {
            int id = knowledge.indexOf(entry) + 1;
            business.put("tools", entry.tools);
            urls.put(obj("urlID", id, "urlName", entry.question, "urlLink", baseUrl() + "/article.html?id=" + id,
                    "urlDesc", entry.answer.substring(0, Math.min(18, entry.answer.length())) + "…"));
            ask.append("<p><b>").append(esc(entry.question)).append("</b><br>").append(esc(entry.answer)).append("</p>");
            for (JSONObject suggestion : suggestions) {
                if (!suggestion.optString("query").equals(query) && entry.score(suggestion.optString("query")) > 0) {
                    similar.put(suggestion);
                }
            }
        }
        ask.append(qa.acceptedAnswers(query, entry));
        boolean greeting = query.toLowerCase().matches("(你好|您好|hi|hello|在吗|在不在)[!！。?？]*");
        if (greeting) {
            business.put("life", obj("greetings", "你好！我是手机专家，手机有问题尽管问我。"));
        }
        String nearby = query.matches(".*(维修|修手机|修理|附近).*") ? shops.onebox(c) : "";
        if (!nearby.isEmpty()) {
            business.put("htmlOneboxes", new JSONArray().put(obj("obType", 1, "obName", "附近维修", "htmlSrc", enc(nearby))));
        }
        if (ask.length() > 0) {
            business.put("ask", obj("askHtmlSrc", enc(ask.toString())));
        } else if (!greeting && nearby.isEmpty()) {
            business.put("search", obj("searchHtmlSrc", enc("<p>还没有找到“" + esc(query)
                    + "”的答案，换个说法再问问，或者向网友提问吧。</p>")));
        }
        return ok(business.put("urls", urls).put("suggestions", similar));
    }

    /** Whether a text says much the same as a query: half the query's character pairs, less filler words, are in it. */
    static boolean similar(String query, String text) {
        String words = query.replaceAll("手机|怎么办|怎么|为什么|什么|是不是|[\\s，。？！?!,.]", "");
        int pairs = 0;
        int shared = 0;
        for (int i = 0; i + 2 <= words.length(); i++, pairs++) {
            shared += text.contains(words.substring(i, i + 2)) ? 1 : 0;
        }
        return pairs > 0 && shared * 2 >= pairs;
    }

    /** Every question text the server knows, for the input dropdown. */
    private List<String> sayings() {
        List<String> texts = new ArrayList<String>();
        for (JSONObject suggestion : suggestions) {
            texts.add(suggestion.optString("query"));
        }
        for (Entry entry : knowledge) {
            texts.add(entry.question);
        }
        for (QaDesk.Question question : qa.questions) {
            texts.add(question.title);
        }
        return texts;
    }

    /** The band of a model code; "其他" for a model the server doesn't know. */
    String band(String model) {
        JSONObject info = models.get(model.toLowerCase());
        return info == null ? "其他" : info.optString("band");
    }

    /** The bands of the known models, then "其他"; a band's id is its position plus one. */
    List<String> bands() {
        Set<String> bands = new LinkedHashSet<String>();
        for (JSONObject info : models.values()) {
            bands.add(info.optString("band"));
        }
        bands.add("其他");
        return new ArrayList<String>(bands);
    }

    /** A picture for anything shown with an icon (users, services, software): a coloured tile. */
    String icon(String key) {
        return baseUrl() + "/img/icon.png?id=" + enc(key);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        byte[] body = new byte[0];
        int status = 404;
        if (endpoint != null) {
            Call call = new Call(exchange.getResponseHeaders());
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                call.params.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            decode(exchange.getRequestURI().getRawQuery(), call.sent);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(raw, StandardCharsets.UTF_8), call.sent);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parts(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), call.sent);
            }
            call.params.putAll(call.sent);
            try {
                Object answer = endpoint.answer(call);
                if (answer != null) {
                    body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                    status = 200;
                    if (!call.reply.containsKey("Content-Type")) {
                        call.reply.set("Content-Type", "application/json; charset=utf-8");
                    }
                }
            } catch (Exception e) {
                status = 500;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> decode(String query, Map<String, String> into) throws IOException {
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return into;
    }

    /** The parts of a multipart body (read byte for byte as ISO-8859-1), each as UTF-8 text under its name. */
    private static void parts(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int start = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (start > 0 && name > 0 && name < start) {
                String content = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
                into.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's envelope (BusinessResult): errCode 0 and the payload under "business". */
    static String ok(JSONObject business) {
        return obj("errCode", 0, "msg", "ok", "business", business).toString();
    }

    static String error(int errCode, String msg) {
        return obj("errCode", errCode, "msg", msg).toString();
    }

    /** A JSON object from names and values in turn. */
    static JSONObject obj(Object... namesAndValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text the app URL-encoded before sending it as a form value, which the form decoding unwraps once. */
    static String decoded(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    /** A small web page, for the links the answers carry. */
    static String page(Call c, String title, String body) {
        c.reply.set("Content-Type", "text/html; charset=utf-8");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** A PNG of the given size; pixel gives each pixel's RGB. */
    static byte[] png(int width, int height, IntBinaryOperator pixel) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, pixel.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
