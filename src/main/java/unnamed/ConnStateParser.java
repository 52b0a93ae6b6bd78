package unnamed;

import java.util.List;

/**
 * Parser for the connection state/status field of a response.
 */
class ConnStateParser implements JsonBinder {

    /**
     * Parses the "connstate" object into a TextHolder instance.
     *
     * @param target The TextHolder to populate.
     * @param source JSON wrapper with the response data.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseConnState((TextHolder) target, (JsonObjectWrapper) source);
    }

    /**
     * Placeholder for list based parsing. Not used by this parser.
     *
     * @param target List to hold parsed items.
     * @param source Source providing the JSON.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Parses a list of items. This implementation is empty.
     *
     * @param target List to parse.
     * @param source JSON wrapper.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "connstate" JSON object into a TextHolder.
     *
     * @param target TextHolder to be filled.
     * @param source JSON wrapper containing the data.
     */
    public void parseConnState(TextHolder target, JsonObjectWrapper source) {
        JsonObjectWrapper stateElement = source.getObject("connstate");
        if (target != null && stateElement != null) {
            target.setText(stateElement.getString("status", target.getText()));
        }
    }
}
