/*
 * Holds a promotion entry: a count range, a label and a link. Fields start at 0 and null, and the
 * setters accept any value; nothing keeps minCount at or below maxCount.
 */
package unnamed;

public class PromoItem {
    private int minCount;
    private int maxCount;
    private String label;
    private String link;

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }
}
