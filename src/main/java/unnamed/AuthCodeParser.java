package unnamed;

import java.util.List;

/**
 * Parser for the authentication code response.
 */
class AuthCodeParser implements JsonBinder {

    /**
     * Parses the "authentiCode" object into a TextHolder instance.
     *
     * @param target TextHolder to populate with status.
     * @param source Wrapper containing the JSON response.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseAuthCode((TextHolder) target, (JsonObjectWrapper) source);
    }

    /**
     * List parsing is not used by this parser.
     *
     * @param target List to fill.
     * @param source JSON wrapper.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Placeholder for list-based parsing; no-op.
     *
     * @param target List to populate.
     * @param source JSON wrapper.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "authentiCode" object into a TextHolder.
     *
     * @param target TextHolder to populate.
     * @param source JSON wrapper of the response.
     */
    public void parseAuthCode(TextHolder target, JsonObjectWrapper source) {
        JsonObjectWrapper codeElement = source.getObject("authentiCode");
        if (target != null && codeElement != null) {
            target.setText(codeElement.getString("status", target.getText()));
        }
    }
}
