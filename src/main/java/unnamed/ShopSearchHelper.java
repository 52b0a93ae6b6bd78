package unnamed;

import com.qihoo360.pe.entity.CommodityInfo;
import com.qihoo360.pe.entity.ShopInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the shop map and the commodity list. Each call fills the given list from an array of
 * the answer's "business" object and returns the answer; a failed answer adds nothing.
 */
public class ShopSearchHelper extends BaseApi {

    /**
     * GET nearbyShopUrl with the device's city and position, the search words, the first and second
     * shop category, the district and the radius in meters (-1 for any); reads
     * "shops":[{name, address, latitude, longitude, moreUrl}], coordinates as strings.
     */
    public BusinessResult searchShops(List<ShopInfo> shops, String query, String category,
            String shopCategory, String district, double near) {
        RequestParams p = new RequestParams();
        p.put("city", SharedStores.pushCounter.getCity());
        p.putNumber("latit", SharedStores.pushCounter.getLatitude());
        p.putNumber("lon", SharedStores.pushCounter.getLongitude());
        p.put("query", query);
        p.put("fcate", category);
        p.put("scate", shopCategory);
        p.put("district", district);
        p.putNumber("near", near);
        BusinessResult result = request(p, ServiceUrls.currentUrls.nearbyShopUrl, false);
        JSONArray array = getArray(result, "shops");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            ShopInfo shop = new ShopInfo();
            shop.setName(item.optString("name"));
            shop.setAddress(item.optString("address"));
            shop.setLatitude(item.optString("latitude"));
            shop.setLongitude(item.optString("longitude"));
            shop.setMoreUrl(item.optString("moreUrl"));
            shops.add(shop);
        }
        return result;
    }

    /**
     * GET tcbSelectUrl with the search words, the city, the district ("全城" for the whole city) and
     * the device's position; reads "commodities":[{name, shopName, price, score, rating,
     * distanceScore, dealCount}].
     */
    public BusinessResult searchCommodities(List<CommodityInfo> commodities, String query,
            String city, String district) {
        RequestParams p = new RequestParams();
        p.put("query", query);
        p.put("city", city);
        p.put("district", district);
        p.putNumber("latit", SharedStores.pushCounter.getLatitude());
        p.putNumber("lon", SharedStores.pushCounter.getLongitude());
        BusinessResult result = request(p, ServiceUrls.currentUrls.tcbSelectUrl, false);
        JSONArray array = getArray(result, "commodities");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            CommodityInfo commodity = new CommodityInfo();
            commodity.setName(item.optString("name"));
            commodity.setShopName(item.optString("shopName"));
            commodity.setPrice(item.optString("price"));
            commodity.setScore(item.optDouble("score", 0));
            commodity.setRating(item.optInt("rating"));
            commodity.setDistanceScore(item.optDouble("distanceScore", 0));
            commodity.setDealCount(item.optDouble("dealCount", 0));
            commodities.add(commodity);
        }
        return result;
    }

    private JSONArray getArray(BusinessResult result, String name) {
        JsonReader reader = result.getReader();
        return reader == null ? null : reader.getJson().optJSONArray(name);
    }
}
