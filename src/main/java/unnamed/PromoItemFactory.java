package unnamed;

/**
 * Shared factory; each createNew() returns a new, empty PromoItem.
 */
class PromoItemFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createPromoItem();
    }

    public PromoItem createPromoItem() {
        return new PromoItem();
    }
}
