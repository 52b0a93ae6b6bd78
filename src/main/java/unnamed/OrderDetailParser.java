package unnamed;

import java.util.List;

/**
 * Parser for detailed order information.
 */
class OrderDetailParser implements JsonBinder {

    /**
     * Parses order detail response into a PromoItem.
     *
     * @param target PromoItem to populate.
     * @param source JSON wrapper containing the response.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseDetail((PromoItem) target, (JsonObjectWrapper) source);
    }

    /**
     * Parses order list response into a list of PromoItems.
     *
     * @param target List to fill with PromoItem objects.
     * @param source JSON wrapper containing an array of orders.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Parses the "orderList" array into a list of PromoItem objects.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        if (source != null && target != null) {
            source.bindList("orderList", target, ServiceFactories.promoItemFactory, this);
        }
    }

    /**
     * Parses an individual order detail object.
     */
    public void parseDetail(PromoItem target, JsonObjectWrapper source) {
        if (target != null && source != null) {
            target.setMinCount(source.getInt("number", target.getMinCount()));
            target.setMaxCount(source.getInt("usenum", target.getMaxCount()));
            target.setLabel(source.getString("txt", target.getLabel()));
            target.setLink(source.getString("val", target.getLink()));
        }
    }
}
