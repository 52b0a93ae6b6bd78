/*
 * A BaseInfo with an extra note field that starts as an empty string.
 */
package unnamed;

public class ServiceNote extends BaseInfo {
    private String note;

    public ServiceNote() {
        note = "";
    }
}
