package unnamed;

import java.util.List;

/**
 * Fills one object, or a list, from the JSON that source reads.
 */
public interface JsonBinder {
    void parse(Object target, JsonSource source);

    void parse(List target, JsonSource source);
}
