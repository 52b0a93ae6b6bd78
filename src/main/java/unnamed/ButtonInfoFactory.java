package unnamed;

/**
 * Shared factory; each create() returns a new, empty ButtonInfo.
 */
class ButtonInfoFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createButtonInfo();
    }

    public ButtonInfo createButtonInfo() {
        return new ButtonInfo();
    }
}
