/*
 * Describes a responder: a numeric id, name and icon text, and a list of items. The constructor
 * starts it with id 0, empty strings and an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResponserInfo {
    public void setResponserName(String responserName) {
        this.responserName = responserName;
    }

    public void setResponseIcon(String responseIcon) {
        this.responseIcon = responseIcon;
    }

    private long responserId;
    private String responserName;
    private String responseIcon;
    private List items;

    public ResponserInfo() {
        responserId = 0;
        responserName = "";
        responseIcon = "";
        items = new ArrayList();
    }

    public long getResponserId() {
        return responserId;
    }

    public String getResponserName() {
        return responserName;
    }

    public String getResponseIcon() {
        return responseIcon;
    }

    /**
     * Returns the held list itself, so changes made through it change this object; the list has no
     * setter.
     */
    public List getItems() {
        return items;
    }

    public void setResponserId(long responserId) {
        this.responserId = responserId;
    }
}
