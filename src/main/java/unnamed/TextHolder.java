/*
 * Holds one text value that starts as an empty string; the setter accepts null.
 */
package unnamed;

public class TextHolder {
    /**
     * 字符串
     */
    private String text = "";
    /**
     * 构造方法
     */
    public TextHolder() {}

    public void setText(final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
