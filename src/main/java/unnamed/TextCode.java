/*
 * Pairs a text with a code; both start null with the empty constructor and are set separately
 * through their setters.
 */
package unnamed;

public class TextCode {
    private String text;
    private String code;

    public TextCode() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return this.code;
    }

    public String getText() {
        return this.text;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
