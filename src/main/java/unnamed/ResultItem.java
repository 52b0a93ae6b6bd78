/*
 * Holds one result entry's id, title, summary, URL and extra text; the constructor sets all five
 * to empty strings, so unset fields read as "" rather than null.
 */
package unnamed;

public class ResultItem {
    private String id;
    private String title;
    private String summary;
    private String url;
    private String extraInfo;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The setters store whatever they receive, null included, which replaces the empty default.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSummary() {
        return summary;
    }

    public ResultItem() {
        id = "";
        title = "";
        summary = "";
        url = "";
        extraInfo = "";
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
