package unnamed;

/**
 * The reader type that JsonBinder parsers receive; they cast it to JsonObjectWrapper.
 */
public interface JsonSource extends PropertyReader {
}
