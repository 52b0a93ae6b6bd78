/*
 * Carries one search result for display: a name, text and visibility flags, plus whichever payload
 * objects the chosen constructor supplies (life info, tool, URL and HTML box lists, an ask, a
 * search, a query, or left and right item lists). Every constructor sets showAnswer to true and
 * position to -1, and the fields a constructor does not take stay null. Only position and
 * showAnswer can change after construction, and the getters hand back the stored references.
 */
package unnamed;

import com.qihoo360.pe.entity.Ask;
import com.qihoo360.pe.entity.Life;
import com.qihoo360.pe.entity.Search;

import java.util.List;

public class SearchResult {
    private String name;
    private boolean showResult;
    private boolean showAnswer;
    private int position;
    private String text;
    private Life life;
    private List tools;
    private List urls;
    private List htmlOneBoxes;
    private Ask ask;
    private Search search;
    private String query;
    private List leftItems;
    private List rightItems;

    public String getQuery() {
        return query;
    }

    public String getText() {
        return text;
    }

    public Life getLife() {
        return life;
    }

    public List getTools() {
        return tools;
    }

    public List getHtmlOneBoxes() {
        return htmlOneBoxes;
    }

    public List getUrls() {
        return urls;
    }

    public Ask getAsk() {
        return ask;
    }

    public Search getSearch() {
        return search;
    }

    /**
     * Text-only result; life, the lists, ask, search and query stay null.
     */
    public SearchResult(String name, boolean showResult, String text) {
        this.showAnswer = true;
        this.position = -1;
        this.name = name;
        this.showResult = showResult;
        this.text = text;
    }

    public SearchResult(String name, boolean showResult, String text,
            List tools) {
        this.showAnswer = true;
        this.position = -1;
        this.name = name;
        this.showResult = showResult;
        this.text = text;
        this.tools = tools;
    }

    /**
     * Life-only result; text and the lists stay null.
     */
    public SearchResult(String name, boolean showResult, Life life) {
        this.showAnswer = true;
        this.position = -1;
        this.name = name;
        this.showResult = showResult;
        this.life = life;
    }

    /**
     * Full form; urls comes before htmlOneBoxes in the parameter list, and each is stored in its
     * matching field.
     */
    public SearchResult(String name, boolean showResult, String text,
            Life life, List tools, List urls, List htmlOneBoxes, Ask ask,
            Search search, final String query) {
        this.showAnswer = true;
        this.position = -1;
        this.name = name;
        this.showResult = showResult;
        this.text = text;
        this.life = life;
        this.tools = tools;
        this.htmlOneBoxes = htmlOneBoxes;
        this.urls = urls;
        this.ask = ask;
        this.search = search;
        this.query = query;
    }

    /**
     * Two-column result; name stays null.
     */
    public SearchResult(boolean showResult, String text, List leftItems,
            List rightItems) {
        this.showAnswer = true;
        this.position = -1;
        this.showResult = showResult;
        this.text = text;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
    }

    /**
     * Unlike the other constructors, this one takes no showResult and sets it to true; every text
     * and payload field stays null.
     */
    public SearchResult() {
        this.showAnswer = true;
        this.position = -1;
        this.showResult = true;
    }

    public boolean isShowResult() {
        return this.showResult;
    }

    public boolean isShowAnswer() {
        return this.showAnswer;
    }

    public List getLeftItems() {
        return this.leftItems;
    }

    public List getRightItems() {
        return this.rightItems;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Any int is accepted; -1 is the value before the first call.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }
}
