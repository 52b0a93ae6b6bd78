/*
 * Enumerates four response value types: int, boolean, string, JSON object.
 */
package unnamed;

public enum ResponseType {
    RESPONSE_INT,
    RESPONSE_BOOL,
    RESPONSE_STRING,
    RESPONSE_JSONOBJECT;
}
