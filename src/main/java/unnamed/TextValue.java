/*
 * Holds one text value, set to an empty string by the constructor.
 */
package unnamed;

public class TextValue {
    private String text;

    public TextValue() {
        text = "";
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
