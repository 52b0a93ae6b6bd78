package unnamed;

import com.qihoo360.pe.entity.Popup;

/**
 * Shared factory; each createNew() returns a new, empty Popup.
 */
class PopupFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createPopup();
    }

    public Popup createPopup() {
        return new Popup();
    }
}
