package unnamed;

import java.util.List;

/**
 * Parser for order status responses. Extracts the status information from JSON.
 */
class OrderStatusParser implements JsonBinder {

    /**
     * Parses the "orderStat" object into a TextValue instance.
     *
     * @param target Must be a TextValue instance to receive the parsed data.
     * @param source Must be a JsonObjectWrapper providing access to the JSON.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseOrderStatus((TextValue) target, (JsonObjectWrapper) source);
    }

    /**
     * List parsing is not supported by this parser and no-op is provided to satisfy the interface.
     *
     * @param target List to fill.
     * @param source Source wrapper.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Placeholder method for list parsing.
     *
     * @param target List to fill.
     * @param source JSON object wrapper.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "orderStat" object into a TextValue instance.
     *
     * @param target TextValue to populate with status.
     * @param source Wrapper around the JSON data.
     */
    public void parseOrderStatus(TextValue target, JsonObjectWrapper source) {
        JsonObjectWrapper statElement = source.getObject("orderStat");
        if (target != null && statElement != null) {
            target.setText(statElement.getString("status", target.getText()));
        }
    }
}
