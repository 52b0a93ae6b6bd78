package unnamed;

/**
 * The accounts of the SDK's built-in account screens, kept under a name.
 */
public class UiAccounts {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
