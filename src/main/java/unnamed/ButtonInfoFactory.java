package unnamed;

/**
 * Shared factory; each createNew() returns a new, empty ButtonInfo.
 */
class ButtonInfoFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createButtonInfo();
    }

    public ButtonInfo createButtonInfo() {
        return new ButtonInfo();
    }
}
