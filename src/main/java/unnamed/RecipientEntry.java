/*
 * Holds a recipient string and an integer count, linked to a QAccountEditText.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.QAccountEditText;

public class RecipientEntry {
    final QAccountEditText text;
    public String recipient;
    public int count;

    public RecipientEntry(QAccountEditText text, String r, int c) {
        this.text = text;
        this.recipient = r;
        this.count = c;
    }
}
