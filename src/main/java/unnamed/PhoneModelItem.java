/*
 * Plain holder for one phone-model row: the shown label, the model value passed on click, and a
 * statistics category.
 */
package unnamed;

public class PhoneModelItem {
    String label;
    String model;
    public String category;

    public PhoneModelItem(String str, String str2, String str3) {
        this.label = str;
        this.model = str2;
        this.category = str3;
    }
}
