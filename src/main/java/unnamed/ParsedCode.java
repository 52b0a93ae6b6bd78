/*
 * Splits a code string into a leading payload, three single digits, a four-character suffix and a
 * check character, each taken by position counted from the end of the string.
 */
package unnamed;

public class ParsedCode {
    private String payload;
    private int digit1;
    private int digit2;
    private int digit3;
    private String suffix;
    private char checkDigit;

    public ParsedCode() {
    }

    /**
     * The code needs at least 8 characters, or a substring or charAt call throws. Example:
     * "ABC1234WXYZ" gives payload "ABC1", digits 2, 3 and 4, suffix "WXYZ" and check '1', which is
     * also the payload's last character; a non-digit gives its offset from '0', such as 17 for
     * 'A'.
     */
    public ParsedCode(String code) {
        this.payload = code.substring(0, code.length() - 7);
        String numStr = code.substring(code.length() - 7,
                code.length() - 4);
        this.digit1 = numStr.charAt(0) - '0';
        this.digit2 = numStr.charAt(1) - '0';
        this.digit3 = numStr.charAt(2) - '0';
        this.suffix = code.substring(code.length() - 4);
        this.setCheckDigit(code.charAt(code.length() - 8));
    }

    public void setCheckDigit(char checkDigit) {
        this.checkDigit = checkDigit;
    }

    public String getPayload() {
        return this.payload;
    }

    public int getDigit1() {
        return this.digit1;
    }

    public int getDigit2() {
        return this.digit2;
    }

    public int getDigit3() {
        return this.digit3;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public char getCheckDigit() {
        return this.checkDigit;
    }
}
