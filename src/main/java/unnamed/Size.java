/*
 * Width and height pair fixed at construction; the no-argument constructor gives 0 by 0, and
 * nothing can change it later.
 */
package unnamed;

public class Size {
    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
