package unnamed;

/**
 * One numbered step of the screen-replacement instructions and the page that explains it.
 */
public class HuanPingInstItem {
    final int number;
    final String text;
    final String url;

    public HuanPingInstItem(int number, String text, String url) {
        this.number = number;
        this.text = text;
        this.url = url;
    }

    /**
     * The row text, e.g. "1. 关机并取出SIM卡".
     */
    @Override
    public String toString() {
        return number + ". " + text;
    }
}
