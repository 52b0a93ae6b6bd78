package unnamed;

/**
 * The JSON key that a bound field is read from.
 */
@interface BoundName {
    String name();
}
