package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The words searched on this screen, latest first.
 */
public class SearchHistory {
    private final List<String> words = new ArrayList<String>();

    /**
     * An empty word is not kept.
     */
    public void add(String word) {
        if (word.length() == 0) {
            return;
        }
        words.remove(word);
        words.add(0, word);
    }

    /**
     * The earlier searches that contain the keyword, latest first.
     */
    public List<String> find(String keyword) {
        List<String> found = new ArrayList<String>();
        for (String word : words) {
            if (word.contains(keyword)) {
                found.add(word);
            }
        }
        return found;
    }
}
