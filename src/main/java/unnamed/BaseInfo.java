/*
 * Base record of five text fields (name, id, image URL, detail URL and phone), each starting as an
 * empty string.
 */
package unnamed;

public class BaseInfo {
    private String name;
    private String id;
    private String imageUrl;
    private String detailUrl;
    private String phone;

    public BaseInfo() {
        this.name = "";
        this.id = "";
        this.imageUrl = "";
        this.detailUrl = "";
        this.phone = "";
    }
}
