package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses URL encoded JSON lists sent by the server.
 */
public abstract class EncodedListParser {

    private static final String TAG = EncodedListParser.class.getSimpleName();

    protected List items = new ArrayList();

    public EncodedListParser(List items) {
        this.items = items;
    }

    /**
     * Decodes a UTF-8 URL encoded string; returns the input unchanged on failure.
     */
    private String urlDecode(String str) {
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }
        return str;
    }


    /**
     * Parse a single item from its decoded string form.
     *
     * @param target The list that will receive the parsed objects.
     * @param item   decoded item string
     */
    protected abstract void parseItem(List target, String item);

    /**
     * Decode and parse all elements of the list.
     *
     * @return List containing all parsed objects.
     */
    public List parseAll() {
        List result = new ArrayList();
        for (String src : (List<String>) items) {
            String item = urlDecode(src);
            parseItem(result, item);
        }
        return result;
    }
}
