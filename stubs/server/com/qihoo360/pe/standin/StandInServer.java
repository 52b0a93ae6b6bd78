package com.qihoo360.pe.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's servers, which can't be had: one small HTTP server on 127.0.0.1 that
 * answers the endpoints the app's jobs call, dispatching on the path only, in the JSON shapes the
 * app's parsers read, and keeps in memory what it is sent. The app reaches it through the system
 * property pe.server set to baseUrl(). Each endpoint is one entry of the path → handler map.
 */
public class StandInServer {

    /** One endpoint: the request's parameters (headers, then query, then form) → the response body. */
    interface Endpoint {
        String answer(Map<String, String> params) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

    /** What the suggestion sync hands out: {query, link, sType, isTop} (SuggestionSerializer). */
    public final List<JSONObject> suggestions = new ArrayList<JSONObject>();
    /** Phones by the lower-case model code: {nickname, band, serviceId, commonName} (ModelInfoSerializer). */
    public final Map<String, JSONObject> models = new HashMap<String, JSONObject>();
    /** Error logs sent with the suggestion sync; stats records sent with the update check. */
    public final List<String> logs = new ArrayList<String>();
    public final List<String> records = new ArrayList<String>();

    public StandInServer(int port) throws IOException, JSONException {
        suggestions.add(new JSONObject().put("query", "手机越来越慢怎么办").put("link", "101").put("sType", 1).put("isTop", 1));
        suggestions.add(new JSONObject().put("query", "怎么清理手机内存").put("link", "102").put("sType", 1).put("isTop", 0));
        suggestions.add(new JSONObject().put("query", "手机耗电快").put("link", "103").put("sType", 2).put("isTop", 0));
        models.put("robolectric", new JSONObject().put("nickname", "机器人").put("band", "Robolectric")
                .put("serviceId", "1").put("commonName", "Robolectric 模拟机"));
        models.put("gt-i9300", new JSONObject().put("nickname", "盖世3").put("band", "三星")
                .put("serviceId", "2").put("commonName", "三星 Galaxy S3"));

        endpoints.put("/phone/suggest.php", p -> {
            if (!p.getOrDefault("log", "").isEmpty()) {
                logs.add(p.get("log"));
            }
            return ok(new JSONObject().put("suggestions", new JSONArray(suggestions)));
        });
        endpoints.put("/phone/nickname.php", p -> {
            JSONObject model = models.get(p.getOrDefault("model", "").toLowerCase());
            return model == null ? error(1001, "获取信息失败") : ok(new JSONObject().put("modelInfo", model));
        });
        // Read by Gson into UpdateDetail: the version the app says it has, and no APK, is "no update".
        endpoints.put("/phone_expert/update", p -> {
            if (!p.getOrDefault("record", "").isEmpty()) {
                records.add(p.get("record"));
            }
            Map<String, String> launch = decode(p.getOrDefault("launch", ""), new HashMap<String, String>());
            return new JSONObject().put("versionCode", Integer.parseInt(launch.getOrDefault("0002", "0")))
                    .put("versionName", launch.getOrDefault("0003", "")).put("apkUrl", "").toString();
        });

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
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
            Map<String, String> params = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                params.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            decode(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
            }
            try {
                body = endpoint.answer(params).getBytes("UTF-8");
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's envelope (BusinessResult): errCode 0 and the payload under "business". */
    static String ok(JSONObject business) throws JSONException {
        return new JSONObject().put("errCode", 0).put("msg", "ok").put("business", business).toString();
    }

    static String error(int errCode, String msg) throws JSONException {
        return new JSONObject().put("errCode", errCode).put("msg", msg).toString();
    }
}
