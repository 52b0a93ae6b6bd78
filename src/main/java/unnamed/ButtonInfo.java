/*
 * Holds a button's label, value, hint and placeholder; the constructor sets all four to empty
 * strings, and sets label and value through their setters.
 */
package unnamed;

public class ButtonInfo {
    private String label;
    private String value;
    private String hint;
    private String placeholder;

    public ButtonInfo() {
        this.hint = "";
        this.placeholder = "";
        this.setLabel("");
        this.setValue("");
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
