package unnamed;

/**
 * Shared factory; each create() returns a new, empty PromoItem.
 */
class PromoItemFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createPromoItem();
    }

    public PromoItem createPromoItem() {
        return new PromoItem();
    }
}
