package unnamed;

import com.qihoo360.pe.entity.District;
import com.qihoo360.pe.entity.Product;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the repair-shop tab: the districts of a city and one page of products. Both calls
 * give the raw answer text, a BusinessResult envelope; isSuccess checks it and the parse methods
 * read its "business" object.
 */
public class ShopApi {

    private final HttpClientHelper httpClient = new HttpClientHelper();

    /**
     * GET navUrl with the city code.
     */
    public String queryDistricts(String cityCode) {
        RequestParams p = new RequestParams();
        p.put("cityCode", cityCode);
        return httpClient.getWithParams(ServiceUrls.currentUrls.navUrl, p);
    }

    /**
     * GET tcbSelectUrl with the device's city and position, the search words, the area code (or ""
     * for the whole city), the nearby radius in meters (or "" when an area is chosen), the 1-based
     * page and the 1-based sort type.
     */
    public String searchProducts(String query, String areaCode, String distance, int page,
            int sortType) {
        RequestParams p = new RequestParams();
        p.put("city", SharedStores.pushCounter.getCity());
        p.putNumber("latit", SharedStores.pushCounter.getLatitude());
        p.putNumber("lon", SharedStores.pushCounter.getLongitude());
        p.put("query", query);
        p.put("areaCode", areaCode);
        p.put("distance", distance);
        p.putInt("page", page);
        p.putInt("sort", sortType);
        return httpClient.getWithParams(ServiceUrls.currentUrls.tcbSelectUrl, p);
    }

    public boolean isSuccess(String result) {
        return new BusinessResult(result).isSuccess();
    }

    /**
     * Appends one District per item of "districts":[{name, areaCode}].
     */
    public void parseDistricts(String result, List<District> districts) {
        JSONArray array = getArray(result, "districts");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                districts.add(new District(item.optString("name"), item.optString("areaCode")));
            }
        }
    }

    /**
     * Appends one Product per item of "products".
     */
    public void parseProducts(String result, List<Product> products) {
        JSONArray array = getArray(result, "products");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                products.add(new Product(item));
            }
        }
    }

    private JSONArray getArray(String result, String name) {
        try {
            JSONObject business = new JSONObject(result).optJSONObject("business");
            return business == null ? null : business.optJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }
}
