package unnamed;

import java.util.List;

/**
 * Parser for SMS verification response.
 */
class SmsVerifyParser implements JsonBinder {

    /**
     * Parses the "sms" section of the JSON into a TextCode object.
     *
     * @param target Must be a TextCode instance to receive the parsed data.
     * @param source Must be a JsonObjectWrapper providing access to the JSON.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseSms((TextCode) target, (JsonObjectWrapper) source);
    }

    /**
     * Not used for this parser, but implemented to satisfy the JsonBinder interface.
     *
     * @param target List whose elements will be populated.
     * @param source JSON source.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Placeholder for list-based parsing; no-op in this parser.
     *
     * @param target List to parse.
     * @param source JSON object wrapper.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "sms" JSON object into a TextCode instance.
     *
     * @param target TextCode to be filled with status and code.
     * @param source Wrapper around the JSON response.
     */
    public void parseSms(TextCode target, JsonObjectWrapper source) {
        JsonObjectWrapper smsElement = source.getObject("sms");
        if (target != null && smsElement != null) {
            target.setText(smsElement.getString("status", target.getText()));
            target.setCode(smsElement.getString("code", target.getCode()));
        }
    }
}
