package com.qihoo360.pe.standin;

import com.qihoo360.pe.standin.StandInServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.qihoo360.pe.standin.StandInServer.esc;
import static com.qihoo360.pe.standin.StandInServer.obj;
import static com.qihoo360.pe.standin.StandInServer.ok;

/**
 * Repair shops and their services, for the shop tab, the map and the chat. The stand-in has no
 * map of its own: its shops stand at fixed distances around the position each call is asked from,
 * and in each city it knows (those of the asset city.dat) shop n stands in the city's district n
 * (area code = city code + "-" + number). It also answers the payment plug-in check: no plug-in.
 */
public class ShopDesk {

    /** {city code, city, its four districts}, as in the app's asset city.dat. */
    private static final String[][] CITIES = {{"010", "北京市", "东城区", "西城区", "朝阳区", "海淀区"},
            {"021", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}, {"020", "广州市", "越秀区", "天河区", "海珠区", "白云区"},
            {"0755", "深圳市", "福田区", "罗湖区", "南山区", "宝安区"}};
    private static final int PAGE = 10;

    private final StandInServer server;
    /** {name, address, district (index), east, north (metres), fcate, scate, products[{pName, price, salesNum, scores}]}. */
    public final List<JSONObject> shops = new ArrayList<JSONObject>();

