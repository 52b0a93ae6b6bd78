package unnamed;

/**
 * Marks a field that is read from the JSON response.
 */
@interface BoundField {
}
