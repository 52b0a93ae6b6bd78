package unnamed;

import java.util.List;

/**
 * Parser for the SMS verification result api.
 */
class SmsResultParser implements JsonBinder {

    /**
     * Parses the "sms" JSON object into a TextCode instance.
     *
     * @param target TextCode to populate.
     * @param source Wrapper around the response.
     */
    @Override
    public void parse(Object target, JsonSource source) {
        parseSms((TextCode) target, (JsonObjectWrapper) source);
    }

    /**
     * List based parsing is not supported for this parser.
     *
     * @param target List to fill.
     * @param source JSON wrapper.
     */
    @Override
    public void parse(List target, JsonSource source) {
        parseList(target, (JsonObjectWrapper) source);
    }

    /**
     * Placeholder for list parsing. Does nothing.
     *
     * @param target List to fill.
     * @param source JSON source.
     */
    public void parseList(List target, JsonObjectWrapper source) {
        // no-op
    }

    /**
     * Parses the "sms" object from the response.
     *
     * @param target TextCode instance to populate.
     * @param source JSON wrapper containing the data.
     */
    public void parseSms(TextCode target, JsonObjectWrapper source) {
        JsonObjectWrapper smsElement = source.getObject("sms");
        if (target != null && smsElement != null) {
            target.setText(smsElement.getString("status", target.getText()));
            target.setCode(smsElement.getString("code", target.getCode()));
        }
    }
}
