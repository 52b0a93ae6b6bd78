/*
 * Width and height pair that starts at 0 by 0 and can be changed through setters, with no range
 * checks.
 */
package unnamed;

public class MutableSize {
    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
