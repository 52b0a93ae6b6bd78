package unnamed;

import com.qihoo360.pe.entity.HtmlOneBox;

/**
 * Shared factory; each createNew() returns a new, empty HtmlOneBox.
 */
class HtmlOneBoxFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createHtmlOneBox();
    }

    public HtmlOneBox createHtmlOneBox() {
        return new HtmlOneBox();
    }
}
