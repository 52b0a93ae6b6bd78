package unnamed;

import com.qihoo360.pe.ui.QuestionFragment;

/**
 * One entry of the question filter spinner; the spinner shows its name. The fragment is the one
 * whose spinner lists it.
 */
public class FilterItem {
    public final int mId;
    final String name;

    public FilterItem(QuestionFragment fragment, int id, String name) {
        this.mId = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
