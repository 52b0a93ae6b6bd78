/*
 * Holds two lists and an EmptyHolder. The constructor gives each list a fresh empty ArrayList
 * through its setter, and the setters replace a list with whatever is passed, null included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DualListHolder {
    private List primaryList;
    private List secondaryList;
    private EmptyHolder emptyHolder;

    public DualListHolder() {
        this.emptyHolder = new EmptyHolder();
        setPrimaryList(new ArrayList());
        setSecondaryList(new ArrayList());
    }

    public void setPrimaryList(List primaryList) {
        this.primaryList = primaryList;
    }

    public void setSecondaryList(List secondaryList) {
        this.secondaryList = secondaryList;
    }
}
