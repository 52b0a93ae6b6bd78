package unnamed;

import com.qihoo360.pe.entity.HtmlOneBox;

/**
 * Shared factory; each create() returns a new, empty HtmlOneBox.
 */
class HtmlOneBoxFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createHtmlOneBox();
    }

    public HtmlOneBox createHtmlOneBox() {
        return new HtmlOneBox();
    }
}