    ShopDesk(StandInServer server) {
        this.server = server;
        shop("便民手机维修店", "示例路12号", 0, 800, 200, "手机维修", "屏幕维修", "更换屏幕", 199, 120, 4.6, "手机贴膜", 15, 560, 4.8);
        shop("快修通讯", "示例街8号", 1, -1500, 300, "手机维修", "电池维修", "更换电池", 89, 230, 4.5, "手机清洁保养", 30, 80, 4.2);
        shop("诚信数码维修", "示例大道66号", 2, 200, -4200, "手机维修", "系统维修", "刷机升级", 50, 95, 4.3, "更换屏幕", 179, 60, 4.1);
        shop("社区手机服务站", "示例巷3号", 3, -300, 7600, "手机维修", "配件", "更换尾插", 60, 45, 4.7, "手机贴膜", 10, 300, 4.4);

        server.endpoints.put("/phone_tcb_tab/get_nav.php", c -> {
            JSONArray districts = new JSONArray();
            for (String[] city : CITIES) {
                for (int i = 2; i < city.length && city[0].equals(c.s("cityCode")); i++) {
                    districts.put(obj("name", city[i], "areaCode", city[0] + "-" + (i - 1)));
                }
            }
            return ok(obj("districts", districts));
        });
        // The shop list sends areaCode, distance (metres), page and sort (1 most sold, 2 best
        // rated, 3 cheapest, 4 nearest, else most relevant); the commodity list sends a district
        // name ("全城": all). Both lists go back each time.
        server.endpoints.put("/phone_tcb_tab/select.php", c -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            double within = c.s("distance").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(c.s("distance")) : 0;
            for (JSONObject shop : shops) {
                JSONArray products = shop.optJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.optJSONObject(i);
                    if (inArea(c, shop) && (within <= 0 || distance(shop) <= within)
                            && (matches(c.s("query"), shop.optString("name")) || matches(c.s("query"), product.optString("pName")))) {
                        found.add(obj("pName", product.optString("pName"), "price", product.optString("price"),
                                "salesNum", product.optString("salesNum"), "scores", product.optString("scores"),
                                "shopName", shop.optString("name"), "shopAddr", shop.optString("address"),
                                "distance", String.valueOf(distance(shop)), "mapLat", lat(c, shop), "mapLon", lon(c, shop),
                                "url", page(shop)));
                    }
                }
            }
            String[] keys = {"salesNum", "scores", "price", "distance"};
            int sort = (int) c.n("sort", 5);
            if (sort >= 1 && sort <= 4) {
                Comparator<JSONObject> order = Comparator.comparingDouble(p -> p.optDouble(keys[sort - 1]));
                found.sort(sort <= 2 ? order.reversed() : order);
            }
            JSONArray commodities = new JSONArray();
            for (JSONObject p : found) {
                commodities.put(obj("name", p.optString("pName"), "shopName", p.optString("shopName"), "price", p.optString("price"),
                        "score", p.optDouble("scores"), "rating", (int) Math.round(p.optDouble("scores")),
                        "distanceScore", Math.max(0, 5 - p.optDouble("distance") / 2000), "dealCount", p.optInt("salesNum")));
            }
            int from = (int) Math.max(0, (c.n("page", 1) - 1) * PAGE);
            return ok(obj("products", new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))),
                    "commodities", commodities));
        });
        // fcate and scate pick the shop kind, near (metres, -1 for any) the radius.
        server.endpoints.put("/phone/get_nearby_shop.php", c -> {
            JSONArray found = new JSONArray();
            for (JSONObject shop : nearestFirst()) {
                boolean kind = (c.s("fcate").isEmpty() || c.s("fcate").equals(shop.optString("fcate")))
                        && (c.s("scate").isEmpty() || c.s("scate").equals(shop.optString("scate")));
                double near = Double.parseDouble(c.s("near").isEmpty() ? "-1" : c.s("near"));
                if (kind && inArea(c, shop) && (near <= 0 || distance(shop) <= near) && matches(c.s("query"), shop)) {
                    found.put(obj("name", shop.optString("name"), "address", shop.optString("address"),
                            "latitude", lat(c, shop), "longitude", lon(c, shop), "moreUrl", page(shop)));
                }
            }
            return ok(obj("shops", found));
        });
        // The services most sold first.
        server.endpoints.put("/phone/bang/get_hot_service", c -> {
            Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
            for (JSONObject shop : shops) {
                JSONArray products = shop.optJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    sold.merge(products.optJSONObject(i).optString("pName"), products.optJSONObject(i).optInt("salesNum"), Integer::sum);
                }
            }
            JSONArray services = new JSONArray();
            sold.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(e -> services.put(obj("name", e.getKey())));
            return ok(obj("services", services));
        });
        server.endpoints.put("/phone/get_bang_suggest.php", c -> {
            Set<String> found = new LinkedHashSet<String>();
            for (JSONObject shop : shops) {
                JSONArray products = shop.optJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    found.add(products.optJSONObject(i).optString("pName"));
                }
                found.add(shop.optString("name"));
            }
            JSONArray suggestions = new JSONArray();
            for (String text : found) {
                if (!c.s("query").trim().isEmpty() && text.contains(c.s("query").trim())) {
                    suggestions.put(obj("query", text));
                }
            }
            return ok(obj("suggestions", suggestions));
        });
        server.endpoints.put("/shop.html", c -> {
            int id = (int) c.n("id", 0);
            if (id < 1 || id > shops.size()) {
                return null;
            }
            JSONObject shop = shops.get(id - 1);
            StringBuilder products = new StringBuilder();
            JSONArray list = shop.optJSONArray("products");
            for (int i = 0; i < list.length(); i++) {
                products.append("<li>").append(esc(list.optJSONObject(i).optString("pName"))).append("：")
                        .append(list.optJSONObject(i).optString("price")).append("元</li>");
            }
            // The page's buy button hands an order to the app's payApp.pay (PayableWebviewActivity).
            return StandInServer.page(c, shop.optString("name"), "<p>地址：" + esc(shop.optString("address")) + "</p><ul>"
                    + products + "</ul><button onclick=\"payApp.pay('order" + id + "', 'key" + id + "', '" + id
                    + "')\">购买</button>");
        });
        // The page of shops to visit (ExpertFragment, the main screen's fourth tab): the shops
        // nearest the position it is given (lat, lng) first.
        server.endpoints.put("/daodian", c -> {
            StringBuilder list = new StringBuilder();
            for (JSONObject shop : nearestFirst()) {
                list.append("<li><a href=\"").append(page(shop)).append("\">").append(esc(shop.optString("name")))
                        .append("</a>，").append(esc(shop.optString("address"))).append("，约").append(distance(shop))
                        .append("米</li>");
            }
            return StandInServer.page(c, "到店维修 · " + c.s("city_name"), "<p>离你（" + esc(c.s("lat")) + ", "
                    + esc(c.s("lng")) + "）最近的维修店：</p><ul>" + list + "</ul>");
        });
        // The payment plug-in check (MerchantUpdater): billing is not rebuilt, so there is never a
        // plug-in to download ("9999") and nothing is paid.
        server.endpoints.put("/app/merapkCheck", c -> obj("result_code", "9999", "result_msg", "没有可用的支付插件").toString());
    }

    /** A shop with products given as name, price, sold, score in turn. */
    private void shop(String name, String address, int district, int east, int north, String fcate, String scate,
            Object... products) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.length; i += 4) {
            list.put(obj("pName", products[i], "price", String.valueOf(products[i + 1]), "salesNum", String.valueOf(products[i + 2]),
                    "scores", String.valueOf(products[i + 3])));
        }
        shops.add(obj("id", shops.size() + 1, "name", name, "address", address, "district", district, "east", east,
                "north", north, "fcate", fcate, "scate", scate, "products", list));
    }

    /** The area the call asks for: an area code, a district name, or all ("" or "全城"). */
    private static boolean inArea(Call c, JSONObject shop) {
        int district = shop.optInt("district");
        String area = c.s("areaCode");
        String name = c.s("district");
        boolean named = name.isEmpty() || name.equals("全城");
        for (String[] city : CITIES) {
            named |= name.equals(city[district + 2]);
        }
        return (area.isEmpty() || area.endsWith("-" + (district + 1))) && named;
    }

    private static boolean matches(String query, JSONObject shop) {
        return offers(query, shop) || matches(query, shop.optString("fcate")) || matches(query, shop.optString("scate"));
    }

    /** Whether the shop's name or one of its products answers the query, as the shop list finds shops. */
    private static boolean offers(String query, JSONObject shop) {
        boolean found = matches(query, shop.optString("name"));
        JSONArray products = shop.optJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            found |= matches(query, products.optJSONObject(i).optString("pName"));
        }
        return found;
    }

    /**
     * Whether a text answers a query by the query's words: less the filler words the chat drops
     * (StandInServer.similar), each run of Latin letters and digits is a word and so is each other
     * character. The text holds two of them, or all when there are fewer (none: any text).
     */
    private static boolean matches(String query, String text) {
        Matcher word = Pattern.compile("[a-z0-9]+|.")
                .matcher(query.toLowerCase().replaceAll("手机|怎么办|怎么|为什么|什么|是不是|[\\s，。？！?!,.]", ""));
        Set<String> words = new LinkedHashSet<String>();
        while (word.find()) {
            words.add(word.group());
        }
        int found = 0;
        for (String w : words) {
            found += text.toLowerCase().contains(w) ? 1 : 0;
        }
        return found >= Math.min(2, words.size());
    }

    private static int distance(JSONObject shop) {
        return (int) Math.hypot(shop.optInt("east"), shop.optInt("north"));
    }

    private static String lat(Call c, JSONObject shop) {
        return String.format(Locale.ROOT, "%.6f", Double.parseDouble(c.s("latit").isEmpty() ? "0" : c.s("latit")) + shop.optInt("north") / 111320.0);
    }

    private static String lon(Call c, JSONObject shop) {
        double lat = Math.toRadians(Double.parseDouble(c.s("latit").isEmpty() ? "0" : c.s("latit")));
        return String.format(Locale.ROOT, "%.6f", Double.parseDouble(c.s("lon").isEmpty() ? "0" : c.s("lon"))
                + shop.optInt("east") / (111320.0 * Math.cos(lat)));
    }

    private String page(JSONObject shop) {
        return server.baseUrl() + "/shop.html?id=" + shop.optInt("id");
    }

    private List<JSONObject> nearestFirst() {
        List<JSONObject> list = new ArrayList<JSONObject>(shops);
        list.sort(Comparator.comparingInt(ShopDesk::distance));
        return list;
    }

    /**
     * The three nearest shops that answer the query by their name or a product, as the shop list
     * finds them, as HTML for the chat's shop box, and the link (bangmore:, which the chat's web
     * client opens as the shop search for the query asked) to all shops for the query.
     */
    String onebox(Call c) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject shop : nearestFirst()) {
            if (found.size() < 3 && offers(c.s("query"), shop)) {
                found.add(shop);
            }
        }
        StringBuilder html = new StringBuilder(found.isEmpty() ? "<p>附近没有找到相关的维修店。</p><ul>" : "<p>离你最近的维修店：</p><ul>");
        for (JSONObject shop : found) {
            html.append("<li>").append(esc(shop.optString("name"))).append("，").append(esc(shop.optString("address")))
                    .append("，约").append(distance(shop)).append("米</li>");
        }
        return html.append("</ul><p><a href=\"bangmore:").append(StandInServer.enc(c.s("query").trim())).append("\">查看“")
                .append(esc(c.s("query").trim())).append("”的更多维修店</a></p>").toString();
    }
}
